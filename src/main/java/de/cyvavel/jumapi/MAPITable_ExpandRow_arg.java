/*
 * Carries the arguments for expanding a table row: the table handle, a variable-length instance
 * key, a row count and flags, encoded to and decoded from XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_ExpandRow_arg implements XdrAble {
    public HOBJECT obj;
    public byte instkey[];
    public int ulRowCount;
    public int ulFlags;
    public MAPITable_ExpandRow_arg() {
    }
    public MAPITable_ExpandRow_arg(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	obj.xdrEncode(xdr);
	// instkey is the only variable-length field, padded to a multiple of four bytes. obj, instkey,
	// ulRowCount and ulFlags must keep this order on both sides.
	xdr.xdrEncodeDynamicOpaque(instkey);
	xdr.xdrEncodeInt(ulRowCount);
	xdr.xdrEncodeInt(ulFlags);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	obj = new HOBJECT(xdr);
	instkey = xdr.xdrDecodeDynamicOpaque();
	ulRowCount = xdr.xdrDecodeInt();
	ulFlags = xdr.xdrDecodeInt();
    }
}
// End of MAPITable_ExpandRow_arg.java
