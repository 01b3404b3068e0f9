/*
 * Moves a reply of an int hr followed by an LPSPropTagArray through XDR, in the same order both
 * ways.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetIDsFromNames_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public LPSPropTagArray lpPropTags;

    public MAPIProp_GetIDsFromNames_res() {
    }

    public MAPIProp_GetIDsFromNames_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        lpPropTags.xdrEncode(xdr);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        // The tag array is decoded right after hr in every case, so the sending side must always
        // write one, whatever hr holds.
        hr = xdr.xdrDecodeInt();
        lpPropTags = new LPSPropTagArray(xdr);
    }

}
