/*
 * Carries a handle, a flag int and an opaque byte array through XDR, in the order obj, ulFlags,
 * state.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_SetCollapseState_arg implements XdrAble {
    public HOBJECT obj;
    public int ulFlags;
    public byte state[];

    public MAPITable_SetCollapseState_arg() {}

    public MAPITable_SetCollapseState_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
        // The state is length-prefixed and padded to four bytes. A 6-byte array occupies 4 + 6 + 2
        // = 12 bytes.
        xdr.xdrEncodeDynamicOpaque(state);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        ulFlags = xdr.xdrDecodeInt();
        // The decoded array is newly allocated with the length read from the stream.
        state = xdr.xdrDecodeDynamicOpaque();
    }
}
