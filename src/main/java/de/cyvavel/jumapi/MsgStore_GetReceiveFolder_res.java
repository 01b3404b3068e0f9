package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure
 * MsgStore_GetReceiveFolder_res.
 * 
 * 
 */
public class MsgStore_GetReceiveFolder_res implements XdrAble {

	/**
	 * hr leads the result, followed by eid and both string forms. All three object fields must be
	 * set before xdrEncode.
	 */
	public int hr;
	public SBinary eid;
	public LPSTR lpszExplicitClassA;
	public LPWSTR lpszExplicitClassW;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_GetReceiveFolder_res() {
	}

	/**
	 * Constructor to decode MsgStore_GetReceiveFolder_res from a supplied XDR
	 * stream.
	 */
	public MsgStore_GetReceiveFolder_res(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		xdr.xdrEncodeInt(hr);

		eid.xdrEncode(xdr);

		lpszExplicitClassA.xdrEncode(xdr);

		lpszExplicitClassW.xdrEncode(xdr);
	}

	/**
	 * Always fills eid and both strings, whatever value hr holds, because the encoder always
	 * writes them.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();

		eid = new SBinary(xdr);

		lpszExplicitClassA = new LPSTR(xdr);

		lpszExplicitClassW = new LPWSTR(xdr);
	}
}
// End of MsgStore_GetReceiveFolder_res.java
