/*
 * Builds the wire form of a GetConfig request: an HOBJECT, two LPSTR values, then ulFlags.
 * Encoding and decoding walk the fields in the same order, and that order is the only thing tying
 * a byte position to a field.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_GetConfig_arg implements XdrAble {
    public HOBJECT obj;
    public LPSTR pszCategory;
    public LPSTR pszID;
    public int ulFlags;

    public Session_GetConfig_arg() {
    }

    public Session_GetConfig_arg(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        // All three object fields are encoded without null checks, so callers must fill obj,
        // pszCategory and pszID first.
        obj.xdrEncode(xdr);
        pszCategory.xdrEncode(xdr);
        pszID.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        // pszCategory is read before pszID. Swapping these two lines would silently exchange their
        // values rather than fail, since both have the same type.
        pszCategory = new LPSTR(xdr);
        pszID = new LPSTR(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }
}
// End of Session_GetConfig_arg.java
