/*
 * Holds the reply to looking up a user by internal address: an int result code, then an optional
 * ABUSERDATA sent as a presence flag plus data.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_ABGetUserDataByInternalAddress_res implements XdrAble {
	public int hr;
	public ABUSERDATA pData;
	public Session_ABGetUserDataByInternalAddress_res() {
		// There is nothing to do.
	}
	public Session_ABGetUserDataByInternalAddress_res(XdrDecodingStream xdr)
		throws OncRpcException, IOException
	{
		xdrDecode(xdr);
	}
	public void xdrEncode(XdrEncodingStream xdr)
		throws OncRpcException, IOException
	{
		xdr.xdrEncodeInt(hr);
		// A null pData becomes a lone false flag with no data after it.
		if(pData!=null) {
			xdr.xdrEncodeBoolean(true);
			pData.xdrEncode(xdr);
		} else {
			xdr.xdrEncodeBoolean(false);
		}
	}
	public void xdrDecode(XdrDecodingStream xdr)
		throws OncRpcException, IOException
	{
		hr = xdr.xdrDecodeInt();
		// Reads in the same order as encoding; a false flag leaves pData null.
		pData = xdr.xdrDecodeBoolean() ? new ABUSERDATA(xdr) : null;
	}
}
