package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgStore_GetOutgoingQueue_res.
 * 
 * 
 */
public class MsgStore_GetOutgoingQueue_res implements XdrAble {
	/**
	 * Wire order is hr, ulObjType, then obj. xdrDecode mirrors it field by field, so both methods
	 * must change together.
	 */
	public int hr;
	public int ulObjType;
	public HOBJECT obj;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_GetOutgoingQueue_res() {
	}

	/**
	 * Constructor to decode MsgStore_GetOutgoingQueue_res from a supplied XDR
	 * stream.
	 */
	public MsgStore_GetOutgoingQueue_res(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		xdr.xdrEncodeInt(hr);
		xdr.xdrEncodeInt(ulObjType);
		// obj must be non-null here. If this throws, the two ints are already on the stream.
		obj.xdrEncode(xdr);
	}

	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();
		ulObjType = xdr.xdrDecodeInt();
		obj = new HOBJECT(xdr);
	}
}
// End of MsgStore_GetOutgoingQueue_res.java
