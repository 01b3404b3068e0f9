/*
 * Wraps an array of address entries and writes it to XDR as a count followed by each entry,
 * reading it back the same way. It can also be built from a row set, with each row becoming one
 * entry.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ADRLIST implements XdrAble {
	public ADRENTRY[] aEntries;

	public ADRLIST() {
	}

	public ADRLIST(ADRENTRY[] v) {
		aEntries = v;
	}

	/**
	 * Each entry takes the row's property array by reference, not as a copy, so later changes to
	 * the row's properties show through; the reserved field is set to 0.
	 */
	public ADRLIST(SRowSet rs) {
		aEntries = new ADRENTRY[rs.aRow.length];
		for (int i = 0; i < rs.aRow.length; i++) {
			aEntries[i] = new ADRENTRY();
			aEntries[i].rgPropVals = rs.aRow[i].lpProps;
			aEntries[i].ulReserved1 = 0;
		}
	}

	ADRLIST(int n) {
		aEntries = new ADRENTRY[n];
		for (int i = 0; i < n; i++)
			aEntries[i] = new ADRENTRY();
	}

	ADRLIST(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		int size = aEntries.length;
		xdr.xdrEncodeInt(size);
		for (int i = 0; i < size; i++)
			aEntries[i].xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		// The decoded count sizes the array directly, so a count of 0 gives an empty array and no
		// entries are read.
		int size = xdr.xdrDecodeInt();
		aEntries = new ADRENTRY[size];
		for (int i = 0; i < size; i++)
			aEntries[i] = new ADRENTRY(xdr);
	}
}
