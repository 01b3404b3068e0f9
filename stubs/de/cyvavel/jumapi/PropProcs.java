/*
 * Part of the stand-in for the store server (the real one can't be had): the property
 * procedures of every object, streams, and the objects OpenProperty reaches.
 */
package de.cyvavel.jumapi;

import static de.cyvavel.jumapi.StoreServer.on;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.cyvavel.jumapi.StoreModel.Item;
import de.cyvavel.jumapi.StoreServer.Conn;
import de.cyvavel.jumapi.StoreServer.StoreError;

class PropProcs implements MAPIRPC {

    /** An open property stream: the bytes of one property, written back on every write. */
    static class Stream {
        Item item;
        int tag;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int pos;
    }

    static void register() {
        on(MAPIProp_GetProps_1, MAPIProp_GetProps_arg::new, MAPIProp_GetProps_res::new, (c, a, r) -> {
            Item item = c.get(a.obj, Item.class);
            int[] tags = a.lpPropTagArray.value == null ? tagArray(item.tags()) : a.lpPropTagArray.value.aulPropTag;
            r.props = new SPropValue[tags.length];
            for (int i = 0; i < tags.length; i++) {
                r.props[i] = item.getOrError(tags[i]);
                if (JUMAPI.PROP_TYPE(r.props[i].ulPropTag) == JUMAPI.PT_ERROR)
                    r.hr = JUMAPI.MAPI_W_ERRORS_RETURNED;
            }
        });
        on(MAPIProp_SetProps_1, MAPIProp_SetProps_arg::new, MAPIProp_SetProps_res::new, (c, a, r) -> {
            Item item = c.get(a.obj, Item.class);
            List<SPropProblem> problems = new ArrayList<>();
            for (int i = 0; i < a.props.length; i++) {
                SPropValue v = a.props[i];
                int type = JUMAPI.PROP_TYPE(v.ulPropTag);
                if (v.ulPropTag == JUMAPI.PR_NULL || type == JUMAPI.PT_ERROR)
                    continue;
                int hr = setProp(c, item, v);
                if (hr != 0) {
                    SPropProblem p = new SPropProblem();
                    p.ulIndex = i;
                    p.ulPropTag = v.ulPropTag;
                    p.scode = hr;
                    problems.add(p);
                }
            }
            r.lpProblems = problems(problems);
        });
        on(MAPIProp_DeleteProps_1, MAPIProp_DeleteProps_arg::new, MAPIProp_DeleteProps_res::new, (c, a, r) -> {
            Item item = c.get(a.obj, Item.class);
            List<SPropProblem> problems = new ArrayList<>();
            int[] tags = a.lpPropTagArray.value.aulPropTag;
            for (int i = 0; i < tags.length; i++) {
                if (item.computed(tags[i]) != null) {
                    SPropProblem p = new SPropProblem();
                    p.ulIndex = i;
                    p.ulPropTag = tags[i];
                    p.scode = JUMAPI.MAPI_E_COMPUTED;
                    problems.add(p);
                } else
                    item.props.remove(tags[i]);
            }
            changed(c, item);
            r.lpProblems = problems(problems);
        });
        on(MAPIProp_GetPropList_1, MAPIProp_GetPropList_arg::new, MAPIProp_GetPropList_res::new, (c, a, r) -> {
            Item item = c.get(a.obj, Item.class);
            r.lpPropTagArray = new LPSPropTagArray(new SPropTagArray(tagArray(item.tags())));
        });
        on(MAPIProp_SaveChanges_1, MAPIProp_SaveChanges_arg::new, MAPIProp_SaveChanges_res::new, (c, a, r) -> {
            Item item = c.get(a.obj, Item.class);
            if (item instanceof StoreModel.Message)
                MessageProcs.save(c, (StoreModel.Message) item, a.ulFlags);
        });
        on(MAPIProp_GetIDsFromNames_1, MAPIProp_GetIDsFromNames_arg::new, MAPIProp_GetIDsFromNames_res::new,
            (c, a, r) -> {
                c.get(a.obj, Item.class);
                StoreModel m = c.model();
                int[] tags;
                if (a.names.length == 0) {
                    tags = new int[m.namedNames.size()];
                    int i = 0;
                    for (int id : m.namedNames.keySet())
                        tags[i++] = JUMAPI.PROP_TAG(0, id);
                } else {
                    tags = new int[a.names.length];
                    for (int i = 0; i < tags.length; i++) {
                        int id = a.names[i].value == null ? 0
                            : m.namedId(a.names[i].value, (a.ulFlags & JUMAPI.MAPI_CREATE) != 0);
                        tags[i] = JUMAPI.PROP_TAG(id == 0 ? JUMAPI.PT_ERROR : 0, id);
                        if (id == 0)
                            r.hr = JUMAPI.MAPI_W_ERRORS_RETURNED;
                    }
                }
                r.lpPropTags = new LPSPropTagArray(new SPropTagArray(tags));
            });
        on(MAPIProp_GetNamesFromIDs_1, MAPIProp_GetNamesFromIDs_arg::new, MAPIProp_GetNamesFromIDs_res::new,
            (c, a, r) -> {
                c.get(a.obj, Item.class);
                StoreModel m = c.model();
                List<Integer> ids = new ArrayList<>();
                if (a.lpPropTags.value == null)
                    ids.addAll(m.namedNames.keySet());
                else
                    for (int t : a.lpPropTags.value.aulPropTag)
                        ids.add(JUMAPI.PROP_ID(t));
                int[] tags = new int[ids.size()];
                r.names = new LPMAPINAMEID[ids.size()];
                for (int i = 0; i < tags.length; i++) {
                    MAPINAMEID n = m.namedNames.get(ids.get(i));
                    if (n != null && a.lpPropSetGuid.value != null
                        && !StoreModel.guidKey(n.lpguid).equals(StoreModel.guidKey(a.lpPropSetGuid.value)))
                        n = null;
                    r.names[i] = new LPMAPINAMEID(n);
                    tags[i] = a.lpPropTags.value == null ? JUMAPI.PROP_TAG(0, ids.get(i)) : a.lpPropTags.value.aulPropTag[i];
                    if (n == null)
                        r.hr = JUMAPI.MAPI_W_ERRORS_RETURNED;
                }
                r.lpPropTags = new LPSPropTagArray(new SPropTagArray(tags));
            });
        on(MAPIProp_GetLastError_1, MAPIProp_GetLastError_arg::new, MAPIProp_GetLastError_res::new, (c, a, r) -> {
            c.get(a.obj, Item.class);
            MAPIERROR e = lastError(a.hResult);
            r.lpMapiErrorA = new LPMAPIERROR_A((a.ulFlags & JUMAPI.MAPI_UNICODE) == 0 ? e : null);
            r.lpMapiErrorW = new LPMAPIERROR_W((a.ulFlags & JUMAPI.MAPI_UNICODE) != 0 ? e : null);
        });
        on(MAPIProp_OpenProperty_1, MAPIProp_OpenProperty_arg::new, MAPIProp_OpenProperty_res::new, (c, a, r) -> {
            Object target = c.handles.get(a.obj.value.value);
            Object[] opened = SyncProcs.openProperty(c, target, a.ulPropTag);
            if (opened == null)
                opened = MessageProcs.openProperty(c, target, a.ulPropTag, a.ulFlags);
            if (opened == null)
                opened = new Object[] { 259, openStream(c.get(a.obj, Item.class), a.ulPropTag, a.ulFlags) };
            r.ulObjType = (Integer) opened[0];
            r.obj = c.handle(opened[1]);
        });

        on(SimpleStream_BeginRead_1, SimpleStream_BeginRead_arg::new, SimpleStream_BeginRead_res::new, (c, a, r) -> {
            c.get(a.obj, Stream.class).pos = 0;
        });
        on(SimpleStream_EndRead_1, SimpleStream_EndRead_arg::new, SimpleStream_EndRead_res::new, (c, a, r) -> {
            c.get(a.obj, Stream.class);
        });
        on(SimpleStream_Read_1, SimpleStream_Read_arg::new, SimpleStream_Read_res::new, (c, a, r) -> {
            Stream s = c.get(a.obj, Stream.class);
            byte[] all = s.data.toByteArray();
            int n = Math.max(0, Math.min(a.count, all.length - s.pos));
            r.data = Arrays.copyOfRange(all, s.pos, s.pos + n);
            s.pos += n;
        });
        on(SimpleStream_BeginWrite_1, SimpleStream_BeginWrite_arg::new, SimpleStream_BeginWrite_res::new,
            (c, a, r) -> {
                Stream s = c.get(a.obj, Stream.class);
                s.data.reset();
                s.pos = 0;
            });
        on(SimpleStream_Write_1, SimpleStream_Write_arg::new, SimpleStream_Write_res::new, (c, a, r) -> {
            Stream s = c.get(a.obj, Stream.class);
            s.data.write(a.data, 0, a.data.length);
            r.written = a.data.length;
            commit(s);
        });
        on(SimpleStream_EndWrite_1, SimpleStream_EndWrite_arg::new, SimpleStream_EndWrite_res::new, (c, a, r) -> {
            commit(c.get(a.obj, Stream.class));
        });
    }

