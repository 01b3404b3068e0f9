/*
 * Carries a handle, a sort-order set and a flag int through XDR in the order obj, lpSortCriteria,
 * ulFlags.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_SortTable_arg implements XdrAble {
    public HOBJECT obj;
    public LPSSortOrderSet lpSortCriteria;
    public int ulFlags;

    public MAPITable_SortTable_arg() {}

    public MAPITable_SortTable_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        obj.xdrEncode(xdr);
        // A null lpSortCriteria throws after obj is already written. The set's encoded size
        // decides where ulFlags begins on the receiving side.
        lpSortCriteria.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        obj = new HOBJECT(xdr);
        lpSortCriteria = new LPSSortOrderSet(xdr);
        ulFlags = xdr.xdrDecodeInt();
    }
}
