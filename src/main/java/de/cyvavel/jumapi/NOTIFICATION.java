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
    /**
     * The event type is a union discriminator; only the member matching it is read, and the rest
     * may be null.
     */
    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        xdr.xdrEncodeInt(ulEventType);
        // Unlisted event types are encoded with no body, and xdrDecode must list the same cases.
        switch (ulEventType) {
        case 1:
            info.err.xdrEncode(xdr);
            break;
        case 2:
            info.newmail.xdrEncode(xdr);
            break;
        // The high bit alone, which is 0x80000000 as a signed int.
        case -2147483648:
	    info.ext.xdrEncode(xdr);
	    break;
        case 8:
        case 4:
        case 16:
	case 128:
	case 32:
	case 64:
	    info.obj.xdrEncode(xdr);
            break;
        case 256:
	    info.tab.xdrEncode(xdr);
            break;
        case 512:
	    info.statobj.xdrEncode(xdr);
            break;
	}
    }
    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        ulEventType = xdr.xdrDecodeInt();
        // A fresh union each time; only the member for the event type is set, the others stay
        // null.
        info = new UNOTIFICATION();
        switch (ulEventType) {
        case 1:
            info.err = new ERROR_NOTIFICATION(xdr);
            break;
        case 2:
            info.newmail = new NEWMAIL_NOTIFICATION(xdr);
            break;
        case -2147483648:
	    info.ext = new EXTENDED_NOTIFICATION(xdr);
	    break;
        case 8:
        case 4:
        case 16:
	case 128:
	case 32:
	case 64:
            info.obj = new OBJECT_NOTIFICATION(xdr);
            break;
        case 256:
            info.tab = new TABLE_NOTIFICATION(xdr);
            break;
        case 512:
            info.statobj = new STATUS_OBJECT_NOTIFICATION(xdr);
            break;
	}
    }
}
