/*
 * Holds a relational operator and two property tags for a restriction that compares two
 * properties. They are written and read as three XDR ints in the order relop, ulPropTag1,
 * ulPropTag2, and decoding must keep that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SComparePropsRestriction implements XdrAble {
	public int relop;
	public int ulPropTag1;
	public int ulPropTag2;
	
	public SComparePropsRestriction() {
	}

	SComparePropsRestriction(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}
	
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		xdr.xdrEncodeInt(relop);
		xdr.xdrEncodeInt(ulPropTag1);
		xdr.xdrEncodeInt(ulPropTag2);
	}
	
	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		relop = xdr.xdrDecodeInt();
		ulPropTag1 = xdr.xdrDecodeInt();
		ulPropTag2 = xdr.xdrDecodeInt();
	}
}
