/*
 * Encodes and decodes the GetConfig reply as an int hr followed by an LPSPropValue. The value is
 * always present on the wire, unlike the flagged optional data in the address-book replies.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_GetConfig_res implements XdrAble {
    public int hr;
    public LPSPropValue pValue;

    public Session_GetConfig_res() {
    }

    public Session_GetConfig_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // pValue must be non-null, because there is no presence flag to encode its absence.
        pValue.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        // Constructs the LPSPropValue directly from the stream, right after hr.
        pValue = new LPSPropValue(xdr);
    }
}
// End of Session_GetConfig_res.java
