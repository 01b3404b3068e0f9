/*
 * Argument record made of an object handle followed by two narrow strings, category and id, sent
 * and read over XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_ConfigDel_arg implements XdrAble {
	public HOBJECT obj;
	public LPSTR pszCategory;
	public LPSTR pszID;

	public Admin_ConfigDel_arg() {
	}

	public Admin_ConfigDel_arg(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	/**
	 * All three fields must be set before encoding, and the write order here must match xdrDecode
	 * for the record to read back.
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
