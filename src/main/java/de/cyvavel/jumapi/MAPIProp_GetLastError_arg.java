/*
 * Serializes a request of an object handle and two ints, hResult then ulFlags, writing and reading
 * them in that fixed order.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetLastError_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public int hResult;
    public int ulFlags;

    public MAPIProp_GetLastError_arg() {
    }

    public MAPIProp_GetLastError_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        // hResult and ulFlags are both bare ints, so swapping these two lines without the matching
        // reads would raise no stream error and would just exchange the values.
        xdr.xdrEncodeInt(hResult);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        hResult = xdr.xdrDecodeInt();
        ulFlags = xdr.xdrDecodeInt();
    }

}
