/*
 * Pairs an object handle with an LPROWENTRY in one XDR record; the handle is encoded first and the
 * row entry then encodes itself into the same stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pRowEntry.
 */
public class ModifyTable_ModifyRow_arg implements XdrAble {
    public HOBJECT obj;
    public LPROWENTRY pRowEntry;

    public ModifyTable_ModifyRow_arg() {
        //intentionally empty
    }

    public ModifyTable_ModifyRow_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        pRowEntry.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        // If decoding the row entry throws, obj already holds the new handle while pRowEntry keeps
        // its previous value.
        pRowEntry = new LPROWENTRY(_xdr);
    }

}
