/*
 * Marshals an optional SRowSet as a row count followed by each SRow, which encodes and decodes
 * itself. A count of -1 stands for a null row set, so null and empty stay distinguishable.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPSRowSet implements XdrAble {
   
    public SRowSet value;

    public LPSRowSet() {
    }

    public LPSRowSet(SRowSet value) {
        this.value = value;
    }

    public LPSRowSet(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            // The row count is taken from aRow.length, so the array must not be null when value is
            // set.
            xdr.xdrEncodeInt(this.value.aRow.length);
            for (int idx = 0; idx < this.value.aRow.length; idx++) {
                this.value.aRow[idx].xdrEncode(xdr);
            }
        } else {
            // -1 marks an absent row set; a set with no rows is sent as 0.
            xdr.xdrEncodeInt(-1);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        int len = xdr.xdrDecodeInt();
        // A count of 0 yields an empty row set. A negative count other than -1 throws
        // NegativeArraySizeException.
        if (len != -1) {
        	this.value = new SRowSet();
            this.value.aRow = new SRow[len];
            for (int idx = 0; idx < len; idx++) {
                this.value.aRow[idx] = new SRow(xdr);
            }
        } else {
            this.value = null;
        }
    }
}
