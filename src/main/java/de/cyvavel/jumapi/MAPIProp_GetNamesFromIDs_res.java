/*
 * Moves a reply through XDR: an int hr, an LPSPropTagArray, then a counted array of LPMAPINAMEID
 * entries written as its length followed by each entry.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetNamesFromIDs_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public LPSPropTagArray lpPropTags;
    public LPMAPINAMEID[] names;

    public MAPIProp_GetNamesFromIDs_res() {
    }

    public MAPIProp_GetNamesFromIDs_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        lpPropTags.xdrEncode(xdr);
        // The names count is written on its own after the tag array, so with three names the
        // stream gets the int 3 followed by three entries.
        int size = names.length;
        xdr.xdrEncodeInt(size);
        for (int __idx = 0; __idx < size;__idx++)
           names[__idx].xdrEncode(xdr);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        hr = xdr.xdrDecodeInt();
        lpPropTags = new LPSPropTagArray(xdr);
        int size;
        size = xdr.xdrDecodeInt();
        // The array is sized straight from the decoded count, so a zero count leaves an empty
        // array.
        names = new LPMAPINAMEID[size];
        for (int __idx = 0; __idx < size;__idx++)
            names[__idx] = new LPMAPINAMEID(xdr);
    }

}
