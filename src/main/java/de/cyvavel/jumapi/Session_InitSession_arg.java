/*
 * Wraps a single LPWSTR as the InitSession argument and encodes or decodes nothing else. Because
 * that one field is encoded without a null check, pwszArgs must be assigned before xdrEncode is
 * called.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_InitSession_arg implements XdrAble {
    public LPWSTR pwszArgs;

    public Session_InitSession_arg() {
    }

    public Session_InitSession_arg(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        pwszArgs.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        // Decoding always replaces pwszArgs with a newly read LPWSTR.
        pwszArgs = new LPWSTR(xdr);
    }
}
// End of Session_InitSession_arg.java
