/*
 * Carries an int hr and a sort-order set through XDR, with hr first in both directions.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_QuerySortOrder_res implements XdrAble {
    public int hr;
    public LPSSortOrderSet lpSortCriteria;

    public MAPITable_QuerySortOrder_res() {}

    public MAPITable_QuerySortOrder_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // A null lpSortCriteria throws only after hr has been written, leaving a partial record on
        // the stream.
        lpSortCriteria.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        lpSortCriteria = new LPSSortOrderSet(xdr);
    }
}
