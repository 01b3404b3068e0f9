/*
 * Bundles the NotifyNewMail arguments, a target handle and a new-mail notification, and hands the
 * wire format of each to its own class, handle first.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, notification.
 */
public class MsgStore_NotifyNewMail_arg implements XdrAble {
    public HOBJECT obj;
    /**
     * Must be non-null when encoding; its layout comes wholly from NEWMAIL_NOTIFICATION.
     */
    public NEWMAIL_NOTIFICATION notification;

    public MsgStore_NotifyNewMail_arg() {
        //intentionally empty
    }

    /**
     * Builds both members directly from the stream via xdrDecode.
     */
    public MsgStore_NotifyNewMail_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        notification.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        notification = new NEWMAIL_NOTIFICATION(_xdr);
    }

}
