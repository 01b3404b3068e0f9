/*
 * Sends a handle followed by two ints, hResult and ulFlags, through XDR. Decoding rebuilds obj
 * from the stream before reading the ints in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_GetLastError_arg implements XdrAble {
    public HOBJECT obj;
    public int hResult;
    public int ulFlags;

    public MAPITable_GetLastError_arg() {}

    public MAPITable_GetLastError_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    /**
     * Each int adds exactly four bytes, so the record is eight bytes longer than the encoded obj.
     */
    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        xdr.xdrEncodeInt(hResult);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        hResult = xdr.xdrDecodeInt();
        ulFlags = xdr.xdrDecodeInt();
    }
}
