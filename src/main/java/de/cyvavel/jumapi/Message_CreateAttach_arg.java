/*
 * Carries the arguments of a create-attachment call in XDR form: the target object handle, the
 * interface selector and the creation flags, written and read in that fixed order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Message_CreateAttach_arg implements XdrAble {
    public HOBJECT obj;
    /*
     * Interface selector
     */
    public LPGUID lpInterface;
    /*
     * Creation flags
     */
    public int ulFlags;
    public Message_CreateAttach_arg() {
    }
    public Message_CreateAttach_arg(XdrDecodingStream xdr)
	       throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	// obj and lpInterface must be set before encoding, since their own encoders are called on
	// them.
	obj.xdrEncode(xdr);
	lpInterface.xdrEncode(xdr);
	xdr.xdrEncodeInt(ulFlags);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	obj = new HOBJECT(xdr);
	lpInterface = new LPGUID(xdr);
	ulFlags = xdr.xdrDecodeInt();
    }
}
// End of Message_CreateAttach_arg.java
