/*
 * Wraps a PROGRESSBAR that may be null for XDR transfer. Encoding sends a presence boolean and
 * then the PROGRESSBAR only when it exists; decoding reads that boolean and creates a PROGRESSBAR
 * from the following bytes only if it was true.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one PROGRESSBAR: a boolean presence flag, then the PROGRESSBAR when the flag is true.
 */
class LPPROGRESSBAR implements XdrAble {

    /** A pointer to a PROGRESSBAR structure */
    public PROGRESSBAR value;

    public LPPROGRESSBAR() {
    }

    public LPPROGRESSBAR(PROGRESSBAR value) {
        this.value = value;
    }

    public LPPROGRESSBAR(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        if (this.value != null) {
            // For null, only the false flag is written, which xdrDecode reads back as null.
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // Reading the flag first tells the decoder whether any PROGRESSBAR bytes follow at all.
        this.value = xdr.xdrDecodeBoolean() ? new PROGRESSBAR(xdr) : null;
    }
}
