/*
 * Holds the reply to an add-recipient call, encoded to and decoded from XDR as two 32-bit
 * integers: the status hr, then the row id. Both methods must keep this field order to match the
 * other side.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Message_AddRecipient_res implements XdrAble {
    public int hr;
    public int ulRowid;
    public Message_AddRecipient_res() {
    }
    public Message_AddRecipient_res(XdrDecodingStream xdr)
	       throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	xdr.xdrEncodeInt(hr);
	xdr.xdrEncodeInt(ulRowid);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	hr = xdr.xdrDecodeInt();
	ulRowid = xdr.xdrDecodeInt();
    }
}
// End of Message_AddRecipient_res.java
