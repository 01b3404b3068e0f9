/*
 * Encodes an ADRENTRY that may be absent. The writer emits a boolean saying whether the entry is
 * there and, only if it is, the entry itself; the reader consumes the boolean first and decodes an
 * ADRENTRY only when it is true.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one ADRENTRY: a boolean presence flag, then the ADRENTRY when the flag is true.
 */
class LPADRENTRY implements XdrAble {

    /** A pointer to a ADRENTRY structure */
    public ADRENTRY value;

    public LPADRENTRY() {
    }

    public LPADRENTRY(ADRENTRY value) {
        this.value = value;
    }

    public LPADRENTRY(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        // Skipping the body for null keeps the stream aligned, because xdrDecode reads no ADRENTRY
        // after a false flag.
        if (this.value != null) {
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // Null on a false flag even if value held an entry before this call.
        this.value = xdr.xdrDecodeBoolean() ? new ADRENTRY(xdr) : null;
    }
}
