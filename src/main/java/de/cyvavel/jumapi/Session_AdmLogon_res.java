/*
 * Holds the AdmLogon reply: hr, ulObjType and an HOBJECT, encoded as two ints followed by the
 * nested object. xdrDecode rebuilds the same sequence and allocates a new HOBJECT on every decode.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_AdmLogon_res implements XdrAble {
    public int hr;
    public int ulObjType;
    public HOBJECT obj;

    public Session_AdmLogon_res() {
    }

    public Session_AdmLogon_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulObjType);
        // obj has no presence flag, so it must be non-null when encoding, or a
        // NullPointerException follows.
        obj.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        ulObjType = xdr.xdrDecodeInt();
        // The HOBJECT constructor reads its own bytes from the stream position left after the two
        // ints.
        obj = new HOBJECT(xdr);
    }
}
// End of Session_AdmLogon_res.java
