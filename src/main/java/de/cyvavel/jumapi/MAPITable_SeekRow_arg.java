/*
 * A handle followed by two ints, bkOrigin then lRowCount, serialized through XDR. xdrDecode uses
 * the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_SeekRow_arg implements XdrAble {
    public HOBJECT obj;
    public int bkOrigin;
    public int lRowCount;

    public MAPITable_SeekRow_arg() {}

    public MAPITable_SeekRow_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        xdr.xdrEncodeInt(bkOrigin);
        // The count is a signed 32-bit int, so negative values such as -5 encode and decode
        // unchanged.
        xdr.xdrEncodeInt(lRowCount);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        bkOrigin = xdr.xdrDecodeInt();
        lRowCount = xdr.xdrDecodeInt();
    }
}
