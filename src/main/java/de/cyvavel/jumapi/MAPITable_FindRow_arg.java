/*
 * Carries a handle, a restriction and two ints over an XDR stream. xdrEncode writes them in the
 * order obj, lpRestriction, bkOrigin, ulFlags, and xdrDecode reads them back in that same order.
 * The two methods must change together, or the peer reads every later field at the wrong offset.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_FindRow_arg implements XdrAble {
    public HOBJECT obj;
    public LPSRestriction lpRestriction;
    public int bkOrigin;
    public int ulFlags;

    public MAPITable_FindRow_arg() {}

    public MAPITable_FindRow_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    /**
     * All fields must be set first. A null obj throws before anything is written, but a null
     * lpRestriction throws after obj is already on the stream.
     */
    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        lpRestriction.xdrEncode(xdr);
        xdr.xdrEncodeInt(bkOrigin);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        lpRestriction = new LPSRestriction(xdr);
        bkOrigin = xdr.xdrDecodeInt();
        ulFlags = xdr.xdrDecodeInt();
    }
}
