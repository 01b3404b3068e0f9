/*
 * Argument record of an object handle, an entry id string and a user id string, written and read
 * in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_FolderGetRights_arg implements XdrAble {
	public HOBJECT obj;
	public LPSTR pszEID;
	public LPSTR pszUserId;

	public Admin_FolderGetRights_arg() {
	}

	public Admin_FolderGetRights_arg(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * All three fields must be set before encoding, and their order must stay in step with
	 * xdrDecode.
	 */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		obj.xdrEncode(xdr);
		pszEID.xdrEncode(xdr);
		pszUserId.xdrEncode(xdr);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		obj = new HOBJECT(xdr);
		pszEID = new LPSTR(xdr);
		pszUserId = new LPSTR(xdr);
	}
}
