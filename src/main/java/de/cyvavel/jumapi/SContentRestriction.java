/*
 * Holds a content restriction: a fuzzy level, a property tag and one property value. XDR carries
 * the two ints first, then the value inside an LPSPropValue wrapper, which decoding unwraps
 * through its value field.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SContentRestriction implements XdrAble {
	public int ulFuzzyLevel;
	public int ulPropTag;
	public SPropValue lpProp;
	
	public SContentRestriction() {
	}

	SContentRestriction(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}
	
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		xdr.xdrEncodeInt(ulFuzzyLevel);
		xdr.xdrEncodeInt(ulPropTag);
		(new LPSPropValue(lpProp)).xdrEncode(xdr);
	}
	
	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		ulFuzzyLevel = xdr.xdrDecodeInt();
		ulPropTag = xdr.xdrDecodeInt();
		lpProp = (new LPSPropValue(xdr)).value;
	}
}
