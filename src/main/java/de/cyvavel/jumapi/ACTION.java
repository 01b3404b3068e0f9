/*
 * Represents a rule action as three leading ints followed by a payload whose shape depends on
 * acttype. Encoding and decoding switch on the same type constants, so each case must match on
 * both sides. Payload holders that acttype does not select are neither written nor read, and an
 * unlisted acttype carries only the three ints.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class ACTION implements XdrAble {
	public int acttype;
	public int ulActionFlavor;
	public int ulFlags;
	public ActMoveCopy actMoveCopy;
	public ActReply actReply;
	public byte[] actDeferAction;
	public int scBounceCode;
	public ADRLIST lpadrlist;
	public SPropValue propTag;

	public ACTION() {
	}

	ACTION(final XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(acttype);
		xdr.xdrEncodeInt(ulActionFlavor);
		xdr.xdrEncodeInt(ulFlags);
		// Only the holder that matches acttype is read here, and it must be non-null; for example,
		// OP_BOUNCE writes just scBounceCode after the three header ints.
		switch (acttype) {
		case JUMAPI.OP_MOVE:
		case JUMAPI.OP_COPY:
			xdr.xdrEncodeDynamicOpaque(actMoveCopy.lpStoreEntryId);
			xdr.xdrEncodeDynamicOpaque(actMoveCopy.lpFldEntryId);
			break;
		case JUMAPI.OP_REPLY:
		case JUMAPI.OP_OOF_REPLY:
			xdr.xdrEncodeDynamicOpaque(actReply.lpEntryId);
			actReply.guidReplyTemplate.xdrEncode(xdr);
			break;
		case JUMAPI.OP_DEFER_ACTION:
			xdr.xdrEncodeDynamicOpaque(actDeferAction);
			break;
		case JUMAPI.OP_BOUNCE:
			xdr.xdrEncodeInt(scBounceCode);
			break;
		case JUMAPI.OP_FORWARD:
		case JUMAPI.OP_DELEGATE:
			// The address list is written through an LPADRLIST wrapper, and decoding takes the
			// list back from that wrapper's value, so both directions share its framing.
			new LPADRLIST(lpadrlist).xdrEncode(xdr);
			break;
		case JUMAPI.OP_TAG:
			propTag.xdrEncode(xdr);
			break;
		default:
			break;
		}
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		acttype = xdr.xdrDecodeInt();
		ulActionFlavor = xdr.xdrDecodeInt();
		ulFlags = xdr.xdrDecodeInt();
		// Decoding creates only the holder for the decoded type; on a reused object, holders left
		// by earlier values stay as they were.
		switch (acttype) {
		case JUMAPI.OP_MOVE:
		case JUMAPI.OP_COPY:
			actMoveCopy = new ActMoveCopy();
			actMoveCopy.lpStoreEntryId = xdr.xdrDecodeDynamicOpaque();
			actMoveCopy.lpFldEntryId = xdr.xdrDecodeDynamicOpaque();
			break;
		case JUMAPI.OP_REPLY:
		case JUMAPI.OP_OOF_REPLY:
			actReply = new ActReply();
			actReply.lpEntryId = xdr.xdrDecodeDynamicOpaque();
			actReply.guidReplyTemplate = new GUID(xdr);
			break;
		case JUMAPI.OP_DEFER_ACTION:
			actDeferAction = xdr.xdrDecodeDynamicOpaque();
			break;
		case JUMAPI.OP_BOUNCE:
			scBounceCode = xdr.xdrDecodeInt();
			break;
		case JUMAPI.OP_FORWARD:
		case JUMAPI.OP_DELEGATE:
			lpadrlist = new LPADRLIST(xdr).value;
			break;
		case JUMAPI.OP_TAG:
			propTag = new SPropValue(xdr);
			break;
		default:
			break;
		}
	}
}
