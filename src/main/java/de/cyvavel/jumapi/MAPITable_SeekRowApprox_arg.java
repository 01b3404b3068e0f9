/*
 * Sends a handle followed by a numerator/denominator pair of ints through XDR, with matching
 * encode and decode order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_SeekRowApprox_arg implements XdrAble {
    public HOBJECT obj;
    public int ulNumerator;
    public int ulDenominator;

    public MAPITable_SeekRowApprox_arg() {}

    public MAPITable_SeekRowApprox_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulNumerator);
        // Both values are written raw. A pair such as 1 and 2 arrives as those two ints; no
        // fraction is computed or checked here.
        xdr.xdrEncodeInt(ulDenominator);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        ulNumerator = xdr.xdrDecodeInt();
        ulDenominator = xdr.xdrDecodeInt();
    }
}
