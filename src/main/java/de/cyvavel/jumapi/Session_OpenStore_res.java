/*
 * OpenStore reply of hr, ulObjType and an HOBJECT, laid out exactly like the AdmLogon reply: two
 * ints, then the nested object. xdrDecode reads them back in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_OpenStore_res implements XdrAble {
    public int hr;
    public int ulObjType;
    public HOBJECT obj;

    public Session_OpenStore_res() {
    }

    public Session_OpenStore_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        xdr.xdrEncodeInt(ulObjType);
        // obj is written unconditionally, so it must be non-null at this point.
        obj.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        ulObjType = xdr.xdrDecodeInt();
        // Each decode allocates a new HOBJECT from the stream.
        obj = new HOBJECT(xdr);
    }
}
// End of Session_OpenStore_res.java
