/*
 * Bundles the DeleteProps inputs, a handle and a property tag array, into an XDR record. The
 * handle is written before the tag array, and decoding builds a new HOBJECT and then a new
 * LPSPropTagArray from the stream in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, lpPropTagArray.
 */
public class MAPIProp_DeleteProps_arg implements XdrAble {
    public HOBJECT obj;
    public LPSPropTagArray lpPropTagArray;

    public MAPIProp_DeleteProps_arg() {
        //intentionally empty
    }

    public MAPIProp_DeleteProps_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Both obj and lpPropTagArray start null on the no-argument constructor and must be set
        // before encoding, or a NullPointerException is thrown.
        obj.xdrEncode(_xdr);
        // The array's wire layout is produced by LPSPropTagArray itself; this record only fixes
        // its place after the handle.
        lpPropTagArray.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        lpPropTagArray = new LPSPropTagArray(_xdr);
    }

}
