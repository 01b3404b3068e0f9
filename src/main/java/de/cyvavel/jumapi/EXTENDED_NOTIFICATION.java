/*
 * Encodes ulEvent as an XDR integer and then pbEventParameters as a length-prefixed opaque block,
 * decoding both in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * Extended event: the event code, then its parameters as opaque bytes.
 */
public class EXTENDED_NOTIFICATION implements XdrAble {
    public int ulEvent;
    public byte[] pbEventParameters;

    public EXTENDED_NOTIFICATION() {
    }

    /**
     * Package-private, so only code in this package can build an instance from a stream.
     */
    EXTENDED_NOTIFICATION(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(ulEvent);
        // Per XDR, a 5-byte array takes 12 bytes: a 4-byte length, the data and 3 padding bytes.
        xdr.xdrEncodeDynamicOpaque(pbEventParameters);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        ulEvent = xdr.xdrDecodeInt();
        pbEventParameters = xdr.xdrDecodeDynamicOpaque();
    }
}
