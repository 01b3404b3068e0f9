/*
 * Packs the arguments of a message creation, an object handle, an interface id and int flags, into
 * XDR and reads them back in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_CreateMessage_arg implements XdrAble {
    public HOBJECT obj;
    public LPGUID lpInterface;
    public int ulFlags;

    public MAPIFolder_CreateMessage_arg() {
        //intentionally empty
    }

    public MAPIFolder_CreateMessage_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        lpInterface.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // Each read consumes its bytes before the next starts, so the handle must come first to
        // keep the interface id aligned.
        obj = new HOBJECT(_xdr);
        lpInterface = new LPGUID(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
