/*
 * Marshals an optional string as UTF-8 with a terminating zero byte. First comes the byte length
 * without the terminator, then the bytes with the terminator as XDR opaque data. A length of -1
 * stands for null, which stays distinct from the empty string.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPSTR implements XdrAble {
    public String value;

    public LPSTR() {
    	this.value = null;
    }

    public LPSTR(String value) {
        this.value = value;
    }

    public LPSTR(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    /* 
     * Marshall a zero terminated utf-8 string:
     * length without terminator, then the bytes including the terminator
     */
    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value == null) {
            xdr.xdrEncodeInt(-1);
        } else {
            // The length counts UTF-8 bytes, not characters. For example "ab" becomes 3 bytes and
            // is sent with length 2.
            byte [] bytes = this.value.concat("\0").getBytes("utf-8");
            int len = bytes.length;
            // The length written leaves out the terminator, although the opaque data written after
            // it includes it.
            xdr.xdrEncodeInt(len - 1);
            xdr.xdrEncodeOpaque(bytes, len);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        int len = xdr.xdrDecodeInt();
        if (len == -1) {
        	this.value = null;
        } else {
            // One byte beyond the length is read to consume the terminator, and only the first len
            // bytes become the string.
            byte [] bytes = xdr.xdrDecodeOpaque(len + 1);	
            this.value = new String(bytes, 0, len, "utf-8");
        }
    }
}
