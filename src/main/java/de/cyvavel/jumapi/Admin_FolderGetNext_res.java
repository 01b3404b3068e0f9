/*
 * Result record with the same layout as the first-folder result: ec, entry id, name, then
 * subfolder.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_FolderGetNext_res implements XdrAble {
	public int ec;
	public LPSTR pszEID;
	public LPSTR pszName;
	public int subfolder;

	public Admin_FolderGetNext_res() {
	}

	public Admin_FolderGetNext_res(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * Both strings must be non-null here, and the int order (ec first, subfolder last) must match
	 * xdrDecode.
	 */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(ec);
		pszEID.xdrEncode(xdr);
		pszName.xdrEncode(xdr);
		xdr.xdrEncodeInt(subfolder);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ec = xdr.xdrDecodeInt();
		pszEID = new LPSTR(xdr);
		pszName = new LPSTR(xdr);
		subfolder = xdr.xdrDecodeInt();
	}
}
