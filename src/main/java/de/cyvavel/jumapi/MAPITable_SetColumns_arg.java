/*
 * Moves a handle, a tag array and a flag int through XDR in the order obj, pTags, ulFlags.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_SetColumns_arg implements XdrAble {
    public HOBJECT obj;
    public LPSPropTagArray pTags;
    public int ulFlags;

    public MAPITable_SetColumns_arg() {}

    public MAPITable_SetColumns_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        // pTags is variable-length, so ulFlags follows wherever the encoded tag array ends. Both
        // fields must be non-null before encoding.
        pTags.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        pTags = new LPSPropTagArray(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }
}
