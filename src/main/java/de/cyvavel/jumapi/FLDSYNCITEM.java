/*
 * XDR codec for one folder sync item: an action code, folder key, object type and handle, name,
 * old and new parent keys, and folder type. Encoding and decoding use the same field order, and
 * encoding needs every object field to be non-null.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FLDSYNCITEM implements XdrAble {
	public int			action;
	public SBinary		folderkey;
	public int			ulObjType;
	public HOBJECT		obj;
	public LPWSTR		pwszName;
	public SBinary		oldparentkey;
	public SBinary		newparentkey;
	public int			ulFolderType;
	public FLDSYNCITEM() 										{}
	public FLDSYNCITEM(XdrDecodingStream xdr) throws OncRpcException, IOException { xdrDecode(xdr); }

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		xdr.xdrEncodeInt(action);
		folderkey.xdrEncode(xdr);
		xdr.xdrEncodeInt(ulObjType);
		obj.xdrEncode(xdr);
		pwszName.xdrEncode(xdr);
		oldparentkey.xdrEncode(xdr);
		newparentkey.xdrEncode(xdr);
		xdr.xdrEncodeInt(ulFolderType);
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		action = xdr.xdrDecodeInt();
		folderkey = new SBinary(xdr);
		ulObjType = xdr.xdrDecodeInt();
		obj = new HOBJECT(xdr);
		pwszName = new LPWSTR(xdr);
		oldparentkey = new SBinary(xdr);
		newparentkey = new SBinary(xdr);
		ulFolderType = xdr.xdrDecodeInt();
	}
}
