/*
 * Moves a reply of an int hr and a counted array of SPropValue entries through XDR. The array is
 * sent as its length and then each value in turn.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetProps_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public SPropValue[] props;

    public MAPIProp_GetProps_res() {
    }

    public MAPIProp_GetProps_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        // With two values the stream gets hr, then 2, then both encoded values, and every element
        // must be non-null because each one is dereferenced.
        int size = props.length;
        xdr.xdrEncodeInt(size);
        for (int __idx = 0; __idx < size;__idx++)
           props[__idx].xdrEncode(xdr);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        hr = xdr.xdrDecodeInt();
        int size;
        size = xdr.xdrDecodeInt();
        // The array is sized from the count just read, so a count of zero yields an empty array.
        props = new SPropValue[size];
        for (int __idx = 0; __idx < size;__idx++)
            props[__idx] = new SPropValue(xdr);
    }

}
