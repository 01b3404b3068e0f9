/*
 * Combines an object handle and an SBinary key into one XDR record, handle first, each field
 * writing and reading its own bytes through the shared stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, key.
 */
public class MsgImp_MessageDeleted_arg implements XdrAble {
    public HOBJECT obj;
    public SBinary key;

    public MsgImp_MessageDeleted_arg() {
        //intentionally empty
    }

    public MsgImp_MessageDeleted_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Both fields must be non-null; a null key throws only after the handle's bytes are
        // already in the stream.
        obj.xdrEncode(_xdr);
        key.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        key = new SBinary(_xdr);
    }

}
