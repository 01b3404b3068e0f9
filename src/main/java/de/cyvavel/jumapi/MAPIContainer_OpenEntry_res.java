/*
 * Holds the reply to an open-entry call: an int hr, an int ulObjType and an HOBJECT. They are sent
 * as XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIContainer_OpenEntry_res implements XdrAble {
    public int hr;
    public int ulObjType;
    public HOBJECT obj;

    public MAPIContainer_OpenEntry_res() {
        //intentionally empty
    }

    public MAPIContainer_OpenEntry_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(hr);
        _xdr.xdrEncodeInt(ulObjType);
        obj.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        hr = _xdr.xdrDecodeInt();
        ulObjType = _xdr.xdrDecodeInt();
        // The handle is read last, after two 4-byte ints, so it starts at byte offset 8 of this
        // reply.
        obj = new HOBJECT(_xdr);
    }

}
