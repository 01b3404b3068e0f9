/*
 * Result record pairing the int ec with a category list, whose own wire layout is left to
 * LPCATEGORYLL.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_ConfigGetCategories_res implements XdrAble {
	public int ec;
	public LPCATEGORYLL list;

	public Admin_ConfigGetCategories_res() {
	}

	public Admin_ConfigGetCategories_res(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// ec is written before the list and read before it, and list must be non-null when
		// encoding.
		xdr.xdrEncodeInt(ec);
		list.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ec = xdr.xdrDecodeInt();
		list = new LPCATEGORYLL(xdr);
	}
}
