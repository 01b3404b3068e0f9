/*
 * Pairs an int hr with an opaque byte array. It is written and read in that order over XDR.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_GetCollapseState_res implements XdrAble {
    public int hr;
    public byte state[];

    public MAPITable_GetCollapseState_res() {}

    /**
     * Decodes at once, so a stream that ends early makes the constructor throw instead of
     * returning a half-filled object.
     */
    public MAPITable_GetCollapseState_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeDynamicOpaque(state);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        // A fresh array is allocated, sized by the length prefix read just before it.
        state = xdr.xdrDecodeDynamicOpaque();
    }
}
