/*
 * Moves the int ec as the one value of the reply, written by xdrEncode and read by xdrDecode as a
 * single four-byte XDR integer.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Reply record: the error code only.
 */
public class Admin_UserRemGroup_res implements XdrAble {
    public int ec;

    public Admin_UserRemGroup_res() {
        //intentionally empty
    }

    /**
     * Constructs the object by decoding ec from the stream straight away.
     */
    public Admin_UserRemGroup_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(ec);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        ec = _xdr.xdrDecodeInt();
    }

}
