/*
 * Carries a signed 64-bit value and marshals it through LONGLONG, so on the wire it is the high
 * 32-bit int followed by the low one.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class LARGE_INTEGER implements XdrAble {

    // marshalled as a LONGLONG
    public long QuadPart;

    public LARGE_INTEGER() {
        QuadPart = 0;
    }

    public LARGE_INTEGER(long QuadPart) {
        this.QuadPart = QuadPart;
    }

    public LARGE_INTEGER(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
    	(new LONGLONG(this.QuadPart)).xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
    	// Decoding builds a temporary LONGLONG from the stream and keeps only its combined value.
    	this.QuadPart = (new LONGLONG(xdr)).value;
    }
}
