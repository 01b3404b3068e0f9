package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * One rule action: three ints, then a payload chosen by acttype.
 */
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
		// acttype goes first so the decoder can pick the same branch. Both switches must keep the
		// same cases.
		xdr.xdrEncodeInt(acttype);
		xdr.xdrEncodeInt(ulActionFlavor);
		xdr.xdrEncodeInt(ulFlags);
		// Only the payload field for the current acttype is read here, and it must be non-null.
		// The other fields are ignored.
		switch (acttype) {
		case 1: // move
		case 2: // copy
			xdr.xdrEncodeDynamicOpaque(actMoveCopy.lpStoreEntryId);
			xdr.xdrEncodeDynamicOpaque(actMoveCopy.lpFldEntryId);
			break;
		case 3: // reply
		case 4: // out-of-office reply
			xdr.xdrEncodeDynamicOpaque(actReply.lpEntryId);
			actReply.guidReplyTemplate.xdrEncode(xdr);
			break;
		case 5: // defer action
			xdr.xdrEncodeDynamicOpaque(actDeferAction);
			break;
		case 6: // bounce
			xdr.xdrEncodeInt(scBounceCode);
			break;
		case 7: // forward
		case 8: // delegate
			// The address list travels wrapped in LPADRLIST and is unwrapped again on decode.
			new LPADRLIST(lpadrlist).xdrEncode(xdr);
			break;
		case 9: // tag
			propTag.xdrEncode(xdr);
			break;
		// Unknown types write no payload, so the record is just the three ints.
		default:
			break;
		}
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		acttype = xdr.xdrDecodeInt();
		ulActionFlavor = xdr.xdrDecodeInt();
		ulFlags = xdr.xdrDecodeInt();
		// Only the current branch's field is assigned. Fields of other branches keep whatever they
		// held before.
		switch (acttype) {
		case 1: // move
		case 2: // copy
			actMoveCopy = new ActMoveCopy();
			actMoveCopy.lpStoreEntryId = xdr.xdrDecodeDynamicOpaque();
			actMoveCopy.lpFldEntryId = xdr.xdrDecodeDynamicOpaque();
			break;
		case 3: // reply
		case 4: // out-of-office reply
			actReply = new ActReply();
			actReply.lpEntryId = xdr.xdrDecodeDynamicOpaque();
			actReply.guidReplyTemplate = new GUID(xdr);
			break;
		case 5: // defer action
			actDeferAction = xdr.xdrDecodeDynamicOpaque();
			break;
		case 6: // bounce
			scBounceCode = xdr.xdrDecodeInt();
			break;
		case 7: // forward
		case 8: // delegate
			lpadrlist = new LPADRLIST(xdr).value;
			break;
		case 9: // tag
			propTag = new SPropValue(xdr);
			break;
		default:
			break;
		}
	}
}
