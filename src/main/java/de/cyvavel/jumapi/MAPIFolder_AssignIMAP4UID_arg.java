/*
 * Packs the arguments of a UID assignment request, a folder handle, a binary entry id and int
 * flags. It writes them as XDR and reads them back in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_AssignIMAP4UID_arg implements XdrAble {
    public HOBJECT obj;
    public SBinary msgeid;
    public int ulFlags;

    public MAPIFolder_AssignIMAP4UID_arg() {
        //intentionally empty
    }

    public MAPIFolder_AssignIMAP4UID_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        msgeid.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        msgeid = new SBinary(_xdr);
        // ulFlags comes last, so it is read only after both nested objects have consumed their
        // bytes from the stream.
        ulFlags = _xdr.xdrDecodeInt();
    }

}
