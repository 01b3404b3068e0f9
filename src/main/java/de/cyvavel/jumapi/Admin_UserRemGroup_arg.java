/*
 * Encodes obj, pszUserId and pszGroupId in that order, each field writing itself. Decodes them in
 * the same order by constructing a new HOBJECT followed by two new LPSTR objects.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pszUserId, pszGroupId.
 */
public class Admin_UserRemGroup_arg implements XdrAble {
    public HOBJECT obj;
    public LPSTR pszUserId;
    public LPSTR pszGroupId;

    public Admin_UserRemGroup_arg() {
        //intentionally empty
    }

    public Admin_UserRemGroup_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    /**
     * Since both ids are LPSTR, swapping them here would still decode without error but deliver
     * the user and group ids to the peer reversed. All three fields must be non-null.
     */
    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        pszUserId.xdrEncode(_xdr);
        pszGroupId.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pszUserId = new LPSTR(_xdr);
        pszGroupId = new LPSTR(_xdr);
    }

}
