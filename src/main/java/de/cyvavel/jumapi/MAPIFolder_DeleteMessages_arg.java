/*
 * Packs the arguments of a message deletion, an object handle, an entry list, a progress bar and
 * int flags, into XDR. xdrDecode reads them back in the order xdrEncode writes them.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_DeleteMessages_arg implements XdrAble {
    public HOBJECT obj;
    public LPENTRYLIST lpMsgList;
    public LPPROGRESSBAR pBar;
    public int ulFlags;

    public MAPIFolder_DeleteMessages_arg() {
        //intentionally empty
    }

    public MAPIFolder_DeleteMessages_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        // The whole entry list is written by its own xdrEncode before pBar, and this class adds no
        // framing around it.
        lpMsgList.xdrEncode(_xdr);
        pBar.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        lpMsgList = new LPENTRYLIST(_xdr);
        pBar = new LPPROGRESSBAR(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
