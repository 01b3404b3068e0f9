/*
 * Packs the arguments of a folder emptying, an object handle, a progress bar and int flags, into
 * XDR and reads them back in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_EmptyFolder_arg implements XdrAble {
    public HOBJECT obj;
    public LPPROGRESSBAR pBar;
    public int ulFlags;

    public MAPIFolder_EmptyFolder_arg() {
        //intentionally empty
    }

    public MAPIFolder_EmptyFolder_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        // pBar must be set before encoding, since a null one throws here after the handle is
        // already written.
        pBar.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        pBar = new LPPROGRESSBAR(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
