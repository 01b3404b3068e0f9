/*
 * Moves a reply of an int hr followed by an LPSPropTagArray through XDR, in the same order for
 * writing and reading.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetPropList_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public LPSPropTagArray lpPropTagArray;

    public MAPIProp_GetPropList_res() {
    }

    public MAPIProp_GetPropList_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        lpPropTagArray.xdrEncode(xdr);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        // The tag array is read after hr unconditionally, so the peer must send one on every reply
        // whatever hr holds.
        hr = xdr.xdrDecodeInt();
        lpPropTagArray = new LPSPropTagArray(xdr);
    }

}
