package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgStore_StoreLogoff_res.
 * 
 * 
 */
public class MsgStore_StoreLogoff_res implements XdrAble {
	/**
	 * Just two 4-byte XDR ints, hr then ulFlags. With no object fields, xdrEncode here cannot fail
	 * on a null.
	 */
	public int hr;
	public int ulFlags;
	
	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgStore_StoreLogoff_res() {
	}

	/**
	 * Constructor to decode MsgStore_StoreLogoff_res from a supplied XDR stream.
	 */
	public MsgStore_StoreLogoff_res(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		xdr.xdrEncodeInt(hr);
		
		xdr.xdrEncodeInt(ulFlags);
		
	}

	/**
	 * Reads the same two ints in the same order. Swapping them would silently exchange the values.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();
		
		ulFlags = xdr.xdrDecodeInt();
		
	}
}
// End of MsgStore_StoreLogoff_res.java
