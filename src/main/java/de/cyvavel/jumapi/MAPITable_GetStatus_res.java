/*
 * Three ints, hr, ulTableStatus and ulTableType, serialized over XDR in the same order for both
 * directions.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_GetStatus_res implements XdrAble {
    public int hr;
    public int ulTableStatus;
    public int ulTableType;

    public MAPITable_GetStatus_res() {}

    public MAPITable_GetStatus_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    /**
     * The fixed layout is 12 bytes. Reordering these writes without changing xdrDecode would swap
     * the status and type values on the receiving side.
     */
    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulTableStatus);
        xdr.xdrEncodeInt(ulTableType);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        ulTableStatus = xdr.xdrDecodeInt();
        ulTableType = xdr.xdrDecodeInt();
    }
}
