/*
 * Carries hr and an optional ABUSERLIST across XDR in a fixed order: int, then presence boolean,
 * then the list only when present. Decoding consumes the same sequence, so a round trip turns a
 * null list back into null.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_ABGetUserList_res implements XdrAble {
    public int hr;
    public ABUSERLIST pList;

    public Session_ABGetUserList_res() {
    }

    public Session_ABGetUserList_res(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // Null is encoded as a lone false flag, so the absence of a list costs only that one
        // boolean on the wire.
        if (pList != null) {
            xdr.xdrEncodeBoolean(true);
            pList.xdrEncode(xdr);
        } else
            xdr.xdrEncodeBoolean(false);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        boolean hasList;
        hasList = xdr.xdrDecodeBoolean();
        // When the flag is true, the ABUSERLIST constructor reads the nested list from the current
        // stream position.
        pList = hasList ? new ABUSERLIST(xdr) : null;
    }
}
// End of Session_ABGetUserList_res.java
