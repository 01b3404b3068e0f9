/*
 * Makes a CATEGORYLL optional inside an XDR record. Encoding writes the presence boolean and then,
 * when set, the CATEGORYLL's own encoding; decoding mirrors this, creating a CATEGORYLL only if
 * the boolean read is true and leaving value null otherwise.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one CATEGORYLL: a boolean presence flag, then the CATEGORYLL when the flag is true.
 */
class LPCATEGORYLL implements XdrAble {

    /** A pointer to a CATEGORYLL structure */
    public CATEGORYLL value;

    public LPCATEGORYLL() {
    }

    public LPCATEGORYLL(CATEGORYLL value) {
        this.value = value;
    }

    public LPCATEGORYLL(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        // A null value writes only the false flag; no placeholder CATEGORYLL is sent.
        if (this.value != null) {
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // The flag must be read before any CATEGORYLL bytes, matching the order in xdrEncode.
        this.value = xdr.xdrDecodeBoolean() ? new CATEGORYLL(xdr) : null;
    }
}
