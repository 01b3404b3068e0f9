/*
 * Part of the stand-in for the store server (the real one can't be had): the message procedures,
 * recipients, attachments, embedded messages and submission into the outgoing queue.
 */
package de.cyvavel.jumapi;

import static de.cyvavel.jumapi.StoreServer.on;

import java.util.ArrayList;
import java.util.List;

import de.cyvavel.jumapi.StoreModel.Attach;
import de.cyvavel.jumapi.StoreModel.Folder;
import de.cyvavel.jumapi.StoreModel.Message;
import de.cyvavel.jumapi.StoreModel.Recip;
import de.cyvavel.jumapi.StoreModel.Store;
import de.cyvavel.jumapi.StoreServer.Conn;
import de.cyvavel.jumapi.StoreServer.StoreError;

class MessageProcs implements MAPIRPC {
    static final int[] RECIPIENT_COLUMNS = { JUMAPI.PR_ROWID, JUMAPI.PR_RECIPIENT_TYPE, JUMAPI.PR_ENTRYID,
        JUMAPI.PR_DISPLAY_NAME_W, JUMAPI.PR_EMAIL_ADDRESS_W, JUMAPI.PR_ADDRTYPE_W, JUMAPI.PR_SEARCH_KEY,
        OUTLOOK.PR_RECIPIENT_TRACKSTATUS };
    static final int[] ATTACHMENT_COLUMNS = { JUMAPI.PR_ATTACH_NUM, JUMAPI.PR_ATTACH_METHOD,
        JUMAPI.PR_ATTACH_MIME_TAG_W, JUMAPI.PR_ATTACH_FILENAME_W, JUMAPI.PR_ATTACH_LONG_FILENAME_W,
        OUTLOOK.PR_ATTACH_CONTENT_ID_W, OUTLOOK.PR_ATTACH_DISPOSITION_W, JUMAPI.PR_ATTACH_SIZE,
        JUMAPI.PR_DISPLAY_NAME_W, JUMAPI.PR_INSTANCE_KEY };
    static final int SUBMIT_SETFLAGS = 0x80000000, SUBMIT_COPYTOQUEUE = 0x40000000;

    static void register() {
        on(Message_GetRecipientTable_1, Message_GetRecipientTable_arg::new, Message_GetRecipientTable_res::new,
            (c, a, r) -> {
                Message m = c.get(a.obj, Message.class);
                List<Integer> cols = new ArrayList<>();
                for (int t : RECIPIENT_COLUMNS)
                    cols.add(t);
                for (Recip x : m.recips)
                    for (int t : x.tags())
                        if (!cols.contains(t))
                            cols.add(t);
                r.ulObjType = JUMAPI.MAPI_TABLEREADER;
                r.obj = c.handle(new TableProcs.Reader(PropProcs.tagArray(cols), new ArrayList<>(m.recips)));
            });
        on(Message_AddRecipient_1, Message_AddRecipient_arg::new, Message_AddRecipient_res::new, (c, a, r) -> {
            Message m = c.get(a.obj, Message.class);
            if (a.pEntry.value == null)
                throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
            Recip x = c.model().new Recip(++m.nextRowid);
            setRecipient(x, a.pEntry.value);
            m.recips.add(x);
            r.ulRowid = x.rowid;
        });
        on(Message_ModifyRecipient_1, Message_ModifyRecipient_arg::new, Message_ModifyRecipient_res::new,
            (c, a, r) -> {
                Message m = c.get(a.obj, Message.class);
                Recip x = recipient(m, a.pEntry.value);
                x.props = new StoreModel.Props();
                setRecipient(x, a.pEntry.value);
            });
        on(Message_DeleteRecipient_1, Message_DeleteRecipient_arg::new, Message_DeleteRecipient_res::new,
            (c, a, r) -> {
                Message m = c.get(a.obj, Message.class);
                if (a.pEntry.value == null)
                    m.recips.clear();
                else
                    m.recips.remove(recipient(m, a.pEntry.value));
            });
        on(Message_GetAttachmentTable_1, Message_GetAttachmentTable_arg::new,
            Message_GetAttachmentTable_res::new, (c, a, r) -> {
                Message m = c.get(a.obj, Message.class);
                r.ulObjType = JUMAPI.MAPI_TABLEREADER;
                r.obj = c.handle(new TableProcs.Reader(ATTACHMENT_COLUMNS, new ArrayList<>(m.attachs.values())));
            });
        on(Message_CreateAttach_1, Message_CreateAttach_arg::new, Message_CreateAttach_res::new, (c, a, r) -> {
            Message m = c.get(a.obj, Message.class);
            Attach x = c.model().new Attach(m, m.nextAttach++);
            m.attachs.put(x.num, x);
            r.ulAttachmentNum = x.num;
            r.ulObjType = JUMAPI.MAPI_ATTACH;
            r.obj = c.handle(x);
        });
        on(Message_OpenAttach_1, Message_OpenAttach_arg::new, Message_OpenAttach_res::new, (c, a, r) -> {
            Attach x = c.get(a.obj, Message.class).attachs.get(a.ulAttachmentNum);
            if (x == null)
                throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
            r.ulObjType = JUMAPI.MAPI_ATTACH;
            r.obj = c.handle(x);
        });
        on(Message_DeleteAttach_1, Message_DeleteAttach_arg::new, Message_DeleteAttach_res::new, (c, a, r) -> {
            if (c.get(a.obj, Message.class).attachs.remove(a.ulAttachmentNum) == null)
                throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
        });
        on(Message_SetReadFlag_1, Message_SetReadFlag_arg::new, Message_SetReadFlag_res::new, (c, a, r) -> {
            setRead(c, c.get(a.obj, Message.class), a.ulFlags);
        });
        on(Message_SubmitMessage_1, Message_SubmitMessage_arg::new, Message_SubmitMessage_res::new, (c, a, r) -> {
            Message m = c.get(a.obj, Message.class);
            c.requireLogon();
            if (m.owner != null)
                throw new StoreError(JUMAPI.MAPI_E_NO_SUPPORT);
            if (m.recips.isEmpty())
                throw new StoreError(JUMAPI.MAPI_E_NO_RECIPIENTS);
            StoreModel.User u = c.user;
            if (m.props.get(JUMAPI.PR_SENDER_ENTRYID) == null) {
                m.props.put(StoreModel.bin(JUMAPI.PR_SENDER_ENTRYID, u.abEid()));
                m.props.put(StoreModel.str(JUMAPI.PR_SENDER_NAME_W, u.display));
                m.props.put(StoreModel.str(JUMAPI.PR_SENDER_ADDRTYPE_W, "SMTP"));
                m.props.put(StoreModel.str(JUMAPI.PR_SENDER_EMAIL_ADDRESS_W, u.smtp));
            }
            m.props.put(StoreModel.time(JUMAPI.PR_CLIENT_SUBMIT_TIME, System.currentTimeMillis()));
            if ((a.ulFlags & SUBMIT_SETFLAGS) != 0)
                m.setFlags(m.flags() & ~JUMAPI.MSGFLAG_UNSENT);
            save(c, m, 0);
            if ((a.ulFlags & SUBMIT_COPYTOQUEUE) != 0) {
                StoreModel.User su = c.model().user(COMMON.superuser);
                if (su == null)
                    throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
                Message q = m.copyTo(su.store.outbox);
                m.queued = q;
                save(c, q, 0);
            }
        });
        on(MsgStore_AbortSubmit_1, MsgStore_AbortSubmit_arg::new, MsgStore_AbortSubmit_res::new, (c, a, r) -> {
            c.get(a.obj, Store.class);
            Object o = FolderProcs.open(c, a.eid.lpb);
            Message m = o instanceof Message ? (Message) o : null;
            if (m == null || m.queued == null || !m.queued.folder.msgs.contains(m.queued))
                throw new StoreError(JUMAPI.MAPI_E_NOT_IN_QUEUE);
            FolderProcs.removeMessage(c.model(), m.queued);
            m.queued = null;
        });
    }

