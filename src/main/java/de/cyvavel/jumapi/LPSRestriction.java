/*
 * Lets an SRestriction be left out of an XDR record. A boolean flag comes first, and the
 * SRestriction follows only when the flag is true; xdrDecode reads the flag and then either
 * decodes a new SRestriction or stores null.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one SRestriction: a boolean presence flag, then the SRestriction when the flag is true.
 */
class LPSRestriction implements XdrAble {

    /** A pointer to a SRestriction structure */
    public SRestriction value;

    public LPSRestriction() {
    }

    public LPSRestriction(SRestriction value) {
        this.value = value;
    }

    public LPSRestriction(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        if (this.value != null) {
            // Only a present SRestriction writes its own encoding, so an absent one adds nothing
            // after the flag.
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // A false flag gives null, and callers must treat a null value as no restriction being
        // present.
        this.value = xdr.xdrDecodeBoolean() ? new SRestriction(xdr) : null;
    }
}
