package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure
 * MsgSync_BeginImport_res.
 * 
 * 
 */
public class MsgSync_BeginImport_res implements XdrAble {
	/**
	 * Layout hr, ulObjType, obj, as in the other object-returning result structures. obj must be
	 * set before xdrEncode.
	 */
	public int hr;
	public int ulObjType;
	public HOBJECT obj;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgSync_BeginImport_res() {
	}

	/**
	 * Constructor to decode MsgSync_BeginImport_res from a supplied XDR stream.
	 */
	public MsgSync_BeginImport_res(final XdrDecodingStream xdr) throws OncRpcException,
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
	 * hr and ulObjType are overwritten before obj is read, so a failed obj read leaves them
	 * updated.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();
		ulObjType = xdr.xdrDecodeInt();
		obj = new HOBJECT(xdr);
	}
}
// End of MsgSync_BeginImport_res.java
