/*
 * Serializes a singly linked chain by walking it iteratively rather than recursively, so a long
 * chain never deepens the call stack.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;
/**
 * A chain of configuration names sent as one record per node, each followed by a boolean that
 * says whether another node follows. Encoding needs at least one node.
 */
public class CATEGORYLL implements XdrAble {
    public LPSTR pszName;
    public CATEGORYLL next;

    public CATEGORYLL() {
    }

    public CATEGORYLL(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        // For a chain A then B, this writes A's name, true, B's name, false. Every node's pszName
        // must be non-null.
        CATEGORYLL tmp = this;
        do {
            tmp.pszName.xdrEncode(xdr);
            tmp = tmp.next;
            xdr.xdrEncodeBoolean(tmp != null);
        } while (tmp != null);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        CATEGORYLL tmp = this;
        // Reads a name, then allocates the next node only when the flag is true, so decoding
        // always yields at least one node and stops at the first false.
        do {
            tmp.pszName = new LPSTR(xdr);
            tmp.next = xdr.xdrDecodeBoolean() ? new CATEGORYLL() : null;
            tmp = tmp.next;
        } while (tmp != null);
    }
}
