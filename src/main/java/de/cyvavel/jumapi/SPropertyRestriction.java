/*
 * Holds a comparison operator, a property tag and an SPropValue, serialized as relop, then the
 * tag, then the value through the LPSPropValue wrapper; decoding reads the same three items in the
 * same order and keeps the value the wrapper yields as lpProp.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SPropertyRestriction implements XdrAble {
	public int relop;
	public int ulPropTag;
	public SPropValue lpProp;

	public SPropertyRestriction() {
	}

	//! Constructor which decodes from an XDR stream.
	SPropertyRestriction(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(relop);
		xdr.xdrEncodeInt(ulPropTag);
		new LPSPropValue(lpProp).xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		relop = xdr.xdrDecodeInt();
		ulPropTag = xdr.xdrDecodeInt();
		lpProp = new LPSPropValue(xdr).value;
	}

}
