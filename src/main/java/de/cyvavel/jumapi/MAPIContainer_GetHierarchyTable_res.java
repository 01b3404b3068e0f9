/*
 * Holds a reply of three values, an int hr, an int ulObjType and an HOBJECT, that crosses ONC RPC
 * as XDR. xdrEncode and xdrDecode walk the fields in the same order, and that order is the wire
 * layout.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIContainer_GetHierarchyTable_res implements XdrAble {
    public int hr;
    public int ulObjType;
    public HOBJECT obj;

    public MAPIContainer_GetHierarchyTable_res() {
        //intentionally empty
    }

    public MAPIContainer_GetHierarchyTable_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(hr);
        _xdr.xdrEncodeInt(ulObjType);
        // A null obj throws NullPointerException here, after the 8 bytes of the two ints are
        // already written.
        obj.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        hr = _xdr.xdrDecodeInt();
        ulObjType = _xdr.xdrDecodeInt();
        obj = new HOBJECT(_xdr);
    }

}
