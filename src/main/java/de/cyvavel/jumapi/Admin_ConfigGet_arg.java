/*
 * Argument record with the same layout as the delete argument: an object handle, then category and
 * id strings, read and written in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_ConfigGet_arg implements XdrAble {
	public HOBJECT obj;
	public LPSTR pszCategory;
	public LPSTR pszID;

	public Admin_ConfigGet_arg() {
	}

	public Admin_ConfigGet_arg(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	/**
	 * All three fields must be non-null here, and these calls must stay in the same order as in
	 * xdrDecode.
	 */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		obj.xdrEncode(xdr);
		pszCategory.xdrEncode(xdr);
		pszID.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		obj = new HOBJECT(xdr);
		pszCategory = new LPSTR(xdr);
		pszID = new LPSTR(xdr);
	}
}
