/*
 * Sends a handle and a byte array for SimpleStream_Write: the handle encodes itself, then the
 * bytes go out as XDR variable-length opaque data.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, data.
 */
public class SimpleStream_Write_arg implements XdrAble {
    public HOBJECT obj;
    public byte[] data;

    public SimpleStream_Write_arg() {
        //intentionally empty
    }

    public SimpleStream_Write_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        // Opaque data is written as a length word, the bytes, then zero padding to a multiple of
        // four, so five data bytes take 4 + 5 + 3 = 12 bytes.
        _xdr.xdrEncodeDynamicOpaque(data);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        // The length of the decoded array comes from the length word in the stream, not from
        // anything set in this class.
        data = _xdr.xdrDecodeDynamicOpaque();
    }

}
