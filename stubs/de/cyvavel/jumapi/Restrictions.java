/*
 * Part of the stand-in for the store server, which can't be had: evaluates restrictions on rows
 * and orders property values, with ordinary MAPI semantics.
 */
package de.cyvavel.jumapi;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Evaluation of SRestriction trees and comparison of SPropValues. */
final class Restrictions {

    /** A row or object whose properties a restriction is evaluated on. */
    interface Row {
        /** The value of the property with propTag's id (PROP_ID = tag>>>16), converted to propTag's type where the
         *  types differ only as PT_STRING8 (0x1E) vs PT_UNICODE (0x1F); null when the object has no such property. */
        SPropValue get(int propTag);

        /** Rows of a sub-object table for RES_SUBRESTRICTION: PR_MESSAGE_RECIPIENTS (0x0E12000D) or
         *  PR_MESSAGE_ATTACHMENTS (0x0E13000D); an empty list when there is none. */
        List<Row> sub(int propTag);
    }

    private Restrictions() {
    }

    /** Whether row satisfies r; a null r matches everything, an unknown or empty one nothing. */
    static boolean matches(SRestriction r, Row row) {
        if (r == null)
            return true;
        URestriction u = r.res;
        if (u == null)
            return false;
        switch (r.rt) {
        case JUMAPI.RES_AND:
            if (u.resAnd != null && u.resAnd.lpRes != null)
                for (SRestriction sub : u.resAnd.lpRes)
                    if (!matches(sub, row))
                        return false;
            return true;
        case JUMAPI.RES_OR:
            if (u.resOr != null && u.resOr.lpRes != null)
                for (SRestriction sub : u.resOr.lpRes)
                    if (matches(sub, row))
                        return true;
            return false;
        case JUMAPI.RES_NOT:
            return u.resNot != null && !matches(u.resNot.lpRes, row);
        case JUMAPI.RES_CONTENT:
            return content(u.resContent, row);
        case JUMAPI.RES_PROPERTY:
            return property(u.resProperty, row);
        case JUMAPI.RES_COMPAREPROPS: {
            SComparePropsRestriction c = u.resCompareProps;
            if (c == null)
                return false;
            SPropValue a = row.get(c.ulPropTag1);
            SPropValue b = row.get(c.ulPropTag2);
            return !absent(a) && !absent(b) && test(c.relop, a, b);
        }
        case JUMAPI.RES_BITMASK:
            return bitmask(u.resBitMask, row);
        case JUMAPI.RES_SIZE: {
            SSizeRestriction s = u.resSize;
            SPropValue v = s == null ? null : row.get(s.ulPropTag);
            if (absent(v))
                return false;
            int size = size(v);
            return size >= 0 && holds(s.relop, Integer.compare(size, s.cb));
        }
        case JUMAPI.RES_EXIST:
            return u.resExist != null && !absent(row.get(u.resExist.ulPropTag));
        case JUMAPI.RES_SUBRESTRICTION: {
            SSubRestriction s = u.resSub;
            if (s == null)
                return false;
            List<Row> rows = row.sub(s.ulSubObject);
            if (rows != null)
                for (Row sub : rows)
                    if (matches(s.lpRes, sub))
                        return true;
            return false;
        }
        case JUMAPI.RES_COMMENT:
            return u.resComment == null || matches(u.resComment.lpRes, row);
        default:
            return false;
        }
    }

