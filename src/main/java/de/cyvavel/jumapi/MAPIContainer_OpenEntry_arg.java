/*
 * Packs the arguments of an open-entry call, an object handle, an entry id, an interface id and
 * flags, into XDR for ONC RPC, and reads them back in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIContainer_OpenEntry_arg implements XdrAble {
    public HOBJECT obj;
    public SBinary eid;
    public LPGUID lpInterface;
    public int ulFlags;

    public MAPIContainer_OpenEntry_arg() {
        //intentionally empty
    }

    public MAPIContainer_OpenEntry_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // Delegates to xdrDecode, so the object is complete only if all four reads in turn
        // succeed.
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        eid.xdrEncode(_xdr);
        lpInterface.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        eid = new SBinary(_xdr);
        lpInterface = new LPGUID(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
