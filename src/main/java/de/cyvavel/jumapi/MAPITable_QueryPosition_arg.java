/*
 * Holds one object handle and writes or reads it as a complete XDR record, with the handle's own
 * encoding as the only content.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: the handle only.
 */
public class MAPITable_QueryPosition_arg implements XdrAble {
    public HOBJECT obj;

    public MAPITable_QueryPosition_arg() {
        //intentionally empty
    }

    public MAPITable_QueryPosition_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // Decodes at construction, so the stream must already be positioned at the start of the
        // handle.
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
    }

}
