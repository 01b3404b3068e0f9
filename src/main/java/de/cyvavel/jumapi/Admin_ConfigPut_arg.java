/*
 * Argument record carrying an object handle and three strings (category, id and value), encoded
 * and decoded in that fixed order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_ConfigPut_arg implements XdrAble {
	public HOBJECT obj;
	public LPSTR pszCategory;
	public LPSTR pszID;
	public LPSTR pszValue;

	public Admin_ConfigPut_arg() {
	}

	public Admin_ConfigPut_arg(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	/**
	 * The first three fields match the get argument, with the value string appended last; all four
	 * must be set.
	 */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		obj.xdrEncode(xdr);
		pszCategory.xdrEncode(xdr);
		pszID.xdrEncode(xdr);
		pszValue.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		obj = new HOBJECT(xdr);
		pszCategory = new LPSTR(xdr);
		pszID = new LPSTR(xdr);
		pszValue = new LPSTR(xdr);
	}
}
