/*
 * Moves the call arguments obj and pszCategory through an XDR stream, obj first, each serialized
 * by its own type.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pszCategory.
 */
public class Admin_ConfigGetCategoryVars_arg implements XdrAble {
    public HOBJECT obj;
    public LPSTR pszCategory;

    public Admin_ConfigGetCategoryVars_arg() {
        //intentionally empty
    }

    public Admin_ConfigGetCategoryVars_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Both fields must be non-null here; a null pszCategory throws NullPointerException only
        // after obj has already been written.
        obj.xdrEncode(_xdr);
        pszCategory.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pszCategory = new LPSTR(_xdr);
    }

}
