/*
 * Holds a bit-mask restriction of three ints and moves them to and from XDR. Encoding and decoding
 * both use the order relBMR, ulPropTag, ulMask, which the other side must match. The decoding
 * constructor fills a new instance straight from a stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SBitMaskRestriction implements XdrAble {
	public int relBMR;
	public int ulPropTag;
	public int ulMask;
	
	public SBitMaskRestriction() {
	}

	SBitMaskRestriction(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}
	
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		xdr.xdrEncodeInt(relBMR);
		xdr.xdrEncodeInt(ulPropTag);
		xdr.xdrEncodeInt(ulMask);
	}
	
	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		relBMR = xdr.xdrDecodeInt();
		ulPropTag = xdr.xdrDecodeInt();
		ulMask = xdr.xdrDecodeInt();
	}
}
