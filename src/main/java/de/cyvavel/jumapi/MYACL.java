/*
 * Serializes a singly linked list of ACL entries over ONC RPC, each holding a type, a mask and an
 * identifier string.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MYACL implements XdrAble {
    public int type;
    public int mask;
    public LPSTR pszId;
    public MYACL next;

    public MYACL() {
    }

    public MYACL(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    /**
     * Walks the list iteratively: each node's fields are followed by a boolean saying whether
     * another node follows, so two nodes encode as int, int, string, true, int, int, string,
     * false. At least this node is always written, and pszId must be set on every node.
     */
    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        MYACL tmp = this;
        do {
            xdr.xdrEncodeInt(tmp.type);
            xdr.xdrEncodeInt(tmp.mask);
            tmp.pszId.xdrEncode(xdr);
            tmp = tmp.next;
            xdr.xdrEncodeBoolean(tmp != null);
        } while (tmp != null);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        MYACL tmp = this;
        do {
            tmp.type = xdr.xdrDecodeInt();
            tmp.mask = xdr.xdrDecodeInt();
            tmp.pszId = new LPSTR(xdr);
            // A true flag allocates the next node, which the loop then fills; false ends the list.
            tmp.next = xdr.xdrDecodeBoolean() ? new MYACL() : null;
            tmp = tmp.next;
        } while (tmp != null);
    }
}
