/*
 * Packs the arguments of a folder deletion, an object handle, an entry id, a progress bar and int
 * flags. They go out as XDR in one fixed order shared by encode and decode.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_DeleteFolder_arg implements XdrAble {
    public HOBJECT obj;
    public SBinary eid;
    public LPPROGRESSBAR pBar;
    public int ulFlags;

    public MAPIFolder_DeleteFolder_arg() {
        //intentionally empty
    }

    public MAPIFolder_DeleteFolder_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        eid.xdrEncode(_xdr);
        pBar.xdrEncode(_xdr);
        // ulFlags is written after the progress bar, so a null pBar throws before the flags reach
        // the stream.
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        eid = new SBinary(_xdr);
        pBar = new LPPROGRESSBAR(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
