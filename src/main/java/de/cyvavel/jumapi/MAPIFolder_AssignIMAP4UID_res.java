/*
 * Holds the reply of a UID assignment: an int hr followed by a LONGLONG msguid, encoded and
 * decoded in that order through XDR.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_AssignIMAP4UID_res implements XdrAble {
    public int hr;
    public LONGLONG msguid;

    public MAPIFolder_AssignIMAP4UID_res() {
        //intentionally empty
    }

    public MAPIFolder_AssignIMAP4UID_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(hr);
        // msguid must be set before encoding. A null one throws NullPointerException here after
        // the 4 bytes of hr are already written.
        msguid.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        hr = _xdr.xdrDecodeInt();
        msguid = new LONGLONG(_xdr);
    }

}
