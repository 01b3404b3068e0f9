/*
 * Two-int reply, hr and then written, both sent as XDR ints in that order for eight bytes in
 * total. A default-constructed object encodes two zeros, and decoding overwrites both fields.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SimpleStream_Write_res implements XdrAble {
    public int hr;
    public int written;

    public SimpleStream_Write_res() {
    }

    public SimpleStream_Write_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(written);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        // Read after hr, mirroring the encode order, and decoded as a signed Java int.
        written = xdr.xdrDecodeInt();
    }
}
// End of SimpleStream_Write_res.java
