/*
 * XDR codec for a result holding an hr status, an object type and an object handle. The three
 * fields are written and read in that order, and obj must be non-null before encoding.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldImp_FolderCreated_res implements XdrAble {
	public int			hr;
	public int			ulObjType;
	public HOBJECT		obj;
	public FldImp_FolderCreated_res() 						{}
	public FldImp_FolderCreated_res(XdrDecodingStream xdr) throws OncRpcException, IOException { xdrDecode(xdr); }

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		xdr.xdrEncodeInt(hr);
		xdr.xdrEncodeInt(ulObjType);
		obj.xdrEncode(xdr);
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		hr = xdr.xdrDecodeInt();
		ulObjType = xdr.xdrDecodeInt();
		obj = new HOBJECT(xdr);
	}
}
