/*
 * Moves a ClientEvent as one XDR record. Both methods branch on type, and only CLEV_MAPI adds the
 * MAPIEvent payload, with the count written before the elements so the decoder can size its array.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * An event the server calls the client with on the event channel: the event type (ClientEvType),
 * then for CLEV_MAPI the connection id given in Advise, the notification count and each
 * notification. Other types carry no data the client reads.
 */
public class ClientEvent implements XdrAble {
    public int type;
    public MAPIEvent mapi;

    /** Notifications for the subscription whose ulClientID is ulConn. */
    public static class MAPIEvent {
        public int ulConn;
        public NOTIFICATION[] notif;
    }

    /**
     * There is no stream constructor, so callers decode by creating an instance and calling
     * xdrDecode.
     */
    public ClientEvent() {
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(type);
        // With two notifications this writes type, ulConn, 2 and then the two NOTIFICATION
        // records; mapi and its notif array must be non-null.
        if (type == ClientEvType.CLEV_MAPI) {
            xdr.xdrEncodeInt(mapi.ulConn);
            xdr.xdrEncodeInt(mapi.notif.length);
            for (int i = 0; i < mapi.notif.length; i++)
                mapi.notif[i].xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        type = xdr.xdrDecodeInt();
        // For any other type mapi is not touched, so a reused instance keeps the previous payload.
        if (type == ClientEvType.CLEV_MAPI) {
            mapi = new MAPIEvent();
            mapi.ulConn = xdr.xdrDecodeInt();
            mapi.notif = new NOTIFICATION[xdr.xdrDecodeInt()];
            for (int i = 0; i < mapi.notif.length; i++)
                mapi.notif[i] = new NOTIFICATION(xdr);
        }
    }
}
