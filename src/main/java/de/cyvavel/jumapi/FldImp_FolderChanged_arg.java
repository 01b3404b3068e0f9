/*
 * XDR codec for a folder-changed record: a handle, folder key, name, and old and new parent keys.
 * Decoding reads the fields in the same order encoding writes them, and every field must be
 * non-null before encoding.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldImp_FolderChanged_arg implements XdrAble {
	public HOBJECT		obj;
	public SBinary		key;
	public LPWSTR		pwszName;
	public SBinary		oldparentkey;
	public SBinary		newparentkey;
	public FldImp_FolderChanged_arg() 						{}
	public FldImp_FolderChanged_arg(XdrDecodingStream xdr) throws OncRpcException, IOException { xdrDecode(xdr); }

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		obj.xdrEncode(xdr);
		key.xdrEncode(xdr);
		pwszName.xdrEncode(xdr);
		oldparentkey.xdrEncode(xdr);
		newparentkey.xdrEncode(xdr);
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		obj = new HOBJECT(xdr);
		key = new SBinary(xdr);
		pwszName = new LPWSTR(xdr);
		oldparentkey = new SBinary(xdr);
		newparentkey = new SBinary(xdr);
	}
}
