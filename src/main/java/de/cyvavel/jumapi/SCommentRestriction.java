/*
 * Holds a list of property values and an optional nested restriction. In XDR they are a count,
 * then each SPropValue in turn, then a boolean presence flag, followed by the restriction only
 * when the flag is true.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SCommentRestriction implements XdrAble {
	public SPropValue[] lpProp;
	public SRestriction lpRes;

	public SCommentRestriction() {
	}
	
	SCommentRestriction(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}
	
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		// lpProp must not be null; an empty array encodes as a zero count.
		int size = lpProp.length;
		
		xdr.xdrEncodeInt(size);
		for (int idx = 0; idx < size; idx++)
			lpProp[idx].xdrEncode(xdr);
		if (lpRes != null) {
			xdr.xdrEncodeBoolean(true);
			lpRes.xdrEncode(xdr);
		}
		else
			xdr.xdrEncodeBoolean(false);
	}
	
	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		int size;
		
		size = xdr.xdrDecodeInt();
		// A negative count is rejected before any element is read; otherwise that many values are
		// read in order.
		if (size < 0)
			throw new IOException("invalid property count " + size);
		List<SPropValue> props = new ArrayList<SPropValue>();
		for (int idx = 0; idx < size; idx++)
			props.add(new SPropValue(xdr));
		lpProp = props.toArray(new SPropValue[props.size()]);
		if (xdr.xdrDecodeBoolean())
			lpRes = new SRestriction(xdr);
		else
			lpRes = null;
	}
}
