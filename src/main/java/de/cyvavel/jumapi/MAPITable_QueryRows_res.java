/*
 * An int hr followed by a row set, serialized over XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_QueryRows_res implements XdrAble {
    public int hr;
    public LPSRowSet lpRows;

    public MAPITable_QueryRows_res() {}

    public MAPITable_QueryRows_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // lpRows must be set before encoding. xdrDecode always replaces it with a new object built
        // from the stream.
        lpRows.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        lpRows = new LPSRowSet(xdr);
    }
}
