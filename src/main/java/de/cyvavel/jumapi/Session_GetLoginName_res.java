/*
 * Reply record of hr followed by an LPWSTR login name, serialized over XDR in that fixed order.
 * The stream constructor fills both fields in one step by delegating to xdrDecode.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_GetLoginName_res implements XdrAble {
    public int hr;
    public LPWSTR pwszLoginName;

    public Session_GetLoginName_res() {
    }

    public Session_GetLoginName_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // There is no null handling here, so pwszLoginName has to be set before encoding.
        pwszLoginName.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        // Each decode builds a new LPWSTR from the stream, replacing any previous value.
        pwszLoginName = new LPWSTR(xdr);
    }
}
// End of Session_GetLoginName_res.java