    static MAPIERROR lastError(int hr) {
        MAPIERROR e = new MAPIERROR();
        e.lpszError = String.format("error 0x%08x", hr);
        e.lpszComponent = "stand-in store";
        e.ulLowLevelError = hr;
        return e;
    }

    static int[] tagArray(List<Integer> tags) {
        int[] t = new int[tags.size()];
        for (int i = 0; i < t.length; i++)
            t[i] = tags.get(i);
        return t;
    }

    /** The problems, an empty array when there are none: callers read the array without a null check. */
    static LPSPropProblemArray problems(List<SPropProblem> problems) {
        SPropProblemArray pa = new SPropProblemArray();
        pa.aProblem = problems.toArray(new SPropProblem[0]);
        return new LPSPropProblemArray(pa);
    }

    /** Sets one value; returns 0 or the problem's scode. */
    static int setProp(Conn c, Item item, SPropValue v) {
        if (item.computed(v.ulPropTag) != null || JUMAPI.PROP_TYPE(v.ulPropTag) == JUMAPI.PT_OBJECT)
            return JUMAPI.MAPI_E_COMPUTED;
        if (item instanceof StoreModel.Folder && JUMAPI.PROP_ID(v.ulPropTag) == JUMAPI.PROP_ID(JUMAPI.PR_DISPLAY_NAME_W)) {
            StoreModel.Folder f = (StoreModel.Folder) item;
            String name = StoreModel.convert(v, JUMAPI.PR_DISPLAY_NAME_W).Value.lpszW;
            StoreModel.Folder other = f.parent == null ? null : f.parent.child(name);
            if (other != null && other != f)
                return JUMAPI.MAPI_E_COLLISION;
        }
        item.props.put(v);
        changed(c, item);
        return 0;
    }

