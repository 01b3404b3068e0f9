/*
 * Serializes a reply that carries hr and an optional ABUSERDATA to and from an XDR stream. It
 * follows the XDR optional-data pattern: a boolean presence flag comes before the nested
 * structure. Encoding and decoding must read and write the fields in the same order, hr first, for
 * both sides to agree.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_ABGetUserDataBySmtpAddress_res implements XdrAble {
    public int hr;
    public ABUSERDATA pData;

    public Session_ABGetUserDataBySmtpAddress_res() {
    }

    public Session_ABGetUserDataBySmtpAddress_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // A null pData is written as a single false flag, so encoding never dereferences a null
        // reference.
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
        // When the flag is false, no further bytes are consumed and pData ends up null, matching
        // what xdrEncode writes.
        pData = hasData ? new ABUSERDATA(xdr) : null;
    }
}
// End of Session_ABGetUserDataBySmtpAddress_res.java
