/*
 * Two ints, hr then ulCount, written and read over XDR in a fixed order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_GetRowCount_res implements XdrAble {
    public int hr;
    public int ulCount;

    public MAPITable_GetRowCount_res() {}

    public MAPITable_GetRowCount_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    /**
     * The record is always 8 bytes, and ulCount passes through unchecked; a signed Java int
     * carries any 32-bit value.
     */
    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulCount);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        ulCount = xdr.xdrDecodeInt();
    }
}
