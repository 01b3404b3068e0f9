/*
 * Result record of the int ec, an entry id string and the first node of an ACL list, whose own
 * encoding is left to LPMYACL.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_FolderGetAcl_res implements XdrAble {
	public int ec;
	public LPSTR pszEID;
	public LPMYACL first;

	public Admin_FolderGetAcl_res() {
	}

	public Admin_FolderGetAcl_res(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// Fields go out and come back in the order ec, pszEID, first, and each must be set before
		// encoding.
		xdr.xdrEncodeInt(ec);
		pszEID.xdrEncode(xdr);
		first.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ec = xdr.xdrDecodeInt();
		pszEID = new LPSTR(xdr);
		first = new LPMYACL(xdr);
	}
}
