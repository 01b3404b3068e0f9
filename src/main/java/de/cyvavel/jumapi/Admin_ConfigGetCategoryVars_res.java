/*
 * Result record with the same wire layout as the categories result: the int ec, then a category
 * list handled by LPCATEGORYLL.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_ConfigGetCategoryVars_res implements XdrAble {
	public int ec;
	public LPCATEGORYLL list;

	public Admin_ConfigGetCategoryVars_res() {
	}

	public Admin_ConfigGetCategoryVars_res(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// Both fields are written every time, so list needs a value before encoding whatever ec
		// holds.
		xdr.xdrEncodeInt(ec);
		list.xdrEncode(xdr);
	}

	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ec = xdr.xdrDecodeInt();
		list = new LPCATEGORYLL(xdr);
	}
}
