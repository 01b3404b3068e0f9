/*
 * Serialises an optional MAPINAMEID behind a presence boolean. The reader reads the boolean first
 * and decodes a MAPINAMEID only when it is true, so the field is one boolean long when empty and
 * longer when filled.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one MAPINAMEID: a boolean presence flag, then the MAPINAMEID when the flag is true.
 */
class LPMAPINAMEID implements XdrAble {

    /** A pointer to a MAPINAMEID structure */
    public MAPINAMEID value;

    public LPMAPINAMEID() {
    }

    public LPMAPINAMEID(MAPINAMEID value) {
        this.value = value;
    }

    public LPMAPINAMEID(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        if (this.value != null) {
            // The MAPINAMEID writes its own fields; this class adds only the leading flag.
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // A true flag builds a new MAPINAMEID straight from the stream; a false flag stores null.
        this.value = xdr.xdrDecodeBoolean() ? new MAPINAMEID(xdr) : null;
    }
}
