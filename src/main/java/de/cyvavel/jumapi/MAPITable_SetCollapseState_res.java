/*
 * Two ints, hr then bkLocation, serialized over XDR with a fixed 8-byte layout.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_SetCollapseState_res implements XdrAble {
    public int hr;
    public int bkLocation;

    public MAPITable_SetCollapseState_res() {}

    public MAPITable_SetCollapseState_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // bkLocation is passed through as a raw 32-bit value with no interpretation in this class.
        xdr.xdrEncodeInt(bkLocation);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        bkLocation = xdr.xdrDecodeInt();
    }
}
