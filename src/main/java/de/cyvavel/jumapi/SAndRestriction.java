/*
 * Represents an AND over several restrictions and serialises it as an XDR integer count followed
 * by each SRestriction in array order; decoding reads the count, allocates the array, then fills
 * it one element at a time.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * AND of the restrictions in lpRes: their count, then each restriction.
 */
public class SAndRestriction implements XdrAble {
	public SRestriction[] lpRes;

	public SAndRestriction() {
	}

	public SAndRestriction(SRestriction[] values) {
		lpRes = values;
	}

	SAndRestriction(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// lpRes and each of its elements must be non-null here. An empty array writes only a count
		// of 0, and three restrictions write 3 followed by their three encodings.
		xdr.xdrEncodeInt(lpRes.length);
		for (int i = 0; i < lpRes.length; i++)
			lpRes[i].xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		int size = xdr.xdrDecodeInt();
		// The count comes straight from the stream, so a negative value makes this allocation
		// throw NegativeArraySizeException.
		lpRes = new SRestriction[size];
		for (int i = 0; i < size; i++)
			lpRes[i] = new SRestriction(xdr);
	}
}
