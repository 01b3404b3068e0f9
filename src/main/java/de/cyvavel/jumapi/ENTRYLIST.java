/*
 * XDR codec for a list of SBinary values. The list is written as an int count followed by each
 * element's own encoding, and decoding reads them back in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ENTRYLIST implements XdrAble {
	public SBinary[]	lpbin;
	public ENTRYLIST()										{ }
	public ENTRYLIST(SBinary[] values)						{ this.lpbin=values; }
	public ENTRYLIST(int count)								{ this.lpbin=new SBinary[count]; }
	ENTRYLIST(XdrDecodingStream xdr) throws OncRpcException, IOException { xdrDecode(xdr); }

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		int i, N;
		// Needs lpbin and every element to be non-null. The no-argument constructor leaves the
		// array null, and the count constructor leaves its slots null until they are filled.
		N = lpbin.length;
		xdr.xdrEncodeInt(N);
		for (i = 0; i < N; i++) {
			lpbin[i].xdrEncode(xdr);
		}
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		int i, N;
		N = xdr.xdrDecodeInt();
		// Decoding always replaces lpbin with a new array sized by the decoded count.
		lpbin = new SBinary[N];
		for (i = 0; i < N; i++) {
			lpbin[i] = new SBinary(xdr);
		}
	}
}
