/*
 * Sends a handle and an SBinary id as one XDR call. Each field writes itself in turn, so the
 * stream is the handle's bytes followed by the id's.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, id.
 */
public class Session_RegisterSyncClientID_arg implements XdrAble {
    public HOBJECT obj;
    public SBinary id;

    public Session_RegisterSyncClientID_arg() {
        //intentionally empty
    }

    public Session_RegisterSyncClientID_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        // A null id fails here only after the handle has already been written to the stream.
        id.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        id = new SBinary(_xdr);
    }

}
