package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure
 * MsgStore_GetReceiveFolderTable_res.
 * 
 * 
 */
public class MsgStore_GetReceiveFolderTable_res implements XdrAble {

	/**
	 * Wire order is hr, ulObjType, obj: two 4-byte XDR ints, then obj's own encoding. xdrDecode
	 * reads the same sequence.
	 */
	public int hr;
	public int ulObjType;
	public HOBJECT obj;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_GetReceiveFolderTable_res() {
	}

	/**
	 * Constructor to decode MsgStore_GetReceiveFolderTable_res from a supplied
	 * XDR stream.
	 */
	public MsgStore_GetReceiveFolderTable_res(final XdrDecodingStream xdr)
			throws OncRpcException, java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		xdr.xdrEncodeInt(hr);
		xdr.xdrEncodeInt(ulObjType);
		// Fails with NullPointerException when obj is unset, leaving a partly written stream.
		obj.xdrEncode(xdr);
	}

	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();
		ulObjType = xdr.xdrDecodeInt();
		obj = new HOBJECT(xdr);
	}
}
// End of MsgStore_GetReceiveFolderTable_res.java
