/*
 * Holds the reply to a create-attachment call: the status hr, the new attachment number, its
 * object type and the handle of the opened attachment, in that wire order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Message_CreateAttach_res implements XdrAble {
    public int hr;
    public int ulAttachmentNum;
    /*
     * Type of the MAPI attachment object returned
     */
    public int ulObjType;
    public HOBJECT obj;
    public Message_CreateAttach_res() {
    }
    public Message_CreateAttach_res(XdrDecodingStream xdr)
	       throws OncRpcException, IOException {
	// This is the decoding constructor; the no-argument one leaves obj null until it is set or
	// decoded.
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	xdr.xdrEncodeInt(hr);
	xdr.xdrEncodeInt(ulAttachmentNum);
	xdr.xdrEncodeInt(ulObjType);
	obj.xdrEncode(xdr);
    }
    /**
     * The handle is decoded last, after the three integers, mirroring xdrEncode.
     */
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	hr = xdr.xdrDecodeInt();
	ulAttachmentNum = xdr.xdrDecodeInt();
	ulObjType = xdr.xdrDecodeInt();
	obj = new HOBJECT(xdr);
    }
}
// End of Message_CreateAttach_res.java
