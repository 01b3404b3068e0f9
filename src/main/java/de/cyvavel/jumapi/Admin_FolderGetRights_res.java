/*
 * Result record of two plain ints, ec then mask, moved over XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Admin_FolderGetRights_res implements XdrAble {
	public int ec;
	public int mask;

	public Admin_FolderGetRights_res() {
	}

	public Admin_FolderGetRights_res(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * No field here can be null, so a default-constructed instance encodes as two zeros.
	 */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(ec);
		xdr.xdrEncodeInt(mask);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ec = xdr.xdrDecodeInt();
		mask = xdr.xdrDecodeInt();
	}
}
