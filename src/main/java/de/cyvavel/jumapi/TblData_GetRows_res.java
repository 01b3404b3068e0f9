/*
 * Reply of hr followed by an LPSRowSet, encoded in that order with no presence flag. Decoding
 * always builds a new LPSRowSet from the stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class TblData_GetRows_res implements XdrAble {
    public int hr;
    public LPSRowSet pRows;

    public TblData_GetRows_res() {
    }

    public TblData_GetRows_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // pRows must be non-null, because unlike the optional replies there is no flag for a
        // missing row set.
        pRows.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        pRows = new LPSRowSet(xdr);
    }
}
// End of TblData_GetRows_res.java
