/*
 * Packs the arguments for registering table notifications: the table handle, an event mask and a
 * client id, encoded to and decoded from XDR in exactly that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_Advise_arg implements XdrAble {
    public HOBJECT obj;
    public int ulEventMask;
    public int ulClientID;
    public MAPITable_Advise_arg() {
    }
    public MAPITable_Advise_arg(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	obj.xdrEncode(xdr);
	xdr.xdrEncodeInt(ulEventMask);
	xdr.xdrEncodeInt(ulClientID);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	// Reads must mirror xdrEncode's order; swapping the two ints would silently exchange mask and
	// client id, since both are plain 4-byte integers.
	obj = new HOBJECT(xdr);
	ulEventMask = xdr.xdrDecodeInt();
	ulClientID = xdr.xdrDecodeInt();
    }
}
// End of MAPITable_Advise_arg.java
