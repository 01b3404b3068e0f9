/*
 * Serializes a request of an object handle, an entry ID and two ints, ulNewStatus and
 * ulNewStatusMask, to and from XDR, and both methods walk the fields in declaration order.
 */
package de.cyvavel.jumapi;

public class MAPIFolder_SetMessageStatus_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public SBinary eid;
    public int ulNewStatus;
    public int ulNewStatusMask;

    public MAPIFolder_SetMessageStatus_arg() {
    }

    public MAPIFolder_SetMessageStatus_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        eid.xdrEncode(xdr);
        // The value goes out before the mask; swapping these two lines without swapping the reads
        // in xdrDecode would silently exchange the two values on the receiving side.
        xdr.xdrEncodeInt(ulNewStatus);
        xdr.xdrEncodeInt(ulNewStatusMask);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        eid = new SBinary(xdr);
        ulNewStatus = xdr.xdrDecodeInt();
        ulNewStatusMask = xdr.xdrDecodeInt();
    }

}
