/*
 * Result record of the int ec, an entry id string, a name string and the int subfolder, moved over
 * XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_FolderGetFirst_res implements XdrAble {
	public int ec;
	public LPSTR pszEID;
	public LPSTR pszName;
	public int subfolder;

	public Admin_FolderGetFirst_res() {
	}

	public Admin_FolderGetFirst_res(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	/**
	 * Both strings must be set before encoding; subfolder is written last, after the name, and
	 * xdrDecode reads it last too.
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
