/*
 * Marshals an optional SSortOrderSet. The sort-key count comes first, then cCategories and
 * cExpanded, then each SSortOrder. A null set is sent as a lone -1, and the two counters are then
 * omitted. Decoding reads the count first and reads the counters only when the count is not -1.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPSSortOrderSet implements XdrAble {
   
	/** A pointer to an SSortOrderSet */
	public SSortOrderSet value;

    public LPSSortOrderSet() {
    }

    public LPSSortOrderSet(SSortOrderSet value) {
        this.value = value;
    }

    public LPSSortOrderSet(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            // The array length precedes cCategories and cExpanded on the wire, and decoding relies
            // on this order.
            xdr.xdrEncodeInt(this.value.aSort.length);
            xdr.xdrEncodeInt(this.value.cCategories);
            xdr.xdrEncodeInt(this.value.cExpanded);
            for (int idx = 0; idx < this.value.aSort.length; idx++) {
                this.value.aSort[idx].xdrEncode(xdr);
            }
        } else {
            // Only -1 is written here, with no counters, which is why decoding checks for -1
            // before reading them.
            xdr.xdrEncodeInt(-1);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        int len = xdr.xdrDecodeInt();
        // The counters are read before the array is allocated, matching the encode order. A count
        // of 0 still reads both counters.
        if (len != -1) {
        	this.value = new SSortOrderSet();
        	this.value.cCategories = xdr.xdrDecodeInt();
        	this.value.cExpanded = xdr.xdrDecodeInt();
        	this.value.aSort = new SSortOrder[len];
            for (int idx = 0; idx < len; idx++) {
            	this.value.aSort[idx] = new SSortOrder(xdr);
            }
        } else {
        	this.value = null;
        }
    }
}
