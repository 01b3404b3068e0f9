/*
 * Serialises a row of SPropValue entries as a count followed by each value, and decoding reverses
 * this; the count also serves as a null marker.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * A table row: the value count, then each property value. A count of -1 stands for a null array.
 */
public class SRow implements XdrAble {
	public SPropValue[] lpProps;

	public SRow() {
	}

	SRow(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		if (lpProps == null) {
			xdr.xdrEncodeInt(-1);
		} else {
			// For example, two values write 2 and then both encodings.
			xdr.xdrEncodeInt(lpProps.length);
			for (int i = 0; i < lpProps.length; i++)
				lpProps[i].xdrEncode(xdr);
		}
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		int size = xdr.xdrDecodeInt();
		// Only -1 maps back to null, while 0 gives an empty array, so a null row and an empty row
		// stay distinct through a round trip.
		if (size == -1) {
			lpProps = null;
		} else {
			lpProps = new SPropValue[size];
			for (int i = 0; i < size; i++)
				lpProps[i] = new SPropValue(xdr);
		}
	}
}
