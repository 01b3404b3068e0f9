/*
 * Serializes the Logon2 argument: an HOBJECT, an LPSTR host, two LPWSTR values, then three ints.
 * Each object field encodes itself into the shared stream, and the three ints follow as fixed
 * four-byte values. The sequence must match on both ends, because XDR records carry no tags, only
 * positions.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_Logon2_arg implements XdrAble {
    public HOBJECT obj;
    public LPSTR pszHost;
    public LPWSTR pwszUser;
    public LPWSTR pwszPassword;
    public int ulSessionFlags;
    public int ulCodePage;
    public int ulLocaleID;

    public Session_Logon2_arg() {
    }

    public Session_Logon2_arg(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        pszHost.xdrEncode(xdr);
        // pwszUser comes before pwszPassword. Both are LPWSTR, so a swapped order would still
        // decode without error, but with the two values exchanged.
        pwszUser.xdrEncode(xdr);
        pwszPassword.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulSessionFlags);
        xdr.xdrEncodeInt(ulCodePage);
        xdr.xdrEncodeInt(ulLocaleID);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        // All four object fields are rebuilt from the stream before any int is read, mirroring
        // xdrEncode.
        obj = new HOBJECT(xdr);
        pszHost = new LPSTR(xdr);
        pwszUser = new LPWSTR(xdr);
        pwszPassword = new LPWSTR(xdr);
        ulSessionFlags = xdr.xdrDecodeInt();
        ulCodePage = xdr.xdrDecodeInt();
        ulLocaleID = xdr.xdrDecodeInt();
    }
}
// End of Session_Logon2_arg.java
