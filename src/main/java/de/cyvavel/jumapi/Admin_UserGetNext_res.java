/*
 * Pairs ec with pszUserId. Encoding writes ec as a plain XDR integer and then delegates to
 * pszUserId; decoding reads ec before building a new LPSTR from the stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Reply record: ec, pszUserId, written and read in that order.
 */
public class Admin_UserGetNext_res implements XdrAble {
    public int ec;
    public LPSTR pszUserId;

    public Admin_UserGetNext_res() {
        //intentionally empty
    }

    public Admin_UserGetNext_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    /**
     * pszUserId is written whatever ec holds, so it must be assigned on every reply.
     */
    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(ec);
        pszUserId.xdrEncode(_xdr);
    }

    /**
     * Any earlier fields are replaced, not merged.
     */
    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        ec = _xdr.xdrDecodeInt();
        pszUserId = new LPSTR(_xdr);
    }

}
