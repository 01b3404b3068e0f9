/*
 * Gives an optional ROWENTRY a fixed wire rule: one boolean, then the ROWENTRY only when the
 * boolean is true. xdrEncode derives the boolean from whether value is null, and xdrDecode
 * reverses this exactly.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one ROWENTRY: a boolean presence flag, then the ROWENTRY when the flag is true.
 */
class LPROWENTRY implements XdrAble {

    /** A pointer to a ROWENTRY structure */
    public ROWENTRY value;

    public LPROWENTRY() {
    }

    public LPROWENTRY(ROWENTRY value) {
        this.value = value;
    }

    public LPROWENTRY(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        if (this.value != null) {
            // The ROWENTRY encodes its own contents; here only the flag and the choice to write it
            // are handled.
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // Stores null after a false flag, or a ROWENTRY decoded from the stream after a true one.
        this.value = xdr.xdrDecodeBoolean() ? new ROWENTRY(xdr) : null;
    }
}
