/*
 * Packs the arguments of a message copy into XDR: an object handle, an entry list, an interface
 * id, a destination entry id, a progress bar and flags. Decoding reads the six fields back in
 * exactly the order encoding writes them.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_CopyMessages_arg implements XdrAble {
    public HOBJECT obj;
    public LPENTRYLIST lpMsgList;
    public LPGUID lpInterface;
    public SBinary dsteid;
    public LPPROGRESSBAR pBar;
    public int ulFlags;

    public MAPIFolder_CopyMessages_arg() {
        //intentionally empty
    }

    public MAPIFolder_CopyMessages_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        lpMsgList.xdrEncode(_xdr);
        lpInterface.xdrEncode(_xdr);
        dsteid.xdrEncode(_xdr);
        pBar.xdrEncode(_xdr);
        // ulFlags closes the block as a plain 4-byte int. The peer reads it only after every
        // nested object has been decoded.
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        lpMsgList = new LPENTRYLIST(_xdr);
        lpInterface = new LPGUID(_xdr);
        dsteid = new SBinary(_xdr);
        pBar = new LPPROGRESSBAR(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
