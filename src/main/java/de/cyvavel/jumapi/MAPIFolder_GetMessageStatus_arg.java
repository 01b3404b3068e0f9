/*
 * Serializes a request of an object handle, an entry ID and a flags int over XDR, and xdrEncode
 * and xdrDecode walk the fields in the same fixed order.
 */
package de.cyvavel.jumapi;

public class MAPIFolder_GetMessageStatus_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public SBinary eid;
    public int ulFlags;

    public MAPIFolder_GetMessageStatus_arg() {
    }

    /**
     * Builds the object by reading every field from the stream's current position, so the stream
     * must sit at the start of this record.
     */
    public MAPIFolder_GetMessageStatus_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        eid.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        eid = new SBinary(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }

}
