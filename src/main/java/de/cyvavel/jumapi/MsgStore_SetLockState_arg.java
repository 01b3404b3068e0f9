package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure
 * MsgStore_SetLockState_arg.
 * 
 * 
 */
public class MsgStore_SetLockState_arg implements XdrAble {
	/**
	 * ulLockState goes last, after obj and eid. obj and eid must be non-null before xdrEncode.
	 */
	public HOBJECT obj;
	public SBinary eid;
	public int ulLockState;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_SetLockState_arg() {
	}

	/**
	 * Constructor to decode MsgStore_SetLockState_arg from a supplied XDR
	 * stream.
	 */
	public MsgStore_SetLockState_arg(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		obj.xdrEncode(xdr);

		eid.xdrEncode(xdr);

		xdr.xdrEncodeInt(ulLockState);
	}

	/**
	 * Mirrors xdrEncode. Fields are overwritten one by one, so a failure partway leaves the
	 * earlier ones updated.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		obj = new HOBJECT(xdr);

		eid = new SBinary(xdr);

		ulLockState = xdr.xdrDecodeInt();
	}
}
// End of MsgStore_SetLockState_arg.java
