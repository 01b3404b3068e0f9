/*
 * Encodes the OpenStore argument with ints and objects interleaved: an HOBJECT, ulFlags, an
 * LPWSTR, then bIsPublic. Decoding follows the same interleaving, so each int read sits between
 * the object reads exactly as written.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_OpenStore_arg implements XdrAble {
    public HOBJECT obj;
    public int ulFlags;
    public LPWSTR pwszStoreUser;
    /**
     * Held as an int rather than a boolean, so it is sent as a four-byte XDR int, and any value,
     * not just 0 or 1, round-trips unchanged.
     */
    public int bIsPublic;

    public Session_OpenStore_arg() {
    }

    public Session_OpenStore_arg(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
        // pwszStoreUser is encoded without a null check and must be set before encoding.
        pwszStoreUser.xdrEncode(xdr);
        xdr.xdrEncodeInt(bIsPublic);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        ulFlags = xdr.xdrDecodeInt();
        pwszStoreUser = new LPWSTR(xdr);
        bIsPublic = xdr.xdrDecodeInt();
    }
}
// End of Session_OpenStore_arg.java
