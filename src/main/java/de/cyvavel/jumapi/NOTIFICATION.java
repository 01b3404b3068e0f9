/*
 * Reads and writes a notification as an XDR tagged union: the event type is sent first, then only
 * the payload that type selects from UNOTIFICATION. The two switches map the same event types to
 * the same payload classes, so a value encoded here decodes into the same member. The six object
 * events (deleted, created, modified, search complete, moved, copied) all share
 * OBJECT_NOTIFICATION.
 */
package de.cyvavel.jumapi;

public class NOTIFICATION
    implements org.acplt.oncrpc.XdrAble
{
    public int ulEventType;
    public UNOTIFICATION info;
    public NOTIFICATION(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        xdrDecode(xdr);
    }
    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        xdr.xdrEncodeInt(ulEventType);
        // The member of info that matches ulEventType must be set before encoding; an event type
        // listed in no case writes only the integer.
        switch (ulEventType) {
        case JUMAPI.fnevCriticalError:
            info.err.xdrEncode(xdr);
            break;
        case JUMAPI.fnevNewMail:
            info.newmail.xdrEncode(xdr);
            break;
        case JUMAPI.fnevExtended:
	    info.ext.xdrEncode(xdr);
	    break;
        case JUMAPI.fnevObjectDeleted:
        case JUMAPI.fnevObjectCreated:
        case JUMAPI.fnevObjectModified:
	case JUMAPI.fnevSearchComplete:
	case JUMAPI.fnevObjectMoved:
	case JUMAPI.fnevObjectCopied:
	    info.obj.xdrEncode(xdr);
            break;
        case JUMAPI.fnevTableModified:
	    info.tab.xdrEncode(xdr);
            break;
        case JUMAPI.fnevStatusObjectModified:
	    info.statobj.xdrEncode(xdr);
            break;
	}
    }
    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        ulEventType = xdr.xdrDecodeInt();
        // A fresh UNOTIFICATION is made on every decode and only the member for the event type is
        // assigned; an unlisted type assigns none and reads nothing more from the stream.
        info = new UNOTIFICATION();
        switch (ulEventType) {
        case JUMAPI.fnevCriticalError:
            info.err = new ERROR_NOTIFICATION(xdr);
            break;
        case JUMAPI.fnevNewMail:
            info.newmail = new NEWMAIL_NOTIFICATION(xdr);
            break;
        case JUMAPI.fnevExtended:
	    info.ext = new EXTENDED_NOTIFICATION(xdr);
	    break;
        case JUMAPI.fnevObjectDeleted:
        case JUMAPI.fnevObjectCreated:
        case JUMAPI.fnevObjectModified:
	case JUMAPI.fnevSearchComplete:
	case JUMAPI.fnevObjectMoved:
	case JUMAPI.fnevObjectCopied:
            info.obj = new OBJECT_NOTIFICATION(xdr);
            break;
        case JUMAPI.fnevTableModified:
            info.tab = new TABLE_NOTIFICATION(xdr);
            break;
        case JUMAPI.fnevStatusObjectModified:
            info.statobj = new STATUS_OBJECT_NOTIFICATION(xdr);
            break;
	}
    }
}
