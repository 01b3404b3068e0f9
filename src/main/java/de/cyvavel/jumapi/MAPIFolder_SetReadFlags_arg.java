/*
 * Serializes a four-part request over XDR: an object handle, an LPENTRYLIST, an LPPROGRESSBAR and
 * a flags int. Writing and reading both use this order.
 */
package de.cyvavel.jumapi;

public class MAPIFolder_SetReadFlags_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public LPENTRYLIST lpMsgList;
    public LPPROGRESSBAR pBar;
    public int ulFlags;

    public MAPIFolder_SetReadFlags_arg() {
    }

    public MAPIFolder_SetReadFlags_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        lpMsgList.xdrEncode(xdr);
        // pBar is dereferenced just like lpMsgList, so it must hold an LPPROGRESSBAR instance, not
        // null, before xdrEncode runs.
        pBar.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        lpMsgList = new LPENTRYLIST(xdr);
        pBar = new LPPROGRESSBAR(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }

}
