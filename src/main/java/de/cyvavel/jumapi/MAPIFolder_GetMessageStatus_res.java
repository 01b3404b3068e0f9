/*
 * Carries a two-int reply through an XDR stream, hr first and ulMessageStatus second, and decoding
 * reads them in that same order. Each XDR int takes four bytes, so the record is eight bytes long.
 */
package de.cyvavel.jumapi;

public class MAPIFolder_GetMessageStatus_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public int ulMessageStatus;

    public MAPIFolder_GetMessageStatus_res() {
    }

    /**
     * Fills both fields straight from the stream, while the no-argument constructor leaves them at
     * zero.
     */
    public MAPIFolder_GetMessageStatus_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulMessageStatus);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        hr = xdr.xdrDecodeInt();
        ulMessageStatus = xdr.xdrDecodeInt();
    }

}
