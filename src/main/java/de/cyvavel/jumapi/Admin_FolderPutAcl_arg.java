/*
 * Moves three call arguments through an XDR stream, obj, then pszEID, then first, with each field
 * serialized by its own type.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pszEID, first.
 */
public class Admin_FolderPutAcl_arg implements XdrAble {
    public HOBJECT obj;
    public LPSTR pszEID;
    public LPMYACL first;

    public Admin_FolderPutAcl_arg() {
        //intentionally empty
    }

    public Admin_FolderPutAcl_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        pszEID.xdrEncode(_xdr);
        // All three fields must be non-null; a null first throws NullPointerException after obj
        // and pszEID have already been written.
        first.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pszEID = new LPSTR(_xdr);
        // first is decoded last, so whatever LPMYACL reads, it reads only after the two leading
        // fields have been consumed.
        first = new LPMYACL(_xdr);
    }

}
