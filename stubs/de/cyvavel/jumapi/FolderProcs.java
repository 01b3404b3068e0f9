/*
 * Part of the stand-in for the store server (the real one can't be had): the store, container
 * and folder procedures.
 */
package de.cyvavel.jumapi;

import static de.cyvavel.jumapi.StoreServer.on;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import de.cyvavel.jumapi.StoreModel.Folder;
import de.cyvavel.jumapi.StoreModel.Message;
import de.cyvavel.jumapi.StoreModel.Store;
import de.cyvavel.jumapi.StoreServer.Conn;
import de.cyvavel.jumapi.StoreServer.StoreError;

class FolderProcs implements MAPIRPC {

    static void register() {
        on(MsgStore_OpenEntry_1, MsgStore_OpenEntry_arg::new, MsgStore_OpenEntry_res::new, (c, a, r) -> {
            Store s = c.get(a.obj, Store.class);
            Object o = a.eid.lpb == null || a.eid.lpb.length == 0 ? s.root : open(c, a.eid.lpb);
            r.ulObjType = type(o);
            r.obj = c.handle(o);
        });
        on(MAPIContainer_OpenEntry_1, MAPIContainer_OpenEntry_arg::new, MAPIContainer_OpenEntry_res::new,
            (c, a, r) -> {
                c.get(a.obj, Folder.class);
                Object o = open(c, a.eid.lpb);
                r.ulObjType = type(o);
                r.obj = c.handle(o);
            });
        on(MsgStore_CompareEntryIDs_1, MsgStore_CompareEntryIDs_arg::new, MsgStore_CompareEntryIDs_res::new,
            (c, a, r) -> {
                c.get(a.obj, Store.class);
                // Only byte-identical entry ids compare equal here, whereas MAPI's CompareEntryIDs
                // exists so a store can also report two different byte forms of an id for the same
                // object as equal.
                r.ulResult = Arrays.equals(a.eid1.lpb, a.eid2.lpb) ? 1 : 0;
            });
        on(MsgStore_GetReceiveFolder_1, MsgStore_GetReceiveFolder_arg::new, MsgStore_GetReceiveFolder_res::new,
            (c, a, r) -> {
                Store s = c.get(a.obj, Store.class);
                String cls = (a.ulFlags & JUMAPI.MAPI_UNICODE) != 0 ? a.lpszMessageClassW.value
                    : a.lpszMessageClassA.value;
                String best = null, lower = (cls == null ? "" : cls).toLowerCase();
                for (String k : s.receive.keySet())
                    if ((k.isEmpty() || lower.equals(k.toLowerCase()) || lower.startsWith(k.toLowerCase() + "."))
                        && (best == null || k.length() > best.length()))
                        best = k;
                if (best == null)
                    throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
                r.eid = new SBinary(s.receive.get(best).eid());
                r.lpszExplicitClassA = new LPSTR(best);
                r.lpszExplicitClassW = new LPWSTR(best);
            });
        on(MsgStore_SetReceiveFolder_1, MsgStore_SetReceiveFolder_arg::new, MsgStore_SetReceiveFolder_res::new,
            (c, a, r) -> {
                Store s = c.get(a.obj, Store.class);
                String cls = (a.ulFlags & JUMAPI.MAPI_UNICODE) != 0 ? a.lpszMessageClassW.value
                    : a.lpszMessageClassA.value;
                cls = cls == null ? "" : cls;
                if (a.eid.lpb == null || a.eid.lpb.length == 0) {
                    s.receive.remove(cls);
                    return;
                }
                Object f = open(c, a.eid.lpb);
                if (!(f instanceof Folder) || ((Folder) f).store != s)
                    throw new StoreError(JUMAPI.MAPI_E_INVALID_ENTRYID);
                s.receive.put(cls, (Folder) f);
            });
        on(MsgStore_StoreLogoff_1, MsgStore_StoreLogoff_arg::new, MsgStore_StoreLogoff_res::new, (c, a, r) -> {
            c.get(a.obj, Store.class);
            r.ulFlags = a.ulFlags;
        });
        on(MsgStore_GetOrigEID_1, MsgStore_GetOrigEID_arg::new, MsgStore_GetOrigEID_res::new, (c, a, r) -> {
            r.eid = new SBinary(c.get(a.obj, Store.class).eid());
        });
        on(MsgStore_Advise_1, MsgStore_Advise_arg::new, MsgStore_Advise_res::new, (c, a, r) -> {
            StoreModel.Subscription sub = new StoreModel.Subscription();
            sub.store = c.get(a.obj, Store.class);
            sub.target = a.eid.lpb == null || a.eid.lpb.length == 0 ? null : open(c, a.eid.lpb);
            sub.conn = c;
            sub.mask = a.ulEventMask;
            sub.clientId = a.ulClientID;
            c.model().subscriptions.add(sub);
            r.obj = c.handle(sub);
        });
        on(MsgStore_Unadvise_1, MsgStore_Unadvise_arg::new, MsgStore_Unadvise_res::new, (c, a, r) -> {
            c.get(a.obj, Store.class);
            c.model().subscriptions.remove(c.get(a.connObj, StoreModel.Subscription.class));
        });

        on(MAPIContainer_GetHierarchyTable_1, MAPIContainer_GetHierarchyTable_arg::new,
            MAPIContainer_GetHierarchyTable_res::new, (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                int[] cols = { JUMAPI.PR_ENTRYID, JUMAPI.PR_DISPLAY_NAME_W, JUMAPI.PR_INSTANCE_KEY,
                    JUMAPI.PR_SUBFOLDERS, JUMAPI.PR_CONTENT_COUNT, JUMAPI.PR_CONTENT_UNREAD,
                    JUMAPI.PR_FOLDER_TYPE, JUMAPI.PR_COMMENT_W };
                r.ulObjType = JUMAPI.MAPI_TABLEREADER;
                r.obj = c.handle(new TableProcs.Reader(cols, new ArrayList<>(f.children)));
            });
        on(MAPIContainer_SetSearchCriteria_1, MAPIContainer_SetSearchCriteria_arg::new,
            MAPIContainer_SetSearchCriteria_res::new, (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                f.searchRes = a.lpRestriction.value;
                if (a.lpContainerList.value != null)
                    f.searchScope = a.lpContainerList.value;
                // The restriction and scope are only recorded and the state is marked as running;
                // no search is ever run and no messages are gathered into the folder. In MAPI, a
                // search folder fills with the messages that match its criteria.
                f.searchState = JUMAPI.SEARCH_RUNNING | (a.ulSearchFlags & JUMAPI.SEARCH_RECURSIVE);
            });
        on(MAPIContainer_GetSearchCriteria_1, MAPIContainer_GetSearchCriteria_arg::new,
            MAPIContainer_GetSearchCriteria_res::new, (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                if (f.searchState == 0)
                    throw new StoreError(JUMAPI.MAPI_E_NOT_INITIALIZED);
                r.lpRestriction = new LPSRestriction(f.searchRes);
                r.lpContainerList = new LPENTRYLIST(f.searchScope);
                r.ulSearchState = f.searchState;
            });

        on(MAPIFolder_CreateFolder_1, MAPIFolder_CreateFolder_arg::new, MAPIFolder_CreateFolder_res::new,
            (c, a, r) -> {
                Folder p = c.get(a.obj, Folder.class);
                boolean wide = (a.ulFlags & JUMAPI.MAPI_UNICODE) != 0;
                String name = wide ? a.lpwszFolderNameW.value : a.lpszFolderNameA.value;
                String comment = wide ? a.lpwszFolderCommentW.value : a.lpszFolderCommentA.value;
                if (name == null || name.isEmpty())
                    throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
                Folder f = p.child(name);
                if (f != null && (a.ulFlags & JUMAPI.OPEN_IF_EXISTS) == 0)
                    throw new StoreError(JUMAPI.MAPI_E_COLLISION);
                if (f == null) {
                    f = c.model().new Folder(p.store, p, name);
                    if (comment != null)
                        f.props.put(StoreModel.str(JUMAPI.PR_COMMENT_W, comment));
                    f.props.put(StoreModel.lng(JUMAPI.PR_FOLDER_TYPE, a.ulFolderType));
                    p.touch();
                    TableProcs.objectEvent(c.model(), JUMAPI.fnevObjectCreated, f, p);
                }
                r.ulObjType = JUMAPI.MAPI_FOLDER;
                r.obj = c.handle(f);
            });
        on(MAPIFolder_DeleteFolder_1, MAPIFolder_DeleteFolder_arg::new, MAPIFolder_DeleteFolder_res::new,
            (c, a, r) -> {
                Folder p = c.get(a.obj, Folder.class);
                Object o = open(c, a.eid.lpb);
                if (!(o instanceof Folder) || ((Folder) o).parent != p)
                    throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
                Folder f = (Folder) o;
                if (!f.children.isEmpty() && (a.ulFlags & JUMAPI.DEL_FOLDERS) == 0)
                    throw new StoreError(JUMAPI.MAPI_E_HAS_FOLDERS);
                if (f == p.store.inbox || f == p.store.outbox || f == p.store.sent || f == p.store.deleted)
                    throw new StoreError(JUMAPI.MAPI_E_NO_ACCESS);
                removeFolder(c.model(), f);
            });
        on(MAPIFolder_CopyFolder_1, MAPIFolder_CopyFolder_arg::new, MAPIFolder_CopyFolder_res::new, (c, a, r) -> {
            Folder p = c.get(a.obj, Folder.class);
            Object src = open(c, a.srceid.lpb), dst = open(c, a.dsteid.lpb);
            if (!(src instanceof Folder) || ((Folder) src).parent != p || !(dst instanceof Folder))
                throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
            Folder f = (Folder) src, d = (Folder) dst;
            for (Folder x = d; x != null; x = x.parent)
                if (x == f)
                    throw new StoreError(JUMAPI.MAPI_E_FOLDER_CYCLE);
            String name = a.pszNewNameW.value != null ? a.pszNewNameW.value
                : a.pszNewNameA.value != null ? a.pszNewNameA.value : f.name();
            if (d.child(name) != null)
                throw new StoreError(JUMAPI.MAPI_E_COLLISION);
            if ((a.ulFlags & JUMAPI.FOLDER_MOVE) != 0) {
                p.children.remove(f);
                p.goneFolders.put(key(f), ++c.model().changeSeq);
                p.touch();
                f.parent = d;
                d.children.add(f);
                f.props.put(StoreModel.str(JUMAPI.PR_DISPLAY_NAME_W, name));
                f.touch();
                d.touch();
            } else
                copyFolder(c.model(), f, d, name);
        });
        on(MAPIFolder_CreateMessage_1, MAPIFolder_CreateMessage_arg::new, MAPIFolder_CreateMessage_res::new,
            (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                r.ulObjType = JUMAPI.MAPI_MESSAGE;
                r.obj = c.handle(c.model().new Message(f));
            });
        on(MAPIFolder_CopyMessages_1, MAPIFolder_CopyMessages_arg::new, MAPIFolder_CopyMessages_res::new,
            (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                Object dst = open(c, a.dsteid.lpb);
                if (!(dst instanceof Folder))
                    throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
                for (Message m : messages(f, a.lpMsgList.value)) {
                    if ((a.ulFlags & JUMAPI.MESSAGE_MOVE) != 0) {
                        removeMessage(c.model(), m);
                        m.props.remove(COMMON.PR_IMAP4_UID);
                        m.folder = (Folder) dst;
                        m.saved = false;
                        MessageProcs.save(c, m, 0);
                    } else
                        MessageProcs.save(c, m.copyTo((Folder) dst), 0);
                }
            });
        on(MAPIFolder_DeleteMessages_1, MAPIFolder_DeleteMessages_arg::new, MAPIFolder_DeleteMessages_res::new,
            (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                for (Message m : messages(f, a.lpMsgList.value))
                    removeMessage(c.model(), m);
            });
        on(MAPIFolder_SetReadFlags_1, MAPIFolder_SetReadFlags_arg::new, MAPIFolder_SetReadFlags_res::new,
            (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                for (Message m : messages(f, a.lpMsgList.value))
                    MessageProcs.setRead(c, m, a.ulFlags);
            });
        on(MAPIFolder_GetMessageStatus_1, MAPIFolder_GetMessageStatus_arg::new,
            MAPIFolder_GetMessageStatus_res::new, (c, a, r) -> {
                r.ulMessageStatus = message(c.get(a.obj, Folder.class), a.eid.lpb).status;
            });
        on(MAPIFolder_SetMessageStatus_1, MAPIFolder_SetMessageStatus_arg::new,
            MAPIFolder_SetMessageStatus_res::new, (c, a, r) -> {
                Message m = message(c.get(a.obj, Folder.class), a.eid.lpb);
                r.ulOldStatus = m.status;
                m.status = (m.status & ~a.ulNewStatusMask) | (a.ulNewStatus & a.ulNewStatusMask);
                TableProcs.rowEvent(c.model(), m.folder, m, JUMAPI.TABLE_ROW_MODIFIED);
            });
        on(MAPIFolder_SaveContentsSort_1, MAPIFolder_SaveContentsSort_arg::new,
            MAPIFolder_SaveContentsSort_res::new, (c, a, r) -> {
                c.get(a.obj, Folder.class).contentsSort = a.lpSort.value;
            });
        on(MAPIFolder_EmptyFolder_1, MAPIFolder_EmptyFolder_arg::new, MAPIFolder_EmptyFolder_res::new,
            (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                for (Message m : new ArrayList<>(f.msgs))
                    removeMessage(c.model(), m);
                for (Folder sub : new ArrayList<>(f.children))
                    removeFolder(c.model(), sub);
            });
        on(MAPIFolder_AssignIMAP4UID_1, MAPIFolder_AssignIMAP4UID_arg::new, MAPIFolder_AssignIMAP4UID_res::new,
            (c, a, r) -> {
                Folder f = c.get(a.obj, Folder.class);
                long validity = (long) f.uidValidity << 32;
                if (a.msgeid.lpb == null || a.msgeid.lpb.length == 0) {
                    r.msguid = new LONGLONG(validity | f.lastUid);
                    return;
                }
                Message m = message(f, a.msgeid.lpb);
                SPropValue uid = m.props.get(COMMON.PR_IMAP4_UID);
                if (uid == null || uid.Value.li >>> 32 != f.uidValidity) {
                    uid = StoreModel.i8(COMMON.PR_IMAP4_UID, validity | ++f.lastUid);
                    m.props.put(uid);
                    TableProcs.rowEvent(c.model(), f, m, JUMAPI.TABLE_ROW_MODIFIED);
                }
                r.msguid = new LONGLONG(uid.Value.li);
            });
    }