    /** Orders two values of the same property type: numbers, booleans, times (FILETIME), PT_I8, strings
     *  (case-insensitive), binaries (unsigned bytes, then length); a null (absent) value sorts first. */
    static int compare(SPropValue a, SPropValue b) {
        // PT_ERROR values (e.g. MAPI_E_NOT_FOUND) count as absent.
        boolean na = absent(a), nb = absent(b);
        if (na || nb)
            return na == nb ? 0 : na ? -1 : 1;
        int ta = base(a.ulPropTag), tb = base(b.ulPropTag);
        if (ta != tb)
            return Integer.compare(ta, tb);
        boolean ma = isMV(a.ulPropTag), mb = isMV(b.ulPropTag);
        if (ma != mb)
            return ma ? 1 : -1;
        if (ma) {
            // Element by element, then the shorter list first.
            SPropValue[] ea = elements(a), eb = elements(b);
            for (int i = 0; i < Math.min(ea.length, eb.length); i++) {
                int c = compare(ea[i], eb[i]);
                if (c != 0)
                    return c;
            }
            return Integer.compare(ea.length, eb.length);
        }
        UPropValue x = a.Value, y = b.Value;
        switch (ta) {
        case JUMAPI.PT_I2:
            return Short.compare(x.i, y.i);
        case JUMAPI.PT_LONG:
            return Integer.compare(x.l, y.l);
        case JUMAPI.PT_BOOLEAN:
            return Boolean.compare(x.b != 0, y.b != 0);
        case JUMAPI.PT_I8:
            return Long.compare(x.li, y.li);
        case JUMAPI.PT_CURRENCY:
            return Long.compare(x.cur, y.cur);
        case JUMAPI.PT_FLOAT:
            return Float.compare(x.flt, y.flt);
        case JUMAPI.PT_DOUBLE:
            return Double.compare(x.dbl, y.dbl);
        case JUMAPI.PT_APPTIME:
            return Double.compare(x.at, y.at);
        case JUMAPI.PT_SYSTIME:
            return Long.compareUnsigned(ticks(x.ft), ticks(y.ft));
        case JUMAPI.PT_UNICODE: // also PT_STRING8, see base()
            return String.CASE_INSENSITIVE_ORDER.compare(str(a), str(b));
        case JUMAPI.PT_BINARY:
            return Arrays.compareUnsigned(bytes(x.bin), bytes(y.bin));
        case JUMAPI.PT_CLSID:
            return compareGuid(x.lpguid, y.lpguid);
        default:
            return 0;
        }
    }

    private static boolean property(SPropertyRestriction p, Row row) {
        if (p == null || absent(p.lpProp))
            return false;
        SPropValue v = row.get(p.lpProp.ulPropTag);
        if (absent(v))
            return false;
        if (isMV(v.ulPropTag) && !isMV(p.lpProp.ulPropTag)) {
            for (SPropValue e : elements(v))
                if (test(p.relop, e, p.lpProp))
                    return true;
            return false;
        }
        return test(p.relop, v, p.lpProp);
    }

