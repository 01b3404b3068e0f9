/*
 * Pairs a property tag with a UPropValue and encodes or decodes it over XDR, the type part of the
 * tag choosing which single UPropValue field is written or filled. Both directions share one
 * layout: the tag int first, then the payload for that type, written by the XDR primitives or by
 * wrappers such as LONGLONG, LPSTR, LPWSTR, LPGUID and SBinary. Static helpers build arrays of
 * empty values, find an entry by property ID and unwrap error-typed entries, so callers pass the
 * result of getArrayIndex to getArrayProp.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SPropValue implements XdrAble {
	public int ulPropTag;
	public UPropValue Value;

	/**
	 * A new value starts tagged PR_NULL with an empty UPropValue, so its fields can be filled
	 * without creating Value first.
	 */
	public SPropValue() {
		ulPropTag = JUMAPI.PR_NULL;
		Value = new UPropValue();
	}

	/**
	 * Returns count fresh PR_NULL entries rather than null slots; count 0 gives an empty array and
	 * a negative count throws NegativeArraySizeException.
	 */
	static public final SPropValue[] HrAllocPropArray(int count) {
		SPropValue[] ret=new SPropValue[count];
		for (int i=0; i<count; i++) {
			ret[i]=new SPropValue();
			ret[i].ulPropTag=JUMAPI.PR_NULL;
		}
		return ret;
	}
	
	/**
	 * Matches on property ID only, ignoring the type part, so an entry with the requested ID but
	 * type PT_ERROR still matches; returns the first matching index, or -1 when none matches or
	 * the array is empty.
	 */
	static public final int getArrayIndex(SPropValue[] proparray,
			int ulPropTag) {
		int id = JUMAPI.PROP_ID(ulPropTag);
		for (int idx = 0; idx < proparray.length; idx++) {
			if (JUMAPI.PROP_ID(proparray[idx].ulPropTag) == id) {
				return idx;
			}
		}
		return -1;
	}

	/**
	 * Takes an index from getArrayIndex: -1 gives null, an ordinary entry is returned as is, an
	 * error entry holding MAPI_E_NOT_FOUND also gives null, and any other error code is thrown as
	 * MAPIException. Any other index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	static public final SPropValue getArrayProp(SPropValue[] proparray,
			int idx) throws MAPIException {
		if (idx == -1)
			return null;
		SPropValue ret = proparray[idx];
		if (JUMAPI.PROP_TYPE(ret.ulPropTag) == JUMAPI.PT_ERROR) {
			if (ret.Value.err != JUMAPI.MAPI_E_NOT_FOUND) {
				throw new MAPIException(ret.Value.err);
			}
			ret = null;
		}
		return ret;
	}

	SPropValue(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	/**
	 * Rejects a negative count before any element loop runs, so a corrupt length fails as
	 * OncRpcException; a count of 0 is allowed and yields an empty array.
	 */
	private static int decodeLength(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		int len = xdr.xdrDecodeInt();
		if (len < 0) {
			throw new OncRpcException("invalid array length: " + len);
		}
		return len;
	}

	/**
	 * Reads len LONGLONG items in stream order and unboxes them into a long array of exactly len
	 * entries.
	 */
	private static long[] decodeLongArray(XdrDecodingStream xdr, int len)
			throws OncRpcException, IOException {
		List<Long> list = new ArrayList<Long>();
		for (int idx = 0; idx < len; idx++) {
			list.add(Long.valueOf(new LONGLONG(xdr).value));
		}
		long[] ret = new long[list.size()];
		for (int idx = 0; idx < ret.length; idx++) {
			ret[idx] = list.get(idx).longValue();
		}
		return ret;
	}

	/**
	 * Writes the tag, then only the UPropValue field chosen by PROP_TYPE of the tag; the other
	 * fields are ignored, so the tag and the filled field must agree, and a null object field for
	 * the chosen type throws NullPointerException.
	 */
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(ulPropTag);
		switch (JUMAPI.PROP_TYPE(ulPropTag)) {
		case JUMAPI.PT_I2:
			xdr.xdrEncodeShort(Value.i);
			break;
		case JUMAPI.PT_LONG:
			xdr.xdrEncodeInt(Value.l);
			break;
		case JUMAPI.PT_FLOAT:
			xdr.xdrEncodeFloat(Value.flt);
			break;
		case JUMAPI.PT_DOUBLE:
			xdr.xdrEncodeDouble(Value.dbl);
			break;
		case JUMAPI.PT_CURRENCY:
			new LONGLONG(Value.cur).xdrEncode(xdr);
			break;
		case JUMAPI.PT_APPTIME:
			xdr.xdrEncodeDouble(Value.at);
			break;
		case JUMAPI.PT_ERROR:
			xdr.xdrEncodeInt(Value.err);
			break;
		case JUMAPI.PT_BOOLEAN:
			xdr.xdrEncodeShort(Value.b);
			break;
		case JUMAPI.PT_OBJECT:
			xdr.xdrEncodeInt(Value.x);
			break;
		case JUMAPI.PT_I8:
			new LONGLONG(Value.li).xdrEncode(xdr);
			break;
		case JUMAPI.PT_STRING8:
			new LPSTR(Value.lpszA).xdrEncode(xdr);
			break;
		case JUMAPI.PT_UNICODE:
			new LPWSTR(Value.lpszW).xdrEncode(xdr);
			break;
		case JUMAPI.PT_SYSTIME:
			Value.ft.xdrEncode(xdr);
			break;
		case JUMAPI.PT_CLSID:
			new LPGUID(Value.lpguid).xdrEncode(xdr);
			break;
		case JUMAPI.PT_SRESTRICTION:
			new LPSRestriction(Value.lpRes).xdrEncode(xdr);
			break;
		case JUMAPI.PT_ACTIONS:
			// Value.lpActions is wrapped twice, into ACTIONS and then LPACTIONS, and xdrDecode
			// unwraps the same two layers with value.value.
			new LPACTIONS(new ACTIONS(Value.lpActions)).xdrEncode(xdr);
			break;
		case JUMAPI.PT_BINARY:
			Value.bin.xdrEncode(xdr);
			break;

		// Each multi-valued type is its single-valued type plus MV_FLAG (0x1000), e.g. PT_MV_I2 is
		// 0x1000 + 2 and PT_MV_BINARY is 0x1000 + 258.
		case JUMAPI.PT_MV_I2:
			xdr.xdrEncodeShortVector(Value.MVi);
			break;
		case JUMAPI.PT_MV_LONG:
			xdr.xdrEncodeIntVector(Value.MVl);
			break;
		case JUMAPI.PT_MV_FLOAT:
			xdr.xdrEncodeFloatVector(Value.MVflt);
			break;
		case JUMAPI.PT_MV_DOUBLE:
			xdr.xdrEncodeDoubleVector(Value.MVdbl);
			break;
		case JUMAPI.PT_MV_CURRENCY:
			// Arrays of wrapped items carry their own count int followed by each item, the layout
			// that decodeLength and the item loops in xdrDecode read back; for example two
			// PT_MV_I8 values write the int 2, then two LONGLONG encodings.
			xdr.xdrEncodeInt(Value.MVcur.length);
			for (int idx = 0; idx < Value.MVcur.length; idx++) {
				new LONGLONG(Value.MVcur[idx]).xdrEncode(xdr);
			}
			break;
		case JUMAPI.PT_MV_APPTIME:
			xdr.xdrEncodeDoubleVector(Value.MVat);
			break;
		case JUMAPI.PT_MV_I8:
			xdr.xdrEncodeInt(Value.MVli.length);
			for (int idx = 0; idx < Value.MVli.length; idx++) {
				new LONGLONG(Value.MVli[idx]).xdrEncode(xdr);
			}
			break;
		case JUMAPI.PT_MV_STRING8:
			xdr.xdrEncodeInt(Value.MVszA.length);
			for (int idx = 0; idx < Value.MVszA.length; idx++) {
				new LPSTR(Value.MVszA[idx]).xdrEncode(xdr);
			}
			break;
		case JUMAPI.PT_MV_UNICODE:
			xdr.xdrEncodeInt(Value.MVszW.length);
			for (int idx = 0; idx < Value.MVszW.length; idx++) {
				new LPWSTR(Value.MVszW[idx]).xdrEncode(xdr);
			}
			break;
		case JUMAPI.PT_MV_SYSTIME:
			xdr.xdrEncodeInt(Value.MVft.length);
			for (int idx = 0; idx < Value.MVft.length; idx++) {
				Value.MVft[idx].xdrEncode(xdr);
			}
			break;
		case JUMAPI.PT_MV_CLSID:
			xdr.xdrEncodeInt(Value.MVguid.length);
			for (int idx = 0; idx < Value.MVguid.length; idx++) {
				Value.MVguid[idx].xdrEncode(xdr);
			}
			break;
		case JUMAPI.PT_MV_BINARY:
			xdr.xdrEncodeInt(Value.MVbin.length);
			for (int idx = 0; idx < Value.MVbin.length; idx++) {
				Value.MVbin[idx].xdrEncode(xdr);
			}
			break;

		// Any type not listed is sent as the single int in Value.x, and xdrDecode reads it back
		// into the same field.
		default:
			xdr.xdrEncodeInt(Value.x);
			break;
		}
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		// A fresh UPropValue is made first so no field from an earlier decode survives next to the
		// newly read one.
		Value = new UPropValue();
		ulPropTag = xdr.xdrDecodeInt();
		switch (JUMAPI.PROP_TYPE(ulPropTag)) {
		case JUMAPI.PT_I2:
			Value.i = xdr.xdrDecodeShort();
			break;
		case JUMAPI.PT_LONG:
			Value.l = xdr.xdrDecodeInt();
			break;
		case JUMAPI.PT_FLOAT:
			Value.flt = xdr.xdrDecodeFloat();
			break;
		case JUMAPI.PT_DOUBLE:
			Value.dbl = xdr.xdrDecodeDouble();
			break;
		case JUMAPI.PT_CURRENCY:
			Value.cur = new LONGLONG(xdr).value;
			break;
		case JUMAPI.PT_APPTIME:
			Value.at = xdr.xdrDecodeDouble();
			break;
		case JUMAPI.PT_ERROR:
			Value.err = xdr.xdrDecodeInt();
			break;
		case JUMAPI.PT_BOOLEAN:
			Value.b = xdr.xdrDecodeShort();
			break;
		case JUMAPI.PT_OBJECT:
			Value.x = xdr.xdrDecodeInt();
			break;
		case JUMAPI.PT_I8:
			Value.li = new LONGLONG(xdr).value;
			break;
		case JUMAPI.PT_STRING8:
			Value.lpszA = new LPSTR(xdr).value;
			break;
		case JUMAPI.PT_UNICODE:
			Value.lpszW = new LPWSTR(xdr).value;
			break;
		case JUMAPI.PT_SYSTIME:
			Value.ft = new FILETIME(xdr);
			break;
		case JUMAPI.PT_CLSID:
			Value.lpguid = new LPGUID(xdr).value;
			break;
		case JUMAPI.PT_SRESTRICTION:
			Value.lpRes = new LPSRestriction(xdr).value;
			break;
		case JUMAPI.PT_ACTIONS:
			Value.lpActions = new LPACTIONS(xdr).value.value;
			break;
		case JUMAPI.PT_BINARY:
			Value.bin = new SBinary(xdr);
			break;

		case JUMAPI.PT_MV_I2:
			Value.MVi = xdr.xdrDecodeShortVector();
			break;
		case JUMAPI.PT_MV_LONG:
			Value.MVl = xdr.xdrDecodeIntVector();
			break;
		case JUMAPI.PT_MV_FLOAT:
			Value.MVflt = xdr.xdrDecodeFloatVector();
			break;
		case JUMAPI.PT_MV_DOUBLE:
			Value.MVdbl = xdr.xdrDecodeDoubleVector();
			break;
		case JUMAPI.PT_MV_CURRENCY:
			{
			// The count goes through decodeLength so a negative value fails before decodeLongArray
			// loops.
			int len = decodeLength(xdr);
			Value.MVcur=decodeLongArray(xdr, len);
			}
			break;
		case JUMAPI.PT_MV_APPTIME:
			Value.MVat = xdr.xdrDecodeDoubleVector();
			break;
		case JUMAPI.PT_MV_I8:
			{
			int len = decodeLength(xdr);
			Value.MVli=decodeLongArray(xdr, len);
			}
			break;
		case JUMAPI.PT_MV_STRING8:
			{
			int len = decodeLength(xdr);
			// Items are gathered in a list and then copied to an array of the same size, keeping
			// stream order; a count of 0 gives an empty array, not null.
			List<String> list = new ArrayList<String>();
			for (int idx = 0; idx < len; idx++) {
				list.add(new LPSTR(xdr).value);
			}
			Value.MVszA = list.toArray(new String[list.size()]);
			}
			break;
		case JUMAPI.PT_MV_UNICODE:
			{
			int len = decodeLength(xdr);
			List<String> list = new ArrayList<String>();
			for (int idx = 0; idx < len; idx++) {
				list.add(new LPWSTR(xdr).value);
			}
			Value.MVszW = list.toArray(new String[list.size()]);
			}
			break;
		case JUMAPI.PT_MV_SYSTIME:
			{
			int len = decodeLength(xdr);
			List<FILETIME> list = new ArrayList<FILETIME>();
			for (int idx = 0; idx < len; idx++) {
				list.add(new FILETIME(xdr));
			}
			Value.MVft=list.toArray(new FILETIME[list.size()]);
			}
			break;
		case JUMAPI.PT_MV_CLSID:
			{
			int len = decodeLength(xdr);
			List<GUID> list = new ArrayList<GUID>();
			for (int idx = 0; idx < len; idx++) {
				list.add(new GUID(xdr));
			}
			Value.MVguid=list.toArray(new GUID[list.size()]);
			}
			break;
		case JUMAPI.PT_MV_BINARY:
			{
			int len = decodeLength(xdr);
			List<SBinary> list = new ArrayList<SBinary>();
			for (int idx = 0; idx < len; idx++) {
				list.add(new SBinary(xdr));
			}
			Value.MVbin=list.toArray(new SBinary[list.size()]);
			}
			break;

		default:
			Value.x = xdr.xdrDecodeInt();
			break;
		}
	}

}
