/*
 * Puts an optional MYACL on an XDR stream. A boolean first tells the reader whether a MYACL
 * follows, and xdrDecode honours it by either decoding a fresh MYACL or setting value to null.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Nullable pointer to one MYACL: a boolean presence flag, then the MYACL when the flag is true.
 */
class LPMYACL implements XdrAble {

    /** A pointer to a MYACL structure */
    public MYACL value;

    public LPMYACL() {
    }

    public LPMYACL(MYACL value) {
        this.value = value;
    }

    public LPMYACL(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        xdr.xdrEncodeBoolean(this.value != null);
        if (this.value != null) {
            // Writing the body only after a true flag keeps the layout in step with xdrDecode.
            this.value.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // Replaces value in both branches, so no earlier MYACL survives a decode.
        this.value = xdr.xdrDecodeBoolean() ? new MYACL(xdr) : null;
    }
}
