/*
 * TblData_SetTags call: a handle followed by an LPSPropTagArray, each encoding itself in turn, so
 * the stream holds the handle's bytes and then the array's.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pTags.
 */
public class TblData_SetTags_arg implements XdrAble {
    public HOBJECT obj;
    public LPSPropTagArray pTags;

    public TblData_SetTags_arg() {
        //intentionally empty
    }

    public TblData_SetTags_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        // A null pTags throws only after the handle's bytes are already in the stream.
        pTags.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pTags = new LPSPropTagArray(_xdr);
    }

}
