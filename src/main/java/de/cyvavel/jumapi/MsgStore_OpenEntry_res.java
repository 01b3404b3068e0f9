package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgStore_OpenEntry_res.
 * 
 * 
 */
public class MsgStore_OpenEntry_res implements XdrAble {
	/**
	 * Fields travel as hr, ulObjType, obj. xdrDecode below reads them back in that same order.
	 */
	public int hr;
	public int ulObjType;
	public HOBJECT obj;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_OpenEntry_res() {
	}

	/**
	 * Constructor to decode MsgStore_OpenEntry_res from a supplied XDR stream.
	 */
	public MsgStore_OpenEntry_res(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		xdr.xdrEncodeInt(hr);

		xdr.xdrEncodeInt(ulObjType);

		obj.xdrEncode(xdr);
	}

	/**
	 * If reading obj fails, hr and ulObjType have already been overwritten with the new values.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();

		ulObjType = xdr.xdrDecodeInt();

		obj = new HOBJECT(xdr);
	}
}
// End of MsgStore_OpenEntry_res.java
