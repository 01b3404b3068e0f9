/*
 * Moves a handle, a restriction and a flag int through XDR in the order obj, lpRestriction,
 * ulFlags.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_Restrict_arg implements XdrAble {
    public HOBJECT obj;
    public LPSRestriction lpRestriction;
    public int ulFlags;

    public MAPITable_Restrict_arg() {}

    /**
     * Decodes eagerly, so a short or malformed stream surfaces as an exception from the
     * constructor.
     */
    public MAPITable_Restrict_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        // The nested restriction's encoded length decides where ulFlags lands, so both sides must
        // agree on its format.
        lpRestriction.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        lpRestriction = new LPSRestriction(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }
}
