/*
 * Serializes a request of an object handle, an LPSPropTagArray, an LPGUID and a flags int over
 * XDR, in that order both ways.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetNamesFromIDs_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public LPSPropTagArray lpPropTags;
    public LPGUID lpPropSetGuid;
    public int ulFlags;

    public MAPIProp_GetNamesFromIDs_arg() {
    }

    public MAPIProp_GetNamesFromIDs_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        lpPropTags.xdrEncode(xdr);
        // MAPINAMEID unwraps its LPGUID to a GUID, but this class keeps the LPGUID wrapper itself
        // as the field, so lpPropSetGuid must hold a wrapper object before encoding.
        lpPropSetGuid.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        lpPropTags = new LPSPropTagArray(xdr);
        lpPropSetGuid = new LPGUID(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }

}
