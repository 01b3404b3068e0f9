package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgSync_ExportNextMessage_res.
 * 
 * 
 */
public class MsgSync_ExportNextMessage_res implements XdrAble {
	/**
	 * item is encoded unconditionally after hr, so it must be non-null before xdrEncode.
	 */
	public int hr;
	public MSGSYNCITEM item;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgSync_ExportNextMessage_res() {
	}

	/**
	 * Constructor to decode MsgSync_ExportNextMessage_res from a supplied XDR stream.
	 */
	public MsgSync_ExportNextMessage_res(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		xdr.xdrEncodeInt(hr);

		item.xdrEncode(xdr);
	}

	/**
	 * A new MSGSYNCITEM is built from the stream on every call. Any earlier item object is
	 * dropped, not reused.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();

		item = new MSGSYNCITEM(xdr);
	}
}
// End of MsgSync_ExportNextMessage_res.java
