/*
 * Serializes a request of an object handle, an LPSSortOrderSet and a flags int over XDR. Writing
 * and reading use the same fixed order, so the receiving side finds each field where it expects
 * it.
 */
package de.cyvavel.jumapi;

public class MAPIFolder_SaveContentsSort_arg implements org.acplt.oncrpc.XdrAble {
    public HOBJECT obj;
    public LPSSortOrderSet lpSort;
    public int ulFlags;

    public MAPIFolder_SaveContentsSort_arg() {
    }

    public MAPIFolder_SaveContentsSort_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    /**
     * obj and lpSort are dereferenced here, so both must be assigned before encoding, because a
     * fresh no-argument instance holds them as null.
     */
    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj.xdrEncode(xdr);
        lpSort.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        obj = new HOBJECT(xdr);
        lpSort = new LPSSortOrderSet(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }

}