    static int type(Object o) {
        return o instanceof Folder ? JUMAPI.MAPI_FOLDER : JUMAPI.MAPI_MESSAGE;
    }

    /** The saved folder or message an entry id names, if this session may open it. */
    static Object open(Conn c, byte[] eid) throws StoreError {
        Object o = c.model().byEid(eid);
        Store s = o instanceof Folder ? ((Folder) o).store
            : o instanceof Message && ((Message) o).saved ? ((Message) o).folder.store : null;
        if (s == null)
            throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
        if (s.owner != null && s.owner != c.user && (c.user == null || !c.user.name.equals(COMMON.superuser)))
            throw new StoreError(JUMAPI.MAPI_E_NO_ACCESS);
        return o;
    }

    static Message message(Folder f, byte[] eid) throws StoreError {
        for (Message m : f.msgs)
            if (Arrays.equals(m.eid(), eid))
                return m;
        throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
    }

    /** The messages of f in the list, all of them for a null list. */
    static List<Message> messages(Folder f, ENTRYLIST list) throws StoreError {
        if (list == null)
            return new ArrayList<>(f.msgs);
        List<Message> ms = new ArrayList<>();
        for (SBinary b : list.lpbin)
            ms.add(message(f, b.lpb));
        return ms;
    }

    static String key(StoreModel.Changing o) {
        return Arrays.toString(o.key());
    }