    /** The recipient that the entry's PR_ROWID names. */
    static Recip recipient(Message m, ADRENTRY e) throws StoreError {
        if (e != null && e.rgPropVals != null)
            for (SPropValue id : e.rgPropVals)
                if (id.ulPropTag == JUMAPI.PR_ROWID)
                    for (Recip x : m.recips)
                        if (x.rowid == id.Value.l)
                            return x;
        throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
    }

    static void setRecipient(Recip x, ADRENTRY e) {
        for (SPropValue v : e.rgPropVals) {
            int type = JUMAPI.PROP_TYPE(v.ulPropTag);
            if (v.ulPropTag != JUMAPI.PR_NULL && type != JUMAPI.PT_ERROR && v.ulPropTag != JUMAPI.PR_ROWID)
                x.props.put(v);
        }
    }

    static void setRead(Conn c, Message m, int flags) {
        int f = m.flags();
        // Only CLEAR_READ_FLAG is tested and no read receipt is produced. In MAPI,
        // GENERATE_RECEIPT_ONLY sends a receipt and leaves the read state alone, but here any
        // flags without CLEAR_READ_FLAG set the message read.
        m.setFlags((flags & JUMAPI.CLEAR_READ_FLAG) != 0 ? f & ~JUMAPI.MSGFLAG_READ : f | JUMAPI.MSGFLAG_READ);
        if (m.saved && m.flags() != f) {
            m.touch();
            TableProcs.rowEvent(c.model(), m.folder, m, JUMAPI.TABLE_ROW_MODIFIED);
        }
    }

    /** SaveChanges of a message: the first save puts it into its folder; 0x80000000 is a delivery. */
    static void save(Conn c, Message m, int flags) {
        m.props.put(StoreModel.time(JUMAPI.PR_LAST_MODIFICATION_TIME, System.currentTimeMillis()));
        if (m.owner != null)
            return;
        m.touch();
        Folder f = m.folder;
        f.touch();
        if (!m.saved) {
            m.saved = true;
            f.msgs.add(m);
            f.gone.remove(FolderProcs.key(m));
            TableProcs.rowEvent(c.model(), f, m, JUMAPI.TABLE_ROW_ADDED);
            TableProcs.objectEvent(c.model(), JUMAPI.fnevObjectCreated, m, f);
            if ((flags & COMMON.SAVE_NOTIFY_NEWMAIL) != 0)
                TableProcs.newMail(c.model(), m);
        } else {
            TableProcs.rowEvent(c.model(), f, m, JUMAPI.TABLE_ROW_MODIFIED);
            TableProcs.objectEvent(c.model(), JUMAPI.fnevObjectModified, m, f);
        }
    }

    /** OpenProperty of an attachment's embedded message; null for anything else. */
    static Object[] openProperty(Conn c, Object target, int tag, int flags) throws StoreError {
        if (!(target instanceof Attach) || tag != JUMAPI.PR_ATTACH_DATA_OBJ)
            return null;
        Attach x = (Attach) target;
        if (x.embedded == null) {
            if ((flags & JUMAPI.MAPI_CREATE) == 0)
                throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
            x.embedded = c.model().new Message(null);
            x.embedded.owner = x;
        }
        return new Object[] { JUMAPI.MAPI_MESSAGE, x.embedded };
    }
}
