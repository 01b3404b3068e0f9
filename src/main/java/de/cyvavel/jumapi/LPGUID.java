/*
 * Handles a GUID that may be missing from an XDR record. xdrEncode writes true plus the GUID, or
 * just false, and xdrDecode uses the boolean it reads to choose between decoding a new GUID and
 * storing null.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one GUID: a boolean presence flag, then the GUID when the flag is true.
 */
class LPGUID implements XdrAble {

    /** A pointer to a GUID structure */
    public GUID value;

    public LPGUID() {
    }

    public LPGUID(GUID value) {
        this.value = value;
    }

    public LPGUID(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        if (this.value != null) {
            // Only reached for a present GUID, so the GUID's bytes never appear after a false
            // flag.
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // A false flag leaves value null, so callers must check for null before using the GUID.
        this.value = xdr.xdrDecodeBoolean() ? new GUID(xdr) : null;
    }
}
