/*
 * Pairs an object handle with an LPADRENTRY in one XDR record, writing the handle and then letting
 * the entry encode itself through the same stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pEntry.
 */
public class Message_AddRecipient_arg implements XdrAble {
    public HOBJECT obj;
    public LPADRENTRY pEntry;

    public Message_AddRecipient_arg() {
        //intentionally empty
    }

    public Message_AddRecipient_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Both fields start null after the no-argument constructor; a null pEntry throws only
        // after obj's bytes are already in the stream.
        obj.xdrEncode(_xdr);
        pEntry.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pEntry = new LPADRENTRY(_xdr);
    }

}
