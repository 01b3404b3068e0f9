/*
 * Sends a handle and two wide strings through XDR, the old value before the new. Both are LPWSTR,
 * so only their position tells them apart on the wire.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pwszOldPassword, pwszNewPassword.
 */
public class Session_SetPassword_arg implements XdrAble {
    public HOBJECT obj;
    public LPWSTR pwszOldPassword;
    public LPWSTR pwszNewPassword;

    public Session_SetPassword_arg() {
        //intentionally empty
    }

    public Session_SetPassword_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        pwszOldPassword.xdrEncode(_xdr);
        // Swapping this line with the one above would still encode and decode without error, but
        // the receiver would read old and new the wrong way round.
        pwszNewPassword.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pwszOldPassword = new LPWSTR(_xdr);
        pwszNewPassword = new LPWSTR(_xdr);
    }

}
