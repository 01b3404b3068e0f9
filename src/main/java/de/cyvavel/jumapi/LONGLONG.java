/*
 * Marshals a 64-bit long as two XDR ints, high word first and low word second, and rebuilds it in
 * the same order when decoding.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LONGLONG implements XdrAble {

    // 64 bit value, marshalled as high int followed by low int
    public long value;

    public LONGLONG() {
        value = 0;
    }

    public LONGLONG(long value) {
        this.value = value;
    }

    public LONGLONG(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        // The shift moves the high 32 bits down and the cast keeps them. For 0x0000000100000002
        // this writes 1.
        xdr.xdrEncodeInt((int)(this.value >> 32));
        // The cast keeps only the low 32 bits. For the same value this writes 2.
        xdr.xdrEncodeInt((int)this.value);
    } // xdrEncode

    public void xdrDecode(XdrDecodingStream xdr)
          throws OncRpcException, IOException {
        this.value = (long) xdr.xdrDecodeInt() << 32;
        // Without the mask a low word of 0xFFFFFFFF would decode as -1 and sign-extend over the
        // high bits. Masked, it adds 4294967295.
        this.value |= xdr.xdrDecodeInt() & 0xffffffffL;	// low int is unsigned
    } // xdrDecode

} // LONGLONG
