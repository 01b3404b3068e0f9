/*
 * Carries a handle and a flag int for GetSearchCriteria as one XDR record. The handle's encoding
 * is written first and the four-byte flags after it; decoding consumes the same two items in the
 * same sequence.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, ulFlags.
 */
public class MAPIContainer_GetSearchCriteria_arg implements XdrAble {
    public HOBJECT obj;
    public int ulFlags;

    public MAPIContainer_GetSearchCriteria_arg() {
        //intentionally empty
    }

    public MAPIContainer_GetSearchCriteria_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // A default-constructed record has a null obj and must have it assigned before this call.
        obj.xdrEncode(_xdr);
        // ulFlags is 0 unless the caller sets it, and 0 is then what is sent.
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
