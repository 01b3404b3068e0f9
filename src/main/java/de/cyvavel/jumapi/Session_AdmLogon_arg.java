/*
 * Serializes the AdmLogon argument record: an HOBJECT, an LPSTR and two ints, always in that
 * order. Unlike the optional fields in the address-book replies, every field here is written
 * unconditionally, so all object fields must be set before xdrEncode.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Session_AdmLogon_arg implements XdrAble {
    public HOBJECT obj;
    public LPSTR pszPassword;
    public int ulCodePage;
    public int ulLocaleID;

    public Session_AdmLogon_arg() {
    }

    public Session_AdmLogon_arg(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        // Each nested type encodes itself into the same stream, and a null obj or pszPassword
        // throws NullPointerException here.
        obj.xdrEncode(xdr);
        pszPassword.xdrEncode(xdr);
        xdr.xdrEncodeInt(ulCodePage);
        xdr.xdrEncodeInt(ulLocaleID);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        // The field order must match xdrEncode exactly, since XDR carries positions and no field
        // names.
        obj = new HOBJECT(xdr);
        pszPassword = new LPSTR(xdr);
        ulCodePage = xdr.xdrDecodeInt();
        ulLocaleID = xdr.xdrDecodeInt();
    }
}
// End of Session_AdmLogon_arg.java
