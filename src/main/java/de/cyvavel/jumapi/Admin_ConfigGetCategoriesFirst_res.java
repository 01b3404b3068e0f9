/*
 * Result record holding the int ec and one category string; ec travels first and the string
 * second, in both directions.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_ConfigGetCategoriesFirst_res implements XdrAble {
	public int ec;
	public LPSTR pszCategory;

	public Admin_ConfigGetCategoriesFirst_res() {
	}

	public Admin_ConfigGetCategoriesFirst_res(final XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// pszCategory must be set whatever ec holds, since it is always encoded.
		xdr.xdrEncodeInt(ec);
		pszCategory.xdrEncode(xdr);
	}

	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ec = xdr.xdrDecodeInt();
		pszCategory = new LPSTR(xdr);
	}
}
