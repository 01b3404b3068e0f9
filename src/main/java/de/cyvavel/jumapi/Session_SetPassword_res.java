/*
 * Session_SetPassword's reply: a single HRESULT moved through XDR as four bytes, big-endian and
 * signed.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Reply record: the HRESULT only.
 */
public class Session_SetPassword_res implements XdrAble {
    public int hr;

    public Session_SetPassword_res() {
        //intentionally empty
    }

    public Session_SetPassword_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(hr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // An hr below zero signals failure, since failure HRESULTs set the top bit; the value is
        // stored as decoded, without any check.
        hr = _xdr.xdrDecodeInt();
    }

}
