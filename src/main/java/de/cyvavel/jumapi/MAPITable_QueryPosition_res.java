/*
 * Four ints, hr, ulRow, ulNumerator and ulDenominator, moved over XDR in that order, 16 bytes in
 * all.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_QueryPosition_res implements XdrAble {
    public int hr;
    public int ulRow;
    public int ulNumerator;
    public int ulDenominator;

    public MAPITable_QueryPosition_res() {}

    public MAPITable_QueryPosition_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulRow);
        xdr.xdrEncodeInt(ulNumerator);
        // No check is made on ulDenominator, and no division happens here. A zero is written and
        // decoded as-is.
        xdr.xdrEncodeInt(ulDenominator);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        ulRow = xdr.xdrDecodeInt();
        ulNumerator = xdr.xdrDecodeInt();
        ulDenominator = xdr.xdrDecodeInt();
    }
}
