/*
 * Carries two object handles, obj then connObj, as one XDR record whose encodings sit back to back
 * with no separator or count between them.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, connObj.
 */
public class MAPITable_Unadvise_arg implements XdrAble {
    public HOBJECT obj;
    public HOBJECT connObj;

    public MAPITable_Unadvise_arg() {
        //intentionally empty
    }

    public MAPITable_Unadvise_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Both handles must be non-null; a null connObj throws only after obj's bytes have already
        // been written to the stream.
        obj.xdrEncode(_xdr);
        connObj.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        connObj = new HOBJECT(_xdr);
    }

}
