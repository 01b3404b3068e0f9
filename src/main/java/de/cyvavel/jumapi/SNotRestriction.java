/*
 * Wraps one nested SRestriction as its negation and serializes it as a reserved int, then a
 * boolean presence flag, then the nested restriction only when that flag is true, so decoding
 * recurses into SRestriction.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SNotRestriction implements XdrAble {
	public int ulReserved;
	public SRestriction lpRes;

	public SNotRestriction() {
	}

	public SNotRestriction(SRestriction value) {
		lpRes = value;
	}

	//! Constructor which decodes from an XDR stream.
	SNotRestriction(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(ulReserved);
		// A null lpRes is written as a false flag with nothing after it, which xdrDecode turns
		// back into null.
		if (lpRes != null) {
			xdr.xdrEncodeBoolean(true);
			lpRes.xdrEncode(xdr);
		} else {
			xdr.xdrEncodeBoolean(false);
		}
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ulReserved = xdr.xdrDecodeInt();
		lpRes = xdr.xdrDecodeBoolean() ? new SRestriction(xdr) : null;
		// The reserved int is still read so the stream stays aligned, then reset to 0.
		ulReserved=0;
	}

}
