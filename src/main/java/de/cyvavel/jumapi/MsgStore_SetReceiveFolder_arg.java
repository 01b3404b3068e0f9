package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure
 * MsgStore_SetReceiveFolder_arg.
 * 
 * 
 */
public class MsgStore_SetReceiveFolder_arg implements XdrAble {
	/**
	 * Same leading fields as MsgStore_GetReceiveFolder_arg plus a trailing eid. The two classes
	 * share no code, so each keeps its own order.
	 */
	public HOBJECT obj;
	public LPSTR lpszMessageClassA;
	public LPWSTR lpszMessageClassW;
	public int ulFlags;
	public SBinary eid; /* Entryid */

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_SetReceiveFolder_arg() {
	}

	/**
	 * Constructor to decode MsgStore_SetReceiveFolder_arg from a supplied XDR
	 * stream.
	 */
	public MsgStore_SetReceiveFolder_arg(final XdrDecodingStream xdr) throws OncRpcException,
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

		eid.xdrEncode(xdr);
	}

	/**
	 * The order obj, A-string, W-string, ulFlags, eid must match xdrEncode exactly. All five
	 * fields are replaced on every call.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		obj = new HOBJECT(xdr);

		lpszMessageClassA = new LPSTR(xdr);

		lpszMessageClassW = new LPWSTR(xdr);

		ulFlags = xdr.xdrDecodeInt();

		eid = new SBinary(xdr);
	}
}
// End of MsgStore_SetReceiveFolder_arg.java
