/*
 * Carries just one flags word for Session_GetVersion, so the encoded call is always exactly four
 * bytes, written and read as a big-endian XDR int.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: flags only; GetVersion sends no object handle.
 */
public class Session_GetVersion_arg implements XdrAble {
    public int ulFlags;

    public Session_GetVersion_arg() {
        //intentionally empty
    }

    public Session_GetVersion_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // Any 32-bit value is accepted, because the flags are not checked against a known set
        // here.
        ulFlags = _xdr.xdrDecodeInt();
    }

}
