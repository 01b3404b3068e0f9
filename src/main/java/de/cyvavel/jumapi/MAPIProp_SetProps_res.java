/*
 * Holds the reply to a set-properties call: the status code, then the per-property problem list,
 * serialized over XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIProp_SetProps_res implements XdrAble {
    public int hr;
    public LPSPropProblemArray lpProblems;
    public MAPIProp_SetProps_res() {
    }
    public MAPIProp_SetProps_res(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	xdr.xdrEncodeInt(hr);
	// lpProblems must be non-null when encoding, as its own encoder is called on it.
	lpProblems.xdrEncode(xdr);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	hr = xdr.xdrDecodeInt();
	lpProblems = new LPSPropProblemArray(xdr);
    }
}
// End of MAPIProp_SetProps_res.java
