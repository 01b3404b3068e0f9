/*
 * Carries one property tag plus two reserved words and moves them to or from an XDR stream as
 * three ints in a fixed order, which SRestriction decodes through the package-private stream
 * constructor when the type is RES_EXIST.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SExistRestriction implements XdrAble {
	public int ulReserved1;
	public int ulPropTag;
	public int ulReserved2;

	public SExistRestriction() {
	}

	//! Constructor which decodes from an XDR stream.
	SExistRestriction(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(ulReserved1);
		xdr.xdrEncodeInt(ulPropTag);
		xdr.xdrEncodeInt(ulReserved2);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ulReserved1 = xdr.xdrDecodeInt();
		ulPropTag = xdr.xdrDecodeInt();
		ulReserved2 = xdr.xdrDecodeInt();
		// The reserved values just read are discarded and set to 0, so all three ints are still
		// consumed but a decoded object never keeps the sender's reserved words.
		ulReserved1=0;
		ulReserved2=0;
	}

}
