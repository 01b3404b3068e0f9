/*
 * Lets an optional ACTIONS be one field of an XDR record. The presence flag written by xdrEncode
 * is read back by xdrDecode to decide whether an ACTIONS follows, so both sides agree on how many
 * bytes belong to this field.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one ACTIONS: a boolean presence flag, then the ACTIONS when the flag is true.
 */
class LPACTIONS implements XdrAble {

    /** A pointer to a ACTIONS structure */
    public ACTIONS value;

    public LPACTIONS() {
    }

    public LPACTIONS(ACTIONS value) {
        this.value = value;
    }

    public LPACTIONS(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        // Nothing follows a false flag, so a null pointer costs exactly one XDR boolean on the
        // wire.
        if (this.value != null) {
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // A false flag resets value to null, so decoding into a reused instance never keeps an
        // earlier ACTIONS.
        this.value = xdr.xdrDecodeBoolean() ? new ACTIONS(xdr) : null;
    }
}
