package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgSync_Configure_arg.
 * 
 * 
 */
public class MsgSync_Configure_arg implements XdrAble {
	/**
	 * synckey sits between obj and ulFlags on the wire. Both object fields must be non-null before
	 * xdrEncode.
	 */
	public HOBJECT obj;
	public SBinary synckey;
	public int ulFlags;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgSync_Configure_arg() {
	}

	/**
	 * Constructor to decode MsgSync_Configure_arg from a supplied XDR stream.
	 */
	public MsgSync_Configure_arg(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		obj.xdrEncode(xdr);

		synckey.xdrEncode(xdr);

		xdr.xdrEncodeInt(ulFlags);
	}

	/**
	 * Reads obj, synckey, ulFlags in that fixed order, replacing every field with newly decoded
	 * values.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		obj = new HOBJECT(xdr);

		synckey = new SBinary(xdr);

		ulFlags = xdr.xdrDecodeInt();
	}
}
// End of MsgSync_Configure_arg.java
