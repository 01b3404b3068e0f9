/*
 * Result record of the int ec followed by one value string, in that order on the wire.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_ConfigGet_res implements XdrAble {
	public int ec;
	public LPSTR pszValue;

	public Admin_ConfigGet_res() {
	}

	public Admin_ConfigGet_res(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// pszValue is encoded every time, so it must hold an LPSTR whatever ec is.
		xdr.xdrEncodeInt(ec);
		pszValue.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ec = xdr.xdrDecodeInt();
		pszValue = new LPSTR(xdr);
	}
}
