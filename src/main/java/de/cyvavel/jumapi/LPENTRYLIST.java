/*
 * Lets an optional ENTRYLIST travel over XDR without a separate flag, because the count itself
 * doubles as the null marker. xdrEncode hands a present list to ENTRYLIST's own encoder, and
 * xdrDecode rebuilds the list entry by entry as SBinary values.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * Nullable ENTRYLIST: -1 for null, otherwise the entry count followed by each entry.
 */
class LPENTRYLIST implements XdrAble {

    /** A pointer to an ENTRYLIST structure */
    public ENTRYLIST value;

    public LPENTRYLIST() {
    }

    public LPENTRYLIST(ENTRYLIST value) {
        this.value = value;
    }

    public LPENTRYLIST(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            this.value.xdrEncode(xdr);
        } else {
            // Writes the -1 marker in place of a count; xdrDecode maps exactly this value back to
            // null.
            xdr.xdrEncodeInt(-1);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        int len = xdr.xdrDecodeInt();
        // Only -1 means null. For example, a count of 2 builds ENTRYLIST(2) and then reads two
        // SBinary values, while a count of 0 gives an empty list.
        if (len != -1) {
            this.value = new ENTRYLIST(len);
            for (int idx = 0; idx < len; idx++) {
                // Relies on ENTRYLIST(len) providing lpbin with at least len slots to fill in
                // order.
                this.value.lpbin[idx] = new SBinary(xdr);
            }
        } else {
            this.value = null;
        }
    }
}
