package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgStore_OpenEntry_arg.
 * 
 * 
 */
public class MsgStore_OpenEntry_arg implements XdrAble {
	/**
	 * eid precedes lpInterface on the wire and ulFlags comes last. Swapping two fields in one
	 * method but not the other corrupts the exchange.
	 */
	public HOBJECT obj;
	public SBinary eid; /* Entryid */
	public LPGUID lpInterface;
	public int ulFlags;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_OpenEntry_arg() {
	}

	/**
	 * Constructor to decode MsgStore_OpenEntry_arg from a supplied XDR stream.
	 */
	public MsgStore_OpenEntry_arg(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		obj.xdrEncode(xdr);

		eid.xdrEncode(xdr);

		// lpInterface is encoded unconditionally, so it needs a non-null object before this call.
		lpInterface.xdrEncode(xdr);

		xdr.xdrEncodeInt(ulFlags);
	}

	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		obj = new HOBJECT(xdr);

		eid = new SBinary(xdr);

		lpInterface = new LPGUID(xdr);

		ulFlags = xdr.xdrDecodeInt();
	}
}
// End of MsgStore_OpenEntry_arg.java