    /** Folders take changes at once; a saved message's changes show at SaveChanges. */
    static void changed(Conn c, Item item) {
        if (item instanceof StoreModel.Folder) {
            ((StoreModel.Folder) item).touch();
            if (((StoreModel.Folder) item).parent != null)
                ((StoreModel.Folder) item).parent.touch();
        }
    }

    static Stream openStream(Item item, int tag, int flags) throws StoreError {
        Stream s = new Stream();
        s.item = item;
        s.tag = tag;
        SPropValue v = item.get(tag);
        if ((flags & JUMAPI.MAPI_CREATE) != 0)
            return s;
        if (v == null)
            throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
        byte[] b;
        switch (JUMAPI.PROP_TYPE(tag)) {
        case JUMAPI.PT_UNICODE:
            b = v.Value.lpszW.getBytes(StandardCharsets.UTF_16LE);
            break;
        case JUMAPI.PT_STRING8:
            b = v.Value.lpszA.getBytes(StandardCharsets.UTF_8);
            break;
        case JUMAPI.PT_BINARY:
            b = v.Value.bin.lpb == null ? new byte[0] : v.Value.bin.lpb;
            break;
        default:
            throw new StoreError(JUMAPI.MAPI_E_NO_SUPPORT);
        }
        s.data.write(b, 0, b.length);
        return s;
    }

    /** Writes the stream's bytes back into the property. */
    static void commit(Stream s) {
        byte[] b = s.data.toByteArray();
        SPropValue v = StoreModel.pv(s.tag);
        switch (JUMAPI.PROP_TYPE(s.tag)) {
        case JUMAPI.PT_UNICODE:
            v.Value.lpszW = new String(b, 0, b.length & ~1, StandardCharsets.UTF_16LE);
            break;
        case JUMAPI.PT_STRING8:
            v.Value.lpszA = new String(b, StandardCharsets.UTF_8);
            break;
        default:
            v.ulPropTag = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY, JUMAPI.PROP_ID(s.tag));
            v.Value.bin = new SBinary(b);
        }
        s.item.props.put(v);
    }
}
