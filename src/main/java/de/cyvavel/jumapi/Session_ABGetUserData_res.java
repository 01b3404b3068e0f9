/*
 * Maps a reply of hr plus an optional ABUSERDATA onto XDR: first the int, then a boolean saying
 * whether the structure follows, then the structure itself. The decoding constructor simply
 * delegates to xdrDecode, so a new object can be built straight from a stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_ABGetUserData_res implements XdrAble {
    public int hr;
    public ABUSERDATA pData;

    public Session_ABGetUserData_res() {
    }

    public Session_ABGetUserData_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // A true presence flag means the ABUSERDATA bytes follow immediately, while false means
        // the record ends after the flag.
        if (pData != null) {
            xdr.xdrEncodeBoolean(true);
            pData.xdrEncode(xdr);
        } else
            xdr.xdrEncodeBoolean(false);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        boolean hasData;
        hasData = xdr.xdrDecodeBoolean();
        // Reads exactly what xdrEncode produced, and a false flag yields a null pData without
        // reading further.
        pData = hasData ? new ABUSERDATA(xdr) : null;
    }
}
// End of Session_ABGetUserData_res.java
