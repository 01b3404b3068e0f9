/*
 * Argument record of an LPSTR followed by an int usage, encoded and decoded over XDR in that
 * order. The LPSTR must be set before encoding, while usage stays zero if left alone.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_RegClientCert_arg implements XdrAble {
    public LPSTR pszPassword;
    public int usage;

    public Session_RegClientCert_arg() {
    }

    public Session_RegClientCert_arg(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        pszPassword.xdrEncode(xdr);
        xdr.xdrEncodeInt(usage);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        // The LPSTR is read first, so usage comes from the four bytes that follow it.
        pszPassword = new LPSTR(xdr);
        usage = xdr.xdrDecodeInt();
    }
}
// End of Session_RegClientCert_arg.java
