/*
 * Carries the arguments of a delete-attachment call in XDR form: the object handle, the number of
 * the attachment to delete and the deletion flags.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class Message_DeleteAttach_arg implements XdrAble {
    public HOBJECT obj;
    /*
     * Attachment to delete
     */
    public int ulAttachmentNum;
    /*
     * Flags for deleting
     */
    public int ulFlags;
    public Message_DeleteAttach_arg() {
    }
    public Message_DeleteAttach_arg(XdrDecodingStream xdr)
	       throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    /**
     * Writes the handle first and then the two integers, and xdrDecode reads them back in the same
     * order; obj must be non-null here.
     */
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	obj.xdrEncode(xdr);
	xdr.xdrEncodeInt(ulAttachmentNum);
	xdr.xdrEncodeInt(ulFlags);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	obj = new HOBJECT(xdr);
	ulAttachmentNum = xdr.xdrDecodeInt();
	ulFlags = xdr.xdrDecodeInt();
    }
}
// End of Message_DeleteAttach_arg.java