    static void removeMessage(StoreModel m, Message msg) {
        Folder f = msg.folder;
        TableProcs.rowEvent(m, f, msg, JUMAPI.TABLE_ROW_DELETED);
        f.msgs.remove(msg);
        msg.saved = false;
        f.gone.put(key(msg), ++m.changeSeq);
        f.touch();
        TableProcs.objectEvent(m, JUMAPI.fnevObjectDeleted, msg, f);
    }

    static void removeFolder(StoreModel m, Folder f) {
        for (Folder sub : new ArrayList<>(f.children))
            removeFolder(m, sub);
        for (Message msg : new ArrayList<>(f.msgs))
            removeMessage(m, msg);
        f.parent.children.remove(f);
        f.parent.goneFolders.put(key(f), ++m.changeSeq);
        f.parent.touch();
        m.objects.remove(f.id);
        for (Map.Entry<String, Folder> e : new ArrayList<>(f.store.receive.entrySet()))
            if (e.getValue() == f)
                f.store.receive.remove(e.getKey());
        TableProcs.objectEvent(m, JUMAPI.fnevObjectDeleted, f, f.parent);
    }

    static void copyFolder(StoreModel m, Folder f, Folder dst, String name) {
        Folder copy = m.new Folder(dst.store, dst, name);
        copy.props = f.props.copy();
        copy.props.put(StoreModel.str(JUMAPI.PR_DISPLAY_NAME_W, name));
        for (Message msg : f.msgs) {
            Message c = msg.copyTo(copy);
            c.saved = true;
            copy.msgs.add(c);
        }
        for (Folder sub : new ArrayList<>(f.children))
            copyFolder(m, sub, copy, sub.name());
        dst.touch();
    }
}
