/*
 * Holds the reply to a collapse-row call: the status code, then a row count, both encoded as XDR
 * ints.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_CollapseRow_res implements XdrAble {
    public int hr;
    public int ulRowCount;
    public MAPITable_CollapseRow_res() {
    }
    public MAPITable_CollapseRow_res(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	xdr.xdrEncodeInt(hr);
	xdr.xdrEncodeInt(ulRowCount);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	// Decode order matches encode order; both fields are 4-byte ints, so a mismatch would not be
	// detected, only misread.
	hr = xdr.xdrDecodeInt();
	ulRowCount = xdr.xdrDecodeInt();
    }
}
// End of MAPITable_CollapseRow_res.java