    /** v relop p for values of the same type (strings of either width); RELOP_RE takes p as a regex. */
    private static boolean test(int relop, SPropValue v, SPropValue p) {
        if (base(v.ulPropTag) != base(p.ulPropTag) || isMV(v.ulPropTag) != isMV(p.ulPropTag))
            return false;
        if (relop != JUMAPI.RELOP_RE)
            return holds(relop, compare(v, p));
        if (base(v.ulPropTag) != JUMAPI.PT_UNICODE || isMV(v.ulPropTag))
            return false;
        try {
            return Pattern.compile(str(p)).matcher(str(v)).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /** Whether a compare() result c satisfies relop (RELOP_LT..RELOP_NE). */
    private static boolean holds(int relop, int c) {
        switch (relop) {
        case JUMAPI.RELOP_LT:
            return c < 0;
        case JUMAPI.RELOP_LE:
            return c <= 0;
        case JUMAPI.RELOP_GT:
            return c > 0;
        case JUMAPI.RELOP_GE:
            return c >= 0;
        case JUMAPI.RELOP_EQ:
            return c == 0;
        case JUMAPI.RELOP_NE:
            return c != 0;
        default:
            return false;
        }
    }

    private static boolean content(SContentRestriction c, Row row) {
        if (c == null || absent(c.lpProp) || isMV(c.lpProp.ulPropTag))
            return false;
        SPropValue v = row.get(c.ulPropTag);
        if (absent(v))
            return false;
        int mode = c.ulFuzzyLevel & 0xFFFF;
        boolean ic = (c.ulFuzzyLevel
                & (JUMAPI.FL_IGNORECASE | JUMAPI.FL_IGNORENONSPACE | JUMAPI.FL_LOOSE)) != 0;
        int type = base(c.lpProp.ulPropTag);
        for (SPropValue e : elements(v)) {
            if (base(e.ulPropTag) != type)
                continue;
            if (type == JUMAPI.PT_UNICODE && contains(mode, ic, str(e), str(c.lpProp)))
                return true;
            if (type == JUMAPI.PT_BINARY && contains(mode, bytes(e.Value.bin), bytes(c.lpProp.Value.bin)))
                return true;
        }
        return false;
    }

    private static boolean contains(int mode, boolean ic, String s, String p) {
        switch (mode) {
        case JUMAPI.FL_FULLSTRING:
            return s.length() == p.length() && s.regionMatches(ic, 0, p, 0, p.length());
        case JUMAPI.FL_PREFIX:
            return s.regionMatches(ic, 0, p, 0, p.length());
        case JUMAPI.FL_SUBSTRING:
            for (int i = 0; i + p.length() <= s.length(); i++)
                if (s.regionMatches(ic, i, p, 0, p.length()))
                    return true;
            return false;
        default:
            return false;
        }
    }

    private static boolean contains(int mode, byte[] s, byte[] p) {
        switch (mode) {
        case JUMAPI.FL_FULLSTRING:
            return Arrays.equals(s, p);
        case JUMAPI.FL_PREFIX:
            return s.length >= p.length && Arrays.equals(s, 0, p.length, p, 0, p.length);
        case JUMAPI.FL_SUBSTRING:
            for (int i = 0; i + p.length <= s.length; i++)
                if (Arrays.equals(s, i, i + p.length, p, 0, p.length))
                    return true;
            return false;
        default:
            return false;
        }
    }

    private static boolean bitmask(SBitMaskRestriction m, Row row) {
        SPropValue v = m == null ? null : row.get(m.ulPropTag);
        if (absent(v))
            return false;
        long bits;
        switch (type(v.ulPropTag)) {
        case JUMAPI.PT_LONG:
            bits = v.Value.l;
            break;
        case JUMAPI.PT_I2:
            bits = v.Value.i & 0xFFFF;
            break;
        case JUMAPI.PT_BOOLEAN:
            bits = v.Value.b & 0xFFFF;
            break;
        case JUMAPI.PT_I8:
            bits = v.Value.li;
            break;
        default:
            return false;
        }
        boolean zero = (bits & (m.ulMask & 0xFFFFFFFFL)) == 0;
        if (m.relBMR == JUMAPI.BMR_EQZ)
            return zero;
        if (m.relBMR == JUMAPI.BMR_NEZ)
            return !zero;
        return false;
    }

    /** Size in bytes of v (multi-valued: sum of the values), or -1 for types without one. */
    static int size(SPropValue v) {
        if (isMV(v.ulPropTag)) {
            int sum = 0;
            for (SPropValue e : elements(v)) {
                int s = size(e);
                if (s < 0)
                    return -1;
                sum += s;
            }
            return sum;
        }
        switch (type(v.ulPropTag)) {
        case JUMAPI.PT_I2:
        case JUMAPI.PT_BOOLEAN:
            return 2;
        case JUMAPI.PT_LONG:
        case JUMAPI.PT_FLOAT:
            return 4;
        case JUMAPI.PT_DOUBLE:
        case JUMAPI.PT_CURRENCY:
        case JUMAPI.PT_APPTIME:
        case JUMAPI.PT_I8:
        case JUMAPI.PT_SYSTIME:
            return 8;
        case JUMAPI.PT_CLSID:
            return 16;
        case JUMAPI.PT_STRING8:
            return str(v).getBytes(StandardCharsets.UTF_8).length + 1;
        case JUMAPI.PT_UNICODE:
            return 2 * str(v).length() + 2;
        case JUMAPI.PT_BINARY:
            return bytes(v.Value.bin).length;
        default:
            return -1;
        }
    }

    /** The values of a multi-valued v as single-valued SPropValues; v itself when it is single-valued. */
    private static SPropValue[] elements(SPropValue v) {
        UPropValue u = v.Value;
        switch (type(v.ulPropTag)) {
        case JUMAPI.PT_MV_I2:
            return split(v, u.MVi == null ? 0 : u.MVi.length, (e, i) -> e.i = u.MVi[i]);
        case JUMAPI.PT_MV_LONG:
            return split(v, u.MVl == null ? 0 : u.MVl.length, (e, i) -> e.l = u.MVl[i]);
        case JUMAPI.PT_MV_FLOAT:
            return split(v, u.MVflt == null ? 0 : u.MVflt.length, (e, i) -> e.flt = u.MVflt[i]);
        case JUMAPI.PT_MV_DOUBLE:
            return split(v, u.MVdbl == null ? 0 : u.MVdbl.length, (e, i) -> e.dbl = u.MVdbl[i]);
        case JUMAPI.PT_MV_CURRENCY:
            return split(v, u.MVcur == null ? 0 : u.MVcur.length, (e, i) -> e.cur = u.MVcur[i]);
        case JUMAPI.PT_MV_APPTIME:
            return split(v, u.MVat == null ? 0 : u.MVat.length, (e, i) -> e.at = u.MVat[i]);
        case JUMAPI.PT_MV_SYSTIME:
            return split(v, u.MVft == null ? 0 : u.MVft.length, (e, i) -> e.ft = u.MVft[i]);
        case JUMAPI.PT_MV_STRING8:
            return split(v, u.MVszA == null ? 0 : u.MVszA.length, (e, i) -> e.lpszA = u.MVszA[i]);
        case JUMAPI.PT_MV_UNICODE:
            return split(v, u.MVszW == null ? 0 : u.MVszW.length, (e, i) -> e.lpszW = u.MVszW[i]);
        case JUMAPI.PT_MV_BINARY:
            return split(v, u.MVbin == null ? 0 : u.MVbin.length, (e, i) -> e.bin = u.MVbin[i]);
        case JUMAPI.PT_MV_CLSID:
            return split(v, u.MVguid == null ? 0 : u.MVguid.length, (e, i) -> e.lpguid = u.MVguid[i]);
        case JUMAPI.PT_MV_I8:
            return split(v, u.MVli == null ? 0 : u.MVli.length, (e, i) -> e.li = u.MVli[i]);
        default:
            return isMV(v.ulPropTag) ? new SPropValue[0] : new SPropValue[] { v };
        }
    }

    private static SPropValue[] split(SPropValue v, int n, BiConsumer<UPropValue, Integer> set) {
        int tag = JUMAPI.CHANGE_PROP_TYPE(v.ulPropTag, type(v.ulPropTag) & ~JUMAPI.MV_FLAG);
        SPropValue[] ret = new SPropValue[n];
        for (int i = 0; i < n; i++) {
            ret[i] = new SPropValue();
            ret[i].ulPropTag = tag;
            set.accept(ret[i].Value, i);
        }
        return ret;
    }

    private static boolean absent(SPropValue v) {
        return v == null || v.Value == null || type(v.ulPropTag) == JUMAPI.PT_ERROR;
    }

    /** PROP_TYPE without MV_INSTANCE. */
    private static int type(int tag) {
        return JUMAPI.PROP_TYPE(tag) & ~JUMAPI.MV_INSTANCE;
    }

    private static boolean isMV(int tag) {
        return (type(tag) & JUMAPI.MV_FLAG) != 0;
    }

    /** Single-valued type, with PT_STRING8 taken as PT_UNICODE. */
    private static int base(int tag) {
        int t = type(tag) & ~JUMAPI.MV_FLAG;
        return t == JUMAPI.PT_STRING8 ? JUMAPI.PT_UNICODE : t;
    }

    private static String str(SPropValue v) {
        String s = type(v.ulPropTag) == JUMAPI.PT_STRING8 ? v.Value.lpszA : v.Value.lpszW;
        return s == null ? "" : s;
    }

    private static byte[] bytes(SBinary b) {
        // A decoded empty SBinary holds null.
        return b == null || b.lpb == null ? new byte[0] : b.lpb;
    }

    private static long ticks(FILETIME ft) {
        return ft == null ? 0 : (long) ft.dwHighDateTime << 32 | (ft.dwLowDateTime & 0xFFFFFFFFL);
    }

    private static int compareGuid(GUID a, GUID b) {
        if (a == null || b == null)
            return a == b ? 0 : a == null ? -1 : 1;
        int c = Integer.compareUnsigned(a.Data1, b.Data1);
        if (c == 0)
            c = Integer.compare(a.Data2 & 0xFFFF, b.Data2 & 0xFFFF);
        if (c == 0)
            c = Integer.compare(a.Data3 & 0xFFFF, b.Data3 & 0xFFFF);
        if (c == 0)
            c = Arrays.compareUnsigned(a.Data4 == null ? new byte[0] : a.Data4,
                    b.Data4 == null ? new byte[0] : b.Data4);
        return c;
    }
}
