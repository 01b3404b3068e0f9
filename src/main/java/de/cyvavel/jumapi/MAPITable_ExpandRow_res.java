/*
 * Holds the reply to an expand-row call: a status code, the returned row set, then a trailing int
 * ulMoreRows, serialized over XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_ExpandRow_res implements XdrAble {
    public int hr;
    public LPSRowSet lpRows;
    public int ulMoreRows;
    public MAPITable_ExpandRow_res() {
    }
    public MAPITable_ExpandRow_res(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	xdr.xdrEncodeInt(hr);
	lpRows.xdrEncode(xdr);
	xdr.xdrEncodeInt(ulMoreRows);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	hr = xdr.xdrDecodeInt();
	// The row set is decoded by its own stream constructor, which must consume exactly its own
	// bytes so that ulMoreRows is read from the right place.
	lpRows = new LPSRowSet(xdr);
	ulMoreRows = xdr.xdrDecodeInt();
    }
}
// End of MAPITable_ExpandRow_res.java
