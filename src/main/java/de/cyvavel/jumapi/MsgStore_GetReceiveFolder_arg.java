package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure
 * MsgStore_GetReceiveFolder_arg.
 * 
 * 
 */
public class MsgStore_GetReceiveFolder_arg implements XdrAble {
	/**
	 * Both the LPSTR and the LPWSTR field are always encoded, so both must be non-null before
	 * xdrEncode, together with obj.
	 */
	public HOBJECT obj;
	public LPSTR lpszMessageClassA;
	public LPWSTR lpszMessageClassW;
	public int ulFlags;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_GetReceiveFolder_arg() {
	}

	/**
	 * Constructor to decode MsgStore_GetReceiveFolder_arg from a supplied XDR
	 * stream.
	 */
	public MsgStore_GetReceiveFolder_arg(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		obj.xdrEncode(xdr);

		lpszMessageClassA.xdrEncode(xdr);

		lpszMessageClassW.xdrEncode(xdr);

		xdr.xdrEncodeInt(ulFlags);
	}

	/**
	 * Each call replaces every field with a newly decoded object. The order obj, A-string,
	 * W-string, ulFlags mirrors xdrEncode.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		obj = new HOBJECT(xdr);

		lpszMessageClassA = new LPSTR(xdr);

		lpszMessageClassW = new LPWSTR(xdr);

		ulFlags = xdr.xdrDecodeInt();
	}
}
// End of MsgStore_GetReceiveFolder_arg.java
