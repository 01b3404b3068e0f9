/*
 * Serializes a request of an object handle, a counted array of LPMAPINAMEID entries and a flags
 * int. The array goes on the wire as its length followed by each entry.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetIDsFromNames_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public LPMAPINAMEID[] names;
    public int ulFlags;

    public MAPIProp_GetIDsFromNames_arg() {
    }

    public MAPIProp_GetIDsFromNames_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        // For two names the stream gets the int 2, then both encoded entries, then ulFlags, while
        // an empty array writes just 0.
        int size = names.length;
        xdr.xdrEncodeInt(size);
        for (int __idx = 0; __idx < size;__idx++)
           names[__idx].xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        int size;
        size = xdr.xdrDecodeInt();
        // The decoded count sizes the array directly, so a count of zero yields an empty array and
        // a negative count throws.
        names = new LPMAPINAMEID[size];
        for (int __idx = 0; __idx < size;__idx++)
            names[__idx] = new LPMAPINAMEID(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }

}
