/*
 * Wraps the handle's LONGLONG so it can travel as an XDR field inside the call argument records.
 * Encoding delegates entirely to the LONGLONG, and decoding replaces value with a fresh LONGLONG
 * read from the stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * Handle of a remote object: a 64 bit value, sent as high int then low int.
 */
public class HOBJECT implements XdrAble {
    public LONGLONG value;

    public HOBJECT() {
        // value is never null after this constructor, so a default handle can reach xdrEncode
        // without a null check.
        value = new LONGLONG();
    }

    public HOBJECT(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        value.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        value = new LONGLONG(xdr);
    }
}
