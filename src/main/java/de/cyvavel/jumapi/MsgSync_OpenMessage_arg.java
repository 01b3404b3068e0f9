package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgSync_OpenMessage_arg.
 * 
 * 
 */
public class MsgSync_OpenMessage_arg implements XdrAble {
	/**
	 * key lies between obj and ulFlags on the wire. obj and key must be non-null before xdrEncode.
	 */
	public HOBJECT obj;
	public SBinary key;
	public int ulFlags;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgSync_OpenMessage_arg() {
	}

	/**
	 * Constructor to decode MsgSync_OpenMessage_arg from a supplied XDR stream.
	 */
	public MsgSync_OpenMessage_arg(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		obj.xdrEncode(xdr);

		key.xdrEncode(xdr);

		xdr.xdrEncodeInt(ulFlags);
	}

	/**
	 * Mirrors the order of xdrEncode exactly. XDR has no field tags, so a mismatch misreads every
	 * later field.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		obj = new HOBJECT(xdr);

		key = new SBinary(xdr);

		ulFlags = xdr.xdrDecodeInt();
	}
}
// End of MsgSync_OpenMessage_arg.java
