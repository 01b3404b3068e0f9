/*
 * Holds the reply to a create-bookmark call: a status code, then the bookmark value, both as XDR
 * ints.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_CreateBookmark_res implements XdrAble {
    public int hr;
    public int bkPosition;
    public MAPITable_CreateBookmark_res() {
    }
    public MAPITable_CreateBookmark_res(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	// Each XDR int takes four bytes, so this reply is always exactly eight bytes on the wire, and
	// decoding reads the same two ints in the same order.
	xdr.xdrEncodeInt(hr);
	xdr.xdrEncodeInt(bkPosition);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	hr = xdr.xdrDecodeInt();
	bkPosition = xdr.xdrDecodeInt();
    }
}
// End of MAPITable_CreateBookmark_res.java
