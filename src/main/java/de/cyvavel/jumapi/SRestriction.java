package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * rt selects which URestriction member is live. Only that member is encoded, and decoding leaves
 * all the others null.
 */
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
		// rt is written before the payload because xdrDecode reads it first to choose the member
		// type.
		xdr.xdrEncodeInt(rt);
		switch (rt) {
		// The member matching rt must be set before encoding, and the other members are ignored.
		case 0x0:
			res.resAnd.xdrEncode(xdr);
			break;
		case 0x1:
			res.resOr.xdrEncode(xdr);
			break;
		case 0x2:
			res.resNot.xdrEncode(xdr);
			break;
		case 0x3:
			res.resContent.xdrEncode(xdr);
			break;
		case 0x4:
			res.resProperty.xdrEncode(xdr);
			break;
		case 0x5:
			res.resCompareProps.xdrEncode(xdr);
			break;
		case 0x6:
			res.resBitMask.xdrEncode(xdr);
			break;
		case 0x7:
			res.resSize.xdrEncode(xdr);
			break;
		case 0x8:
			res.resExist.xdrEncode(xdr);
			break;
		case 0x9:
			res.resSub.xdrEncode(xdr);
			break;
		case 0xa:
			res.resComment.xdrEncode(xdr);
			break;
		// An unknown rt sends only rt. Decoding it yields an empty URestriction, and no payload is
		// read.
		default:
			break;
		}

	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		rt = xdr.xdrDecodeInt();
		// A new union clears any member left from an earlier decode.
		res=new URestriction();
		switch (rt) {
		case 0x0:
			res.resAnd = new SAndRestriction(xdr);
			break;
		case 0x1:
			res.resOr = new SOrRestriction(xdr);
			break;
		case 0x2:
			res.resNot = new SNotRestriction(xdr);
			break;
		case 0x3:
			res.resContent = new SContentRestriction(xdr);
			break;
		case 0x4:
			res.resProperty = new SPropertyRestriction(xdr);
			break;
		case 0x5:
			res.resCompareProps = new SComparePropsRestriction(xdr);
			break;
		case 0x6:
			res.resBitMask = new SBitMaskRestriction(xdr);
			break;
		case 0x7:
			res.resSize = new SSizeRestriction(xdr);
			break;
		case 0x8:
			res.resExist = new SExistRestriction(xdr);
			break;
		case 0x9:
			res.resSub = new SSubRestriction(xdr);
			break;
		case 0xa:
			res.resComment = new SCommentRestriction(xdr);
			break;
		default:
			break;
		}
	}

}
