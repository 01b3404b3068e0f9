/*
 * Moves the call arguments obj and pszPassword to and from an XDR stream, always obj first, then
 * the string.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pszPassword.
 */
public class Admin_AdmSetPassword_arg implements XdrAble {
    public HOBJECT obj;
    public LPSTR pszPassword;

    public Admin_AdmSetPassword_arg() {
        //intentionally empty
    }

    public Admin_AdmSetPassword_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Both fields must be set before encoding: a null obj throws NullPointerException before
        // anything is written, a null pszPassword throws after obj is already on the stream.
        obj.xdrEncode(_xdr);
        pszPassword.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pszPassword = new LPSTR(_xdr);
    }

}
