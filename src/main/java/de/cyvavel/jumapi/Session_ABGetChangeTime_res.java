/*
 * Holds the reply to the address book change time call: an int result code, then a FILETIME,
 * always encoded and decoded in that fixed order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_ABGetChangeTime_res implements XdrAble {
	public int hr;
	public FILETIME ft;
	public Session_ABGetChangeTime_res() {
		// There is nothing to do.
	}
	public Session_ABGetChangeTime_res(XdrDecodingStream xdr)
		throws OncRpcException, IOException
	{
		xdrDecode(xdr);
	}
	public void xdrEncode(XdrEncodingStream xdr)
		throws OncRpcException, IOException
	{
		xdr.xdrEncodeInt(hr);
		// FILETIME is written with no presence flag, so ft must be set before encoding.
		ft.xdrEncode(xdr);
	}
	public void xdrDecode(XdrDecodingStream xdr)
		throws OncRpcException, IOException
	{
		hr = xdr.xdrDecodeInt();
		ft = new FILETIME(xdr);
	}
}
