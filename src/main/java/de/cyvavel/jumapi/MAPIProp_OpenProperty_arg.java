/*
 * Serializes a five-field request over XDR: an object handle, ulPropTag, an LPGUID,
 * ulInterfaceOptions and ulFlags. Writing and reading both use this order.
 */
package de.cyvavel.jumapi;

public class MAPIProp_OpenProperty_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public int ulPropTag;
    public LPGUID lpiid;
    public int ulInterfaceOptions;
    public int ulFlags;

    public MAPIProp_OpenProperty_arg() {
    }

    public MAPIProp_OpenProperty_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        // ulPropTag, ulInterfaceOptions and ulFlags are bare ints, so reordering them in only one
        // of the two methods would swap their values on the other side without any decoding error.
        xdr.xdrEncodeInt(ulPropTag);
        lpiid.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulInterfaceOptions);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        ulPropTag = xdr.xdrDecodeInt();
        lpiid = new LPGUID(xdr);
        ulInterfaceOptions = xdr.xdrDecodeInt();
        ulFlags = xdr.xdrDecodeInt();
    }

}
