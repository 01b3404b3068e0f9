/*
 * Sends a handle plus two ints, lRowCount and ulFlags, through XDR. The decode order matches the
 * encode order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_QueryRows_arg implements XdrAble {
    public HOBJECT obj;
    public int lRowCount;
    public int ulFlags;

    public MAPITable_QueryRows_arg() {}

    public MAPITable_QueryRows_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        // The count is written as a signed 32-bit value, so a negative count such as -3 survives
        // the round trip unchanged.
        xdr.xdrEncodeInt(lRowCount);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        lRowCount = xdr.xdrDecodeInt();
        ulFlags = xdr.xdrDecodeInt();
    }
}
