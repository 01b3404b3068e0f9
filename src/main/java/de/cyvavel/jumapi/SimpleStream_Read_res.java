/*
 * Carries hr and a variable-length byte array over XDR. The dynamic opaque encoding writes a
 * length prefix, then the bytes, then padding to a four-byte boundary. For example, five data
 * bytes take four plus eight, so twelve bytes follow hr.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SimpleStream_Read_res implements XdrAble {
    public int hr;
    public byte data[];

    public SimpleStream_Read_res() {
    }

    public SimpleStream_Read_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeDynamicOpaque(data);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        // The decoded array is sized by the length prefix read from the stream.
        data = xdr.xdrDecodeDynamicOpaque();
    }
}
// End of SimpleStream_Read_res.java
