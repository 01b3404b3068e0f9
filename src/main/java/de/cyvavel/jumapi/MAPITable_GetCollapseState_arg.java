/*
 * Moves a handle, an int flag word and a byte array through XDR in a fixed order: obj, ulFlags,
 * then instkey. xdrDecode mirrors the order used by xdrEncode.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_GetCollapseState_arg implements XdrAble {
    public HOBJECT obj;
    public int ulFlags;
    public byte instkey[];

    public MAPITable_GetCollapseState_arg() {}

    public MAPITable_GetCollapseState_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
        // The array goes out as a 4-byte length followed by its bytes, padded to a multiple of
        // four. A 5-byte key therefore takes 4 + 5 + 3 = 12 bytes.
        xdr.xdrEncodeDynamicOpaque(instkey);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        ulFlags = xdr.xdrDecodeInt();
        instkey = xdr.xdrDecodeDynamicOpaque();
    }
}
