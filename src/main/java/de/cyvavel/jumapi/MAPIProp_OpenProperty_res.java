/*
 * Carries the reply to an open-property call, written to and read from an XDR stream in a fixed
 * order: a status code, an object type, then the handle of the opened object.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIProp_OpenProperty_res implements XdrAble {
    public int hr;
    public int ulObjType;
    public HOBJECT obj;
    public MAPIProp_OpenProperty_res() {
    }
    public MAPIProp_OpenProperty_res(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	xdr.xdrEncodeInt(hr);
	xdr.xdrEncodeInt(ulObjType);
	// obj must be set before encoding, because the handle's own encoder is called on it; a null
	// here fails after both ints have already gone out.
	obj.xdrEncode(xdr);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	hr = xdr.xdrDecodeInt();
	ulObjType = xdr.xdrDecodeInt();
	obj = new HOBJECT(xdr);
    }
}
// End of MAPIProp_OpenProperty_res.java
