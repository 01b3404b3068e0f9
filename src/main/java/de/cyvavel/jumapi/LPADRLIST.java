/*
 * Marshals an optional ADRLIST as an entry count followed by each ADRENTRY in order. A count of -1
 * stands for a null list, so null and an empty list stay distinct on the wire.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPADRLIST implements XdrAble {
    
	/** A pointer to an ADRLIST structure */
    public ADRLIST value;

    public LPADRLIST() {
    }

    public LPADRLIST(ADRLIST value) {
        this.value = value;
    }

    public LPADRLIST(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            // Only the array length is sent; the entries then encode themselves one after another.
            xdr.xdrEncodeInt(this.value.aEntries.length);
            
            for (int idx = 0; idx < this.value.aEntries.length; idx++) {
                this.value.aEntries[idx].xdrEncode(xdr);
            }
        } else {
            // -1 marks an absent list; an empty list is sent as 0 with no entries.
            xdr.xdrEncodeInt(-1);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        int len = xdr.xdrDecodeInt();
        // A count of 0 yields an ADRLIST with an empty array. A negative count other than -1
        // throws NegativeArraySizeException.
        if (len != -1) {
            this.value = new ADRLIST();
            this.value.aEntries = new ADRENTRY[len];
            for (int idx = 0; idx < len; idx++) {
                this.value.aEntries[idx] = new ADRENTRY(xdr);
            }
        } else {
            this.value = null;
        }
    }
}
