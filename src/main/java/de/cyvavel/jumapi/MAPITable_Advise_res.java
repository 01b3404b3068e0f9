/*
 * Holds the reply to a table-advise call, a status code followed by an object handle, serialized
 * over XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_Advise_res implements XdrAble {
    public int hr;
    public HOBJECT obj;
    public MAPITable_Advise_res() {
    }
    public MAPITable_Advise_res(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	xdr.xdrEncodeInt(hr);
	// obj has to be assigned before encoding, since the handle encodes itself.
	obj.xdrEncode(xdr);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	hr = xdr.xdrDecodeInt();
	obj = new HOBJECT(xdr);
    }
}
// End of MAPITable_Advise_res.java
