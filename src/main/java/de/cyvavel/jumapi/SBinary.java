/*
 * Wraps a byte array that is sent over XDR as variable-length opaque data, and prints it as hex.
 * Null is sent as zero bytes, and zero bytes are read back as null, so the two cannot be told
 * apart after a round trip.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SBinary implements XdrAble {
	public byte[] lpb = null;
	
	public SBinary() {
	}
	
	public SBinary(byte[] value) {
		lpb = value;
	}
	
	public String toHexString() {
		String ret = "";
		
		for (int i = 0; lpb != null && i < lpb.length; i++) {
			// The mask removes sign extension: byte -1 becomes 255 and prints ff, and values under
			// 16 are padded, so 10 prints 0a.
			int c = lpb[i] & 0xff;
			
			String num = Integer.toHexString(c);
			if (num.length() < 2) num = "0" + num; 
			
			ret += num;
		}
		
		return ret;
	}

	SBinary(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		xdrDecode(xdr);
	}
	
	public void xdrEncode(XdrEncodingStream xdr)
	throws OncRpcException, IOException {
		if (lpb == null)
			xdr.xdrEncodeDynamicOpaque(new byte[0]);
		else
			xdr.xdrEncodeDynamicOpaque(lpb);
	}
	
	public void xdrDecode(XdrDecodingStream xdr)
	throws OncRpcException, IOException {
		lpb = xdr.xdrDecodeDynamicOpaque();
		if (lpb.length == 0) lpb = null;
	}
}
