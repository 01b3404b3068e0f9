/*
 * Represents one node of a restriction tree as a type code rt plus a URestriction holding the
 * matching variant, and serializes it as rt followed by only that variant. Decoding reads rt
 * first, creates an empty URestriction and fills just the field for that type through the
 * variant's stream constructor; variants such as SNotRestriction decode a nested SRestriction
 * again, so a tree is read depth first.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SRestriction implements XdrAble {
	public URestriction res;
	public int rt;
	
	public SRestriction() {
		res=new URestriction();
	}

	//! Constructor which decodes from an XDR stream.
	SRestriction(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// Encoding relies on rt: the field named by rt must be set or its xdrEncode call throws
		// NullPointerException, and fields for other types are never written.
		xdr.xdrEncodeInt(rt);
		switch (rt) {
		case JUMAPI.RES_AND:
			res.resAnd.xdrEncode(xdr);
			break;
		case JUMAPI.RES_OR:
			res.resOr.xdrEncode(xdr);
			break;
		case JUMAPI.RES_NOT:
			res.resNot.xdrEncode(xdr);
			break;
		case JUMAPI.RES_CONTENT:
			res.resContent.xdrEncode(xdr);
			break;
		case JUMAPI.RES_PROPERTY:
			res.resProperty.xdrEncode(xdr);
			break;
		case JUMAPI.RES_COMPAREPROPS:
			res.resCompareProps.xdrEncode(xdr);
			break;
		case JUMAPI.RES_BITMASK:
			res.resBitMask.xdrEncode(xdr);
			break;
		case JUMAPI.RES_SIZE:
			res.resSize.xdrEncode(xdr);
			break;
		case JUMAPI.RES_EXIST:
			res.resExist.xdrEncode(xdr);
			break;
		case JUMAPI.RES_SUBRESTRICTION:
			res.resSub.xdrEncode(xdr);
			break;
		case JUMAPI.RES_COMMENT:
			res.resComment.xdrEncode(xdr);
			break;
		// An unknown rt writes only the type int with no body, and xdrDecode likewise reads no
		// body for it, so both sides stay in step.
		default:
			break;
		}

	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		rt = xdr.xdrDecodeInt();
		// Replacing res drops any variant left from an earlier decode, so only the field matching
		// the new rt is non-null.
		res=new URestriction();
		switch (rt) {
		case JUMAPI.RES_AND:
			res.resAnd = new SAndRestriction(xdr);
			break;
		case JUMAPI.RES_OR:
			res.resOr = new SOrRestriction(xdr);
			break;
		case JUMAPI.RES_NOT:
			res.resNot = new SNotRestriction(xdr);
			break;
		case JUMAPI.RES_CONTENT:
			res.resContent = new SContentRestriction(xdr);
			break;
		case JUMAPI.RES_PROPERTY:
			res.resProperty = new SPropertyRestriction(xdr);
			break;
		case JUMAPI.RES_COMPAREPROPS:
			res.resCompareProps = new SComparePropsRestriction(xdr);
			break;
		case JUMAPI.RES_BITMASK:
			res.resBitMask = new SBitMaskRestriction(xdr);
			break;
		case JUMAPI.RES_SIZE:
			res.resSize = new SSizeRestriction(xdr);
			break;
		case JUMAPI.RES_EXIST:
			res.resExist = new SExistRestriction(xdr);
			break;
		case JUMAPI.RES_SUBRESTRICTION:
			res.resSub = new SSubRestriction(xdr);
			break;
		case JUMAPI.RES_COMMENT:
			res.resComment = new SCommentRestriction(xdr);
			break;
		default:
			break;
		}
	}

}
