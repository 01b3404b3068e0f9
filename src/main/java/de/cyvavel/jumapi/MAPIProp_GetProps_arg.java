/*
 * Serializes a request of an object handle, an LPSPropTagArray and a flags int over XDR, writing
 * and reading them in that order.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetProps_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public LPSPropTagArray lpPropTagArray;
    public int ulFlags;

    public MAPIProp_GetProps_arg() {
    }

    public MAPIProp_GetProps_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    /**
     * obj and lpPropTagArray are dereferenced, so both must be assigned before this runs, while
     * ulFlags defaults to zero if never set.
     */
    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        lpPropTagArray.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        lpPropTagArray = new LPSPropTagArray(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }

}
