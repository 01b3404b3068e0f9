/*
 * Marshals an optional SPropProblemArray as a problem count followed by each SPropProblem. A count
 * of -1 stands for a null array and keeps it distinct from an empty one. Decoding allocates the
 * array from the count and decodes each element from the stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPSPropProblemArray implements XdrAble {
	
    public SPropProblemArray value;
    
	public LPSPropProblemArray() {
		this.value = null;
	}
    
    public LPSPropProblemArray(SPropProblemArray value) {
        this.value = value;
    }

    public LPSPropProblemArray(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            // Only the length of aProblem is sent; the count is not taken from any other field of
            // the structure.
            xdr.xdrEncodeInt(this.value.aProblem.length);
            for (int idx = 0; idx < this.value.aProblem.length; idx++) {
                this.value.aProblem[idx].xdrEncode(xdr);
            }
        } else {
            // -1 marks an absent array; an empty array goes out as 0 with no elements.
            xdr.xdrEncodeInt(-1);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        int len = xdr.xdrDecodeInt();
        // A count of 0 gives an empty problem array. A negative count other than -1 throws
        // NegativeArraySizeException.
        if (len != -1) {
        	this.value = new SPropProblemArray();
            this.value.aProblem = new SPropProblem[len];
            for (int idx = 0; idx < len; idx++) {
                this.value.aProblem[idx] = new SPropProblem(xdr);
            }
        } else {
            this.value = null;
        }
    }
}
