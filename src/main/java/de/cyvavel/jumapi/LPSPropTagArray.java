/*
 * Marshals an optional SPropTagArray as a count followed by that many property tags, each one an
 * XDR int. A count of -1 stands for a null array, so a null array and an empty one decode
 * differently.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPSPropTagArray implements XdrAble {
    public SPropTagArray value;

    public LPSPropTagArray() {
    	this.value = null;
    }

    public LPSPropTagArray(SPropTagArray value) {
            this.value = value;
    }
    
    public LPSPropTagArray(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            int len = this.value.aulPropTag.length;
            // For tags {A, B} this writes 2, then A, then B.
            xdr.xdrEncodeInt(len);
            for (int i = 0; i < len; i++) {
                xdr.xdrEncodeInt(this.value.aulPropTag[i]);
            }
        } else {
            // -1 marks no tag array, unlike 0, which is an empty array.
            xdr.xdrEncodeInt(-1);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        int len = xdr.xdrDecodeInt();
        // A count of 0 produces an empty tag array. Any other negative count throws
        // NegativeArraySizeException.
        if (len != -1) {
            this.value = new SPropTagArray();
            this.value.aulPropTag = new int[len];
            for (int i = 0; i < len; i++) {
                this.value.aulPropTag[i] = xdr.xdrDecodeInt();
            }
        } else {
        	this.value = null;
        }
    }
}
