/*
 * Carries the arguments for collapsing a table row, in XDR order: the table handle, a
 * variable-length instance key, then flags.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_CollapseRow_arg implements XdrAble {
    public HOBJECT obj;
    public byte instkey[];
    public int ulFlags;
    public MAPITable_CollapseRow_arg() {
    }
    public MAPITable_CollapseRow_arg(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	obj.xdrEncode(xdr);
	// The key goes out as XDR variable-length opaque: a 4-byte length, the bytes, then padding to
	// a multiple of four. A 5-byte key therefore takes 4 + 5 + 3 = 12 bytes.
	xdr.xdrEncodeDynamicOpaque(instkey);
	xdr.xdrEncodeInt(ulFlags);
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	obj = new HOBJECT(xdr);
	instkey = xdr.xdrDecodeDynamicOpaque();
	ulFlags = xdr.xdrDecodeInt();
    }
}
// End of MAPITable_CollapseRow_arg.java
