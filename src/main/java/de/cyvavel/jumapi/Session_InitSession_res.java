/*
 * Reply for InitSession: hr as an XDR int followed by an HOBJECT, both always present. Decoding
 * restores them in the same order they are encoded.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_InitSession_res implements XdrAble {
    public int hr;
    public HOBJECT obj;

    public Session_InitSession_res() {
    }

    public Session_InitSession_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // With no presence flag, a null obj throws NullPointerException instead of producing a
        // record.
        obj.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        // The HOBJECT reads its encoding from where hr left off.
        obj = new HOBJECT(xdr);
    }
}
// End of Session_InitSession_res.java
