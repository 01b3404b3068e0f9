/*
 * Part of the stand-in for the store server (the real one can't be had): what it keeps in memory.
 * Users and config values come from the settings file; every user has a private store with the
 * usual folders, and there is one public store.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class StoreModel {
    /** Provider UIDs of the entry ids this server issues (never the one-off UID). */
    static final byte[] STORE_UID = uid(0x5354); // "ST"
    static final byte[] AB_UID = uid(0x4142);    // "AB"

    static byte[] uid(int tag) {
        byte[] b = new byte[16];
        for (int i = 0; i < 16; i++)
            b[i] = (byte) (tag >> (8 * (i % 2)));
        return b;
    }

    final List<User> users = new ArrayList<>();
    final Map<String, String> config = new HashMap<>();
    final Map<Long, Object> objects = new HashMap<>();
    final List<Store> stores = new ArrayList<>();
    Store publicStore;
    /** Named properties: key "guid/kind/name-or-id" to the property id (from 0x8000). */
    final Map<String, Integer> namedIds = new HashMap<>();
    final Map<Integer, MAPINAMEID> namedNames = new HashMap<>();
    final long abChangeTime = System.currentTimeMillis();
    private long idSeq = 0x1000;
    /** Change numbers, for sync keys: each change of a folder or message takes the next one. */
    long changeSeq;
    final List<Subscription> subscriptions = new ArrayList<>();

    long nextId() {
        return ++idSeq;
    }

    static class User {
        String name, password, display, smtp;
        int index;
        Store store;

        byte[] abEid() {
            return ByteBuffer.allocate(24).putInt(0).put(AB_UID).putInt(index).array();
        }

        /** Internal address, as the server's own address type EX knows it. */
        String internal() {
            return "/o=stand-in/cn=" + name;
        }
    }

    /** Reads the settings file: user:name:password:display:smtp and config:CATEGORY:ID:value lines. */
    static StoreModel load(File settings) throws IOException {
        StoreModel m = new StoreModel();
        for (String line : Files.readAllLines(settings.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split(":", -1);
            if (f[0].equals("user") && f.length == 5) {
                User u = new User();
                u.name = f[1];
                u.password = f[2];
                u.display = f[3];
                u.smtp = f[4];
                u.index = m.users.size() + 1;
                m.users.add(u);
            } else if (f[0].equals("config") && f.length >= 4) {
                m.config.put(f[1] + "/" + f[2], line.substring(f[0].length() + f[1].length() + f[2].length() + 3));
            } else
                throw new IOException("bad settings line: " + line);
        }
        for (User u : m.users)
            u.store = m.newStore(u);
        m.publicStore = m.newStore(null);
        return m;
    }

    User user(String nameOrSmtp) {
        for (User u : users)
            if (u.name.equalsIgnoreCase(nameOrSmtp) || u.smtp.equalsIgnoreCase(nameOrSmtp))
                return u;
        return null;
    }

    User userByAbEid(byte[] eid) {
        for (User u : users)
            if (Arrays.equals(u.abEid(), eid))
                return u;
        return null;
    }

    byte[] eid(long id) {
        return ByteBuffer.allocate(28).putInt(0).put(STORE_UID).putLong(id).array();
    }

    /** The folder or message an entry id names, or null. */
    Object byEid(byte[] eid) {
        if (eid == null || eid.length != 28)
            return null;
        ByteBuffer b = ByteBuffer.wrap(eid);
        b.position(4);
        byte[] uid = new byte[16];
        b.get(uid);
        return Arrays.equals(uid, STORE_UID) ? objects.get(b.getLong()) : null;
    }

    /** Property values of one object, keyed by property id. */
    static class Props {
        final LinkedHashMap<Integer, SPropValue> map = new LinkedHashMap<>();

        SPropValue get(int tag) {
            return map.get(JUMAPI.PROP_ID(tag));
        }

        void put(SPropValue v) {
            map.put(JUMAPI.PROP_ID(v.ulPropTag), v);
        }

        void remove(int tag) {
            map.remove(JUMAPI.PROP_ID(tag));
        }

        Props copy() {
            Props p = new Props();
            p.map.putAll(map);
            return p;
        }
    }

    /** Anything with properties: store, folder, message, attachment, recipient. */
    abstract static class Item implements Restrictions.Row {
        Props props = new Props();

        /** A computed value (entry id, counts, ...) or null when the id is not computed. */
        SPropValue computed(int tag) {
            return null;
        }

        /** Tags of the computed values that GetPropList shows. */
        int[] computedTags() {
            return new int[0];
        }

        public SPropValue get(int tag) {
            SPropValue v = computed(tag);
            if (v == null)
                v = props.get(tag);
            return v == null ? null : convert(v, tag);
        }

        public List<Restrictions.Row> sub(int tag) {
            return new ArrayList<>();
        }

        /** The value, or a PT_ERROR/MAPI_E_NOT_FOUND value under the tag's id. */
        SPropValue getOrError(int tag) {
            SPropValue v = get(tag);
            return v != null ? v : err(tag, JUMAPI.MAPI_E_NOT_FOUND);
        }

        List<Integer> tags() {
            List<Integer> t = new ArrayList<>();
            for (int c : computedTags())
                t.add(c);
            for (SPropValue v : props.map.values())
                if (!t.contains(v.ulPropTag))
                    t.add(v.ulPropTag);
            return t;
        }
    }

    class Store extends Item {
        final long id = nextId();
        final User owner;
        Folder root, ipm, inbox, outbox, sent, deleted;
        final Map<String, Folder> receive = new HashMap<>();

        Store(User owner) {
            this.owner = owner;
        }

        byte[] eid() {
            return StoreModel.this.eid(id);
        }

        SPropValue computed(int tag) {
            switch (JUMAPI.PROP_ID(tag)) {
            case 0x0FFF: // PR_ENTRYID
            case 0x0FFB: // PR_STORE_ENTRYID
                return bin(tag, eid());
            case 0x35E0:
                return bin(JUMAPI.PR_IPM_SUBTREE_ENTRYID, ipm.eid());
            case 0x35E2:
                return bin(JUMAPI.PR_IPM_OUTBOX_ENTRYID, outbox == null ? new byte[0] : outbox.eid());
            case 0x35E3:
                return bin(JUMAPI.PR_IPM_WASTEBASKET_ENTRYID, deleted == null ? new byte[0] : deleted.eid());
            case 0x35E4:
                return bin(JUMAPI.PR_IPM_SENTMAIL_ENTRYID, sent == null ? new byte[0] : sent.eid());
            case 0x3E01: // PR_IDENTITY_ENTRYID
                return owner == null ? null : bin(JUMAPI.PR_IDENTITY_ENTRYID, owner.abEid());
            case 0x0FFE:
                return lng(JUMAPI.PR_OBJECT_TYPE, JUMAPI.MAPI_STORE);
            }
            return null;
        }

        int[] computedTags() {
            return new int[] { JUMAPI.PR_ENTRYID, JUMAPI.PR_IPM_SUBTREE_ENTRYID };
        }
    }

    Store newStore(User owner) {
        Store s = new Store(owner);
        stores.add(s);
        objects.put(s.id, s);
        s.props.put(str(JUMAPI.PR_DISPLAY_NAME_W, owner == null ? "Public Folders" : "Mailbox - " + owner.display));
        s.root = new Folder(s, null, "");
        s.ipm = new Folder(s, s.root, owner == null ? "Public Folders" : "Top of Information Store");
        if (owner != null) {
            s.inbox = new Folder(s, s.ipm, "Inbox");
            s.outbox = new Folder(s, s.ipm, "Outbox");
            s.sent = new Folder(s, s.ipm, "Sent Items");
            s.deleted = new Folder(s, s.ipm, "Deleted Items");
            s.receive.put("", s.inbox);
        }
        return s;
    }

    /** Something that changes and is seen by sync: its change number and source key. */
    abstract class Changing extends Item {
        final long id = nextId();
        long change = ++changeSeq;

        Changing() {
            objects.put(id, this);
        }

        byte[] eid() {
            return StoreModel.this.eid(id);
        }

        /** Source key for sync: the entry id. */
        byte[] key() {
            return eid();
        }

        void touch() {
            change = ++changeSeq;
        }
    }

    class Folder extends Changing {
        final Store store;
        Folder parent;
        final List<Folder> children = new ArrayList<>();
        final List<Message> msgs = new ArrayList<>();
        /** Messages deleted from or moved out of this folder: key to change number, for sync. */
        final Map<String, Long> gone = new HashMap<>();
        /** Subfolders deleted or moved away: key to change number, for folder sync. */
        final Map<String, Long> goneFolders = new HashMap<>();
        final int uidValidity = (int) (System.currentTimeMillis() / 1000) + (int) (id & 0xffff);
        int lastUid;
        final List<SPropValue[]> rules = new ArrayList<>();
        SRestriction searchRes;
        ENTRYLIST searchScope;
        int searchState;
        SSortOrderSet contentsSort;

        Folder(Store store, Folder parent, String name) {
            this.store = store;
            this.parent = parent;
            props.put(str(JUMAPI.PR_DISPLAY_NAME_W, name));
            props.put(lng(JUMAPI.PR_FOLDER_TYPE, parent == null ? 0 : 1));
            if (parent != null)
                parent.children.add(this);
        }

        String name() {
            return props.get(JUMAPI.PR_DISPLAY_NAME_W).Value.lpszW;
        }

        Folder child(String name) {
            for (Folder f : children)
                if (f.name().equalsIgnoreCase(name))
                    return f;
            return null;
        }

        int unread() {
            int n = 0;
            for (Message m : msgs)
                if ((m.flags() & JUMAPI.MSGFLAG_READ) == 0)
                    n++;
            return n;
        }

        SPropValue computed(int tag) {
            switch (JUMAPI.PROP_ID(tag)) {
            case 0x0FFF:
                return bin(JUMAPI.PR_ENTRYID, eid());
            case 0x0FF6: // PR_INSTANCE_KEY
            case 0x0FF9: // PR_RECORD_KEY
                return bin(tag & 0xFFFF0000 | JUMAPI.PT_BINARY, eid());
            case 0x0E09: // PR_PARENT_ENTRYID
                return bin(JUMAPI.PR_PARENT_ENTRYID, (parent != null ? parent : this).eid());
            case 0x0FFB:
                return bin(JUMAPI.PR_STORE_ENTRYID, store.eid());
            case 0x0FFE:
                return lng(JUMAPI.PR_OBJECT_TYPE, JUMAPI.MAPI_FOLDER);
            case 0x0FF7: // PR_ACCESS_LEVEL: read-write
                return lng(JUMAPI.PR_ACCESS_LEVEL, 1);
            case 0x360A:
                return bool(JUMAPI.PR_SUBFOLDERS, !children.isEmpty());
            case 0x3602:
                return lng(JUMAPI.PR_CONTENT_COUNT, msgs.size());
            case 0x3603:
                return lng(JUMAPI.PR_CONTENT_UNREAD, unread());
            }
            return null;
        }

        int[] computedTags() {
            return new int[] { JUMAPI.PR_ENTRYID, JUMAPI.PR_PARENT_ENTRYID, JUMAPI.PR_SUBFOLDERS,
                JUMAPI.PR_CONTENT_COUNT, JUMAPI.PR_CONTENT_UNREAD, JUMAPI.PR_ACCESS_LEVEL };
        }
    }

    class Message extends Changing {
        Folder folder;
        /** The attachment holding this message, for embedded messages. */
        Attach owner;
        boolean saved;
        List<Recip> recips = new ArrayList<>();
        TreeMap<Integer, Attach> attachs = new TreeMap<>();
        int nextAttach, nextRowid;
        int status;
        /** The copy that SubmitMessage put into the outgoing queue. */
        Message queued;

        Message(Folder folder) {
            this.folder = folder;
            long now = System.currentTimeMillis();
            props.put(time(JUMAPI.PR_CREATION_TIME, now));
            props.put(time(JUMAPI.PR_LAST_MODIFICATION_TIME, now));
            props.put(lng(JUMAPI.PR_MESSAGE_FLAGS, 0));
            props.put(str(JUMAPI.PR_MESSAGE_CLASS_W, "IPM.Note"));
        }

        int flags() {
            return props.get(JUMAPI.PR_MESSAGE_FLAGS).Value.l;
        }

        void setFlags(int f) {
            props.put(lng(JUMAPI.PR_MESSAGE_FLAGS, f));
        }

        SPropValue computed(int tag) {
            switch (JUMAPI.PROP_ID(tag)) {
            case 0x0FFF:
                return owner == null ? bin(JUMAPI.PR_ENTRYID, eid()) : null;
            case 0x0FF6:
            case 0x0FF9:
                return bin(tag & 0xFFFF0000 | JUMAPI.PT_BINARY, eid());
            case 0x0E09:
                return folder == null ? null : bin(JUMAPI.PR_PARENT_ENTRYID, folder.eid());
            case 0x0FFB:
                return folder == null ? null : bin(JUMAPI.PR_STORE_ENTRYID, folder.store.eid());
            case 0x0FFE:
                return lng(JUMAPI.PR_OBJECT_TYPE, JUMAPI.MAPI_MESSAGE);
            case 0x0FF7:
                return lng(JUMAPI.PR_ACCESS_LEVEL, 1);
            case 0x0E1B:
                return bool(JUMAPI.PR_HASATTACH, !attachs.isEmpty());
            case 0x0E17:
                return lng(JUMAPI.PR_MSG_STATUS, status);
            case 0x0E08:
                return lng(JUMAPI.PR_MESSAGE_SIZE, size());
            case 0x6780: // PR_IMAP4_UID: 0 until one is assigned
                SPropValue uid = props.get(COMMON.PR_IMAP4_UID);
                return uid != null ? uid : i8(COMMON.PR_IMAP4_UID, 0);
            }
            return null;
        }

        int[] computedTags() {
            return new int[] { JUMAPI.PR_ENTRYID, JUMAPI.PR_INSTANCE_KEY, JUMAPI.PR_PARENT_ENTRYID,
                JUMAPI.PR_MESSAGE_SIZE, JUMAPI.PR_HASATTACH };
        }

        int size() {
            int n = 0;
            for (SPropValue v : props.map.values())
                n += 16 + Restrictions.size(v);
            for (Attach a : attachs.values())
                for (SPropValue v : a.props.map.values())
                    n += 16 + Restrictions.size(v);
            return n;
        }

        public List<Restrictions.Row> sub(int tag) {
            if (tag == JUMAPI.PR_MESSAGE_RECIPIENTS)
                return new ArrayList<>(recips);
            if (tag == JUMAPI.PR_MESSAGE_ATTACHMENTS)
                return new ArrayList<>(attachs.values());
            return new ArrayList<>();
        }

        /** A deep copy into folder f, not yet saved. */
        Message copyTo(Folder f) {
            Message m = new Message(f);
            m.props = props.copy();
            m.props.remove(COMMON.PR_IMAP4_UID);
            for (Recip r : recips) {
                Recip c = new Recip(r.rowid);
                c.props = r.props.copy();
                m.recips.add(c);
            }
            m.nextRowid = nextRowid;
            for (Attach a : attachs.values()) {
                Attach c = new Attach(m, a.num);
                c.props = a.props.copy();
                if (a.embedded != null) {
                    c.embedded = a.embedded.copyTo(null);
                    c.embedded.owner = c;
                }
                m.attachs.put(c.num, c);
            }
            m.nextAttach = nextAttach;
            return m;
        }
    }

    class Recip extends Item {
        final int rowid;

        Recip(int rowid) {
            this.rowid = rowid;
        }

        SPropValue computed(int tag) {
            return JUMAPI.PROP_ID(tag) == 0x3000 ? lng(JUMAPI.PR_ROWID, rowid) : null;
        }

        int[] computedTags() {
            return new int[] { JUMAPI.PR_ROWID };
        }
    }

    class Attach extends Item {
        final Message parent;
        final int num;
        final long id = nextId();
        Message embedded;

        Attach(Message parent, int num) {
            this.parent = parent;
            this.num = num;
        }

        SPropValue computed(int tag) {
            switch (JUMAPI.PROP_ID(tag)) {
            case 0x0E21:
                return lng(JUMAPI.PR_ATTACH_NUM, num);
            case 0x0FF6:
                return bin(JUMAPI.PR_INSTANCE_KEY, eid(id));
            case 0x0FFE:
                return lng(JUMAPI.PR_OBJECT_TYPE, JUMAPI.MAPI_ATTACH);
            case 0x0E20:
                SPropValue data = props.get(JUMAPI.PR_ATTACH_DATA_BIN);
                return lng(JUMAPI.PR_ATTACH_SIZE, data == null ? 0 : Restrictions.size(data));
            }
            return null;
        }

        int[] computedTags() {
            return new int[] { JUMAPI.PR_ATTACH_NUM };
        }
    }

    /** An Advise: a table's or a store's events go to a session's client id. */
    static class Subscription {
        StoreServer.Conn conn;
        int clientId, mask;
        /** The contents table, or null for a store subscription. */
        TableProcs.ContentsTable table;
        Store store;
        /** The object a store subscription watches, or null for the whole store. */
        Object target;
    }

    void unadviseAll(StoreServer.Conn c) {
        subscriptions.removeIf(s -> s.conn == c);
    }

    // ---- property values

    static SPropValue pv(int tag) {
        SPropValue v = new SPropValue();
        v.ulPropTag = tag;
        return v;
    }

    static SPropValue bin(int tag, byte[] b) {
        SPropValue v = pv(tag);
        v.Value.bin = new SBinary(b);
        return v;
    }

    static SPropValue lng(int tag, int l) {
        SPropValue v = pv(tag);
        v.Value.l = l;
        return v;
    }

    static SPropValue bool(int tag, boolean b) {
        SPropValue v = pv(tag);
        v.Value.b = (short) (b ? 1 : 0);
        return v;
    }

    static SPropValue i8(int tag, long l) {
        SPropValue v = pv(tag);
        v.Value.li = l;
        return v;
    }

    static SPropValue time(int tag, long millis) {
        SPropValue v = pv(tag);
        v.Value.ft = new FILETIME(new Date(millis));
        return v;
    }

    static SPropValue str(int tag, String s) {
        SPropValue v = pv(JUMAPI.PROP_TAG(JUMAPI.PT_UNICODE, JUMAPI.PROP_ID(tag)));
        v.Value.lpszW = s;
        return convert(v, tag);
    }

    static SPropValue err(int tag, int hr) {
        SPropValue v = pv(JUMAPI.PROP_TAG(JUMAPI.PT_ERROR, JUMAPI.PROP_ID(tag)));
        v.Value.err = hr;
        return v;
    }

    /**
     * The value under the wanted tag: 8-bit and wide strings are one property, converted on the
     * way out (8-bit strings are utf-8). Type 0 and any other type difference give the value as kept.
     */
    static SPropValue convert(SPropValue v, int want) {
        int have = JUMAPI.PROP_TYPE(v.ulPropTag), type = JUMAPI.PROP_TYPE(want);
        if (type == 0 || type == have)
            return v;
        SPropValue c = pv(JUMAPI.PROP_TAG(type, JUMAPI.PROP_ID(v.ulPropTag)));
        if (have == JUMAPI.PT_UNICODE && type == JUMAPI.PT_STRING8)
            c.Value.lpszA = v.Value.lpszW;
        else if (have == JUMAPI.PT_STRING8 && type == JUMAPI.PT_UNICODE)
            c.Value.lpszW = v.Value.lpszA;
        else if (have == JUMAPI.PT_MV_UNICODE && type == JUMAPI.PT_MV_STRING8)
            c.Value.MVszA = v.Value.MVszW;
        else if (have == JUMAPI.PT_MV_STRING8 && type == JUMAPI.PT_MV_UNICODE)
            c.Value.MVszW = v.Value.MVszA;
        else
            return v;
        return c;
    }

    // ---- named properties

    static String guidKey(GUID g) {
        return g == null ? "" : g.Data1 + "-" + g.Data2 + "-" + g.Data3 + "-" + Arrays.toString(g.Data4);
    }

    static String nameKey(MAPINAMEID n) {
        return guidKey(n.lpguid) + "/" + n.ulKind + "/" + (n.ulKind == JUMAPI.MNID_STRING ? n.Kind.lpwstrName : n.Kind.lID);
    }

    /** The id of a named property, made when create is true; 0 when unknown. */
    int namedId(MAPINAMEID n, boolean create) {
        String k = nameKey(n);
        Integer id = namedIds.get(k);
        if (id == null && create) {
            id = 0x8000 + namedIds.size();
            namedIds.put(k, id);
            namedNames.put(id, n);
        }
        return id == null ? 0 : id;
    }
}
