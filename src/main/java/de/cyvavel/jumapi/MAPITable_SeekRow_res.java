/*
 * Two ints, hr then lRowsSought, exchanged over XDR, 8 bytes in all.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_SeekRow_res implements XdrAble {
    public int hr;
    public int lRowsSought;

    public MAPITable_SeekRow_res() {}

    public MAPITable_SeekRow_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // lRowsSought is signed, so a negative result round-trips unchanged; no range is enforced.
        xdr.xdrEncodeInt(lRowsSought);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        lRowsSought = xdr.xdrDecodeInt();
    }
}
