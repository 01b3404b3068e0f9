/*
 * Serializes a singly linked list of user entries to and from XDR as a flag-framed sequence rather
 * than a count. Each node is written as a presence flag, then the entry if present, then a flag
 * saying whether another node follows; decoding rebuilds the chain starting from this object.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ABUSERLIST implements XdrAble {
	public ABUSERDATA pData;
	public ABUSERLIST pNext;

	public ABUSERLIST() {
	}

	public ABUSERLIST(final XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(final XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		ABUSERLIST lpNode = this;
		boolean more = true;
		// For two nodes, the first holding data and the second with a null entry, the stream is:
		// true, entry, true, false, false.
		do {
			final boolean not_null = lpNode.pData != null;
			xdr.xdrEncodeBoolean(not_null);
			if (not_null) {
				lpNode.pData.xdrEncode(xdr);
			}
			lpNode = lpNode.pNext;
			more = lpNode != null;
			xdr.xdrEncodeBoolean(more);
		} while (more);
	}

	public void xdrDecode(final XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		// The receiver is always the head, so a decoded list has at least one node, even when that
		// node's entry is null.
		ABUSERLIST lpNode = this;
		boolean more = true;
		do {
			final boolean not_null = xdr.xdrDecodeBoolean();
			lpNode.pData = (not_null ? new ABUSERDATA(xdr) : null);
			more = xdr.xdrDecodeBoolean();
			final ABUSERLIST newlpNode = (more ? new ABUSERLIST() : null);
			lpNode.pNext = newlpNode;
			lpNode = newlpNode;
		} while (more);
	}
}
