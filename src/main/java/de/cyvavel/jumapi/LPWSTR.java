/*
 * Marshals an optional string as 16-bit UTF-16 code units plus a terminating zero unit. A unit
 * count without the terminator comes first; -1 stands for null.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPWSTR implements XdrAble {

	public String value;

	public LPWSTR() {
		this.value = null;
	}

	public LPWSTR(String value) {
		this.value = value;
	}

	public LPWSTR(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/* Marshall zero terminated 16-bit unicode strings */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		if (this.value != null) {
			String val = this.value.concat("\0");
			int len = val.length();
			// For "ab" this writes 2, then the units a, b and 0.
			xdr.xdrEncodeInt(len - 1);
			for (int idx = 0; idx < len; idx++) {
				// Each char is sent as one code unit, so a character outside the basic plane goes
				// out as two units.
				xdr.xdrEncodeShort((short) val.charAt(idx));
			}
		} else {
			xdr.xdrEncodeInt(-1);
		}
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		int len = xdr.xdrDecodeInt();
		if (len != -1) {
			this.value = "";
			for (int idx = 0; idx < len; idx++) {
				// Casting the short back to char restores values above 0x7FFF that came back
				// negative.
				this.value = this.value + (char) (xdr.xdrDecodeShort());
			}
			// The terminator unit is read and discarded so the stream stays positioned after the
			// string.
			xdr.xdrDecodeShort(); // Skip terminating null
		} else {
			this.value = null;
		}
	} // xdrDecode

}
