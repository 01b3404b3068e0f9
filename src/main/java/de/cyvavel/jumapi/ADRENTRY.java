/*
 * Carries one address entry over an ONC/RPC XDR stream: xdrEncode writes ulReserved1, a value
 * count, then each SPropValue, and xdrDecode reads them back in exactly that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * An address entry: ulReserved1, the value count, then each property value. A count of -1 stands for a null array.
 */
public class ADRENTRY implements XdrAble {
	public int ulReserved1;
	public SPropValue[] rgPropVals;

	public ADRENTRY() {
	}

	ADRENTRY(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(ulReserved1);
		if (rgPropVals == null) {
			// A null array is written as count -1 so decoding can restore null; an empty array
			// writes 0 and decodes to an empty array, not null.
			xdr.xdrEncodeInt(-1);
		} else {
			xdr.xdrEncodeInt(rgPropVals.length);
			for (int i = 0; i < rgPropVals.length; i++)
				rgPropVals[i].xdrEncode(xdr);
		}
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ulReserved1 = xdr.xdrDecodeInt();
		int size = xdr.xdrDecodeInt();
		if (size == -1) {
			rgPropVals = null;
		} else {
			// A negative count other than -1 makes this allocation throw
			// NegativeArraySizeException.
			rgPropVals = new SPropValue[size];
			for (int i = 0; i < size; i++)
				rgPropVals[i] = new SPropValue(xdr);
		}
	}
}
