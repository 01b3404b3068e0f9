/*
 * XDR codec for an error notification: an entry ID, an scode, flags, and a MAPIERROR. The
 * MAPI_UNICODE bit in ulFlags decides whether the error is read and written through the
 * wide-string wrapper or the ANSI one.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ERROR_NOTIFICATION implements XdrAble {
	public byte[]		lpEntryID;
	public int			scode;
	public int			ulFlags;
	public MAPIERROR	lpMAPIError;
	ERROR_NOTIFICATION(XdrDecodingStream xdr) throws OncRpcException, IOException{ xdrDecode(xdr); }

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		xdr.xdrEncodeDynamicOpaque(lpEntryID);
		xdr.xdrEncodeInt(scode);
		xdr.xdrEncodeInt(ulFlags);
		// ulFlags is encoded before the error, so the decoder can read the flags first and pick
		// the same wrapper.
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
			(new LPMAPIERROR_W(lpMAPIError)).xdrEncode(xdr);
		}
		else {
			(new LPMAPIERROR_A(lpMAPIError)).xdrEncode(xdr);
		}
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		lpEntryID = xdr.xdrDecodeDynamicOpaque();
		scode = xdr.xdrDecodeInt();
		ulFlags = xdr.xdrDecodeInt();
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
			lpMAPIError = (new LPMAPIERROR_W(xdr)).value;
		}
		else {
			lpMAPIError = (new LPMAPIERROR_A(xdr)).value;
		}
	}
}
