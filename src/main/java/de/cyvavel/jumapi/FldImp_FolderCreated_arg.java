/*
 * XDR codec for a folder-created record: a handle, folder key, parent key, name, and folder type.
 * Encoding and decoding share one field order, and the object fields must be non-null before
 * encoding.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldImp_FolderCreated_arg implements XdrAble {
	public HOBJECT		obj;
	public SBinary		key;
	public SBinary		parentkey;
	public LPWSTR		pwszName;
	public int			ulFolderType;
	public FldImp_FolderCreated_arg() 						{}
	public FldImp_FolderCreated_arg(XdrDecodingStream xdr) throws OncRpcException, IOException { xdrDecode(xdr); }

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		obj.xdrEncode(xdr);
		key.xdrEncode(xdr);
		parentkey.xdrEncode(xdr);
		pwszName.xdrEncode(xdr);
		xdr.xdrEncodeInt(ulFolderType);
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		obj = new HOBJECT(xdr);
		key = new SBinary(xdr);
		parentkey = new SBinary(xdr);
		pwszName = new LPWSTR(xdr);
		ulFolderType = xdr.xdrDecodeInt();
	}
}
