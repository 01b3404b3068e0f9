/*
 * Carries hr and an LPSPropTagArray over XDR, the int first and then the nested array. Both
 * directions follow the same order, and the nested type handles its own layout.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class TblData_GetTags_res implements XdrAble {
    public int hr;
    public LPSPropTagArray pTags;

    public TblData_GetTags_res() {
    }

    public TblData_GetTags_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // A null pTags throws NullPointerException here, since nothing encodes its absence.
        pTags.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        // Replaces pTags with a newly decoded array on every call.
        pTags = new LPSPropTagArray(xdr);
    }
}
// End of TblData_GetTags_res.java
