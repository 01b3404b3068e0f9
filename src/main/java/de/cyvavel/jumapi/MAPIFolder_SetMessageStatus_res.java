/*
 * Moves a two-int reply, hr followed by ulOldStatus, through an XDR stream, and encode and decode
 * use the same order.
 */
package de.cyvavel.jumapi;

public class MAPIFolder_SetMessageStatus_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public int ulOldStatus;

    public MAPIFolder_SetMessageStatus_res() {
    }

    public MAPIFolder_SetMessageStatus_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulOldStatus);
    }

    /**
     * Both ints are read unconditionally, so ulOldStatus is taken from the stream whatever value
     * hr carries.
     */
    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        hr = xdr.xdrDecodeInt();
        ulOldStatus = xdr.xdrDecodeInt();
    }

}
