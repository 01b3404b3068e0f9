/*
 * Encoding always emits a full SPropValue and decoding always reads one, so this field has a fixed
 * shape on the wire with no leading marker. Null is therefore represented inside the value itself
 * rather than by the pointer.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * Pointer to one property value. The value goes on the wire without a presence flag; a null
 * pointer is sent as a PR_NULL value.
 */
class LPSPropValue implements XdrAble {

    /** A pointer to a SPropValue structure */
    public SPropValue value;

    public LPSPropValue() {
    }

    public LPSPropValue(SPropValue value) {
        this.value = value;
    }

    public LPSPropValue(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            this.value.xdrEncode(xdr);
        } else {
            // Builds a throwaway SPropValue with only its tag set, so the reader still finds a
            // complete value in the stream.
            SPropValue nul = new SPropValue();
            nul.ulPropTag = JUMAPI.PR_NULL;
            nul.xdrEncode(xdr);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // Decoding never yields null: a pointer that was null when encoded comes back as an
        // SPropValue tagged PR_NULL, so callers must test the tag rather than the reference.
        this.value = new SPropValue(xdr);
    }
}
