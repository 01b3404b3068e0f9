/*
 * Reads and writes a new-mail notification as XDR: two entry IDs as opaque bytes, flags, the
 * message class string and the message flags. xdrEncode and xdrDecode handle the fields in the
 * same order, and the MAPI_UNICODE bit in ulFlags picks whether the class is sent as a wide or
 * narrow string.
 */
package de.cyvavel.jumapi;

public class NEWMAIL_NOTIFICATION
    implements org.acplt.oncrpc.XdrAble
{
    public byte[] lpEntryID;
    public byte[] lpParentID;
    public int ulFlags;
    public String lpszMessageClass;
    public int ulMessageFlags;
    public NEWMAIL_NOTIFICATION(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        xdrDecode(xdr);
    }
    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        xdr.xdrEncodeDynamicOpaque(lpEntryID);
        xdr.xdrEncodeDynamicOpaque(lpParentID);
        // ulFlags must go out before the message class, because the decoder reads it first to
        // choose the string form.
        xdr.xdrEncodeInt(ulFlags);
	// MAPI_UNICODE selects a wide string for the message class
	if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
	    new LPWSTR(lpszMessageClass).xdrEncode(xdr);
	} else {
	    new LPSTR(lpszMessageClass).xdrEncode(xdr);
	}
        xdr.xdrEncodeInt(ulMessageFlags);
    }
    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        lpEntryID = xdr.xdrDecodeDynamicOpaque();
        lpParentID = xdr.xdrDecodeDynamicOpaque();
        ulFlags = xdr.xdrDecodeInt();
	// Same MAPI_UNICODE test as xdrEncode, so both sides agree on the string form.
	if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
	    lpszMessageClass = (new LPWSTR(xdr)).value;
	} else {
	    lpszMessageClass = (new LPSTR(xdr)).value;
	}
        ulMessageFlags = xdr.xdrDecodeInt();
    }
}
