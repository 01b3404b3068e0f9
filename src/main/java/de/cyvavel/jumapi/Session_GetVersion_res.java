/*
 * Two plain ints, hr and then ulVersion, make up this reply. Each is a four-byte XDR integer, so
 * the encoded record is eight bytes. Primitive fields default to zero, so encoding a newly built
 * object writes two zeros rather than failing.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_GetVersion_res implements XdrAble {
    public int hr;
    public int ulVersion;

    public Session_GetVersion_res() {
    }

    public Session_GetVersion_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulVersion);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        ulVersion = xdr.xdrDecodeInt();
    }
}
// End of Session_GetVersion_res.java
