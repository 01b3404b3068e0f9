/*
 * Carries ec followed by pszGroupId. The int is a plain XDR integer; the group id is handed to
 * LPSTR, which encodes itself and is rebuilt through its stream constructor.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Reply record: ec, pszGroupId, written and read in that order.
 */
public class Admin_UserGetGroupsFirst_res implements XdrAble {
    public int ec;
    public LPSTR pszGroupId;

    public Admin_UserGetGroupsFirst_res() {
        //intentionally empty
    }

    public Admin_UserGetGroupsFirst_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    /**
     * pszGroupId is encoded regardless of ec, so it must be set on every reply or a
     * NullPointerException results.
     */
    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(ec);
        pszGroupId.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        ec = _xdr.xdrDecodeInt();
        pszGroupId = new LPSTR(_xdr);
    }

}
