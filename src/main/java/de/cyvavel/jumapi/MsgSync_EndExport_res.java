package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgSync_EndExport_res.
 * 
 * 
 */
public class MsgSync_EndExport_res implements XdrAble {
	/**
	 * hr comes first, then synckey. synckey must be assigned before xdrEncode, whatever hr holds.
	 */
	public int hr;
	public SBinary synckey;

	/**
	 * Nop Constructor for xdr procedure.
	 */
	public MsgSync_EndExport_res() {
	}

	/**
	 * Constructor to decode MsgSync_EndExport_res from a supplied XDR stream.
	 */
	public MsgSync_EndExport_res(final XdrDecodingStream xdr) throws OncRpcException,
			java.io.IOException {
		xdrDecode(xdr);
	}

	//
	// XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException, java.io.IOException {
		xdr.xdrEncodeInt(hr);

		synckey.xdrEncode(xdr);
	}

	/**
	 * Always decodes synckey after hr, regardless of hr's value, matching the unconditional
	 * encode.
	 */
	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException, java.io.IOException {
		hr = xdr.xdrDecodeInt();

		synckey = new SBinary(xdr);
	}
}
// End of MsgSync_EndExport_res.java
