/*
 * Part of the stand-in for the store server (the real one can't be had): incremental sync of
 * folders and messages, their importers, and the rules table.
 *
 * A sync key is what the client has been told: for each folder or message key (the entry id) the
 * change number, a digest of its properties, and for folders the parent key and name, for messages
 * the read state. An export compares the store with it; each confirmed item updates it, and
 * EndExport hands it back. So a key from one export gives only what changed since.
 */
package de.cyvavel.jumapi;

import static de.cyvavel.jumapi.StoreServer.on;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrEncodingStream;

import de.cyvavel.jumapi.StoreModel.Attach;
import de.cyvavel.jumapi.StoreModel.Folder;
import de.cyvavel.jumapi.StoreModel.Message;
import de.cyvavel.jumapi.StoreModel.Recip;
import de.cyvavel.jumapi.StoreModel.Store;
import de.cyvavel.jumapi.StoreServer.Conn;
import de.cyvavel.jumapi.StoreServer.StoreError;

class SyncProcs implements MAPIRPC {
    /** First int of every sync key, then its kind. */
    static final int MAGIC = 0x53594E4B; // "SYNK"
    static final int FOLDERS = 1, MESSAGES = 2;

    /** Rule table columns every rule row shows, before any other property a rule has. */
    static final int[] RULE_COLUMNS = { JUMAPI.PR_RULE_ID, JUMAPI.PR_RULE_SEQUENCE, JUMAPI.PR_RULE_STATE,
        JUMAPI.PR_RULE_USER_FLAGS, JUMAPI.PR_RULE_CONDITION, JUMAPI.PR_RULE_ACTIONS, JUMAPI.PR_RULE_PROVIDER,
        JUMAPI.PR_RULE_NAME_W, JUMAPI.PR_RULE_LEVEL, JUMAPI.PR_RULE_PROVIDER_DATA };

    /** What a sync key says the client was told about one folder or message. */
    static class Seen {
        byte[] key;
        long change, digest;
        byte[] parent = new byte[0];
        String name = "";
        boolean read;
    }

    /** One change found by BeginExport: the item to send, and what it adds to the state once confirmed. */
    static class Change {
        FLDSYNCITEM folderItem;
        MSGSYNCITEM messageItem;
        /** Handed out with the item as a new handle, or null. */
        StoreModel.Changing open;
        Runnable confirm;
    }

    /** A synchronizer: the state its sync key gave, and the changes of the running export. */
    abstract static class Sync {
        final int kind;
        /** Key (as FolderProcs.key) to what the client was told; null before Configure. */
        Map<String, Seen> state;
        /** The client had synced before: the key was not empty. */
        boolean incremental;
        List<Change> changes;
        int next;
        Change last;

        Sync(int kind) {
            this.kind = kind;
        }

        abstract List<Change> changes(StoreModel m);

        void configure(byte[] key) throws StoreError {
            state = read(key, kind);
            incremental = key != null && key.length > 0;
            changes = null;
            last = null;
        }

        void begin(StoreModel m) throws StoreError {
            if (state == null)
                throw new StoreError(JUMAPI.MAPI_E_UNCONFIGURED);
            changes = changes(m);
            next = 0;
            last = null;
        }

        Change next() throws StoreError {
            if (changes == null)
                throw new StoreError(JUMAPI.MAPI_E_UNCONFIGURED);
            last = null;
            if (next >= changes.size())
                throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
            last = changes.get(next++);
            return last;
        }

        void confirm() throws StoreError {
            if (last == null)
                throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
            last.confirm.run();
            last = null;
        }

        byte[] end() throws StoreError {
            if (state == null)
                throw new StoreError(JUMAPI.MAPI_E_UNCONFIGURED);
            changes = null;
            last = null;
            return write(state, kind);
        }
    }

    /** Folder sync of a store: the folders under its IPM subtree. */
    static class FolderSync extends Sync {
        final Folder root;

        FolderSync(Folder root) {
            super(FOLDERS);
            this.root = root;
        }

        List<Change> changes(StoreModel m) {
            List<Change> out = new ArrayList<>();
            List<Folder> all = new ArrayList<>();
            subtree(root, all);
            Set<String> present = new HashSet<>();
            for (Folder f : all)
                present.add(FolderProcs.key(f));
            // Deleted (or moved out of the subtree): children were added after their parents.
            List<String> seen = new ArrayList<>(state.keySet());
            Collections.reverse(seen);
            for (String k : seen) {
                if (present.contains(k))
                    continue;
                Seen s = state.get(k);
                Change ch = folderChange(COMMON.FOLDERSYNC_ACTION_DELETE, s.key);
                ch.folderItem.oldparentkey = new SBinary(s.parent);
                ch.confirm = () -> state.remove(k);
                out.add(ch);
            }
            for (Folder f : all) {
                String k = FolderProcs.key(f);
                Seen s = state.get(k);
                byte[] parent = f.parent.key();
                String name = f.name();
                long digest = digest(f);
                long change = f.change;
                if (s == null) {
                    Change ch = folderChange(COMMON.FOLDERSYNC_ACTION_CREATE, f.key());
                    ch.open = f;
                    ch.folderItem.pwszName = new LPWSTR(name);
                    ch.folderItem.newparentkey = new SBinary(parent);
                    SPropValue type = f.props.get(JUMAPI.PR_FOLDER_TYPE);
                    ch.folderItem.ulFolderType = type == null ? JUMAPI.FOLDER_GENERIC : type.Value.l;
                    ch.confirm = () -> {
                        Seen n = new Seen();
                        n.key = f.key();
                        n.change = change;
                        n.digest = digest;
                        n.parent = parent;
                        n.name = name;
                        state.put(k, n);
                    };
                    out.add(ch);
                    continue;
                }
                if (change <= s.change)
                    continue;
                boolean moved = !Arrays.equals(s.parent, parent) || !s.name.equals(name);
                boolean propSet = s.digest != digest;
                if (!moved && !propSet)
                    s.change = change; // touched by its contents only: nothing to tell
                if (moved) {
                    Change ch = folderChange(COMMON.FOLDERSYNC_ACTION_MODIFY, s.key);
                    ch.folderItem.pwszName = new LPWSTR(name);
                    ch.folderItem.oldparentkey = new SBinary(s.parent);
                    ch.folderItem.newparentkey = new SBinary(parent);
                    ch.confirm = () -> {
                        s.parent = parent;
                        s.name = name;
                        if (s.digest == digest)
                            s.change = change;
                    };
                    out.add(ch);
                }
                if (propSet) {
                    Change ch = folderChange(COMMON.FOLDERSYNC_ACTION_PROPSET, s.key);
                    ch.open = f;
                    ch.confirm = () -> {
                        s.digest = digest;
                        if (Arrays.equals(s.parent, parent) && s.name.equals(name))
                            s.change = change;
                    };
                    out.add(ch);
                }
            }
            return out;
        }
    }

    /** Message sync of one folder. */
    static class MessageSync extends Sync {
        final Folder folder;

        MessageSync(Folder folder) {
            super(MESSAGES);
            this.folder = folder;
        }

        List<Change> changes(StoreModel m) {
            List<Change> out = new ArrayList<>();
            Set<String> present = new HashSet<>();
            for (Message msg : folder.msgs)
                present.add(FolderProcs.key(msg));
            for (String k : new ArrayList<>(state.keySet())) {
                if (present.contains(k))
                    continue;
                Seen s = state.get(k);
                Object o = m.byEid(s.key);
                Message moved = o instanceof Message && ((Message) o).saved && ((Message) o).folder != null
                    && ((Message) o).folder != folder && ((Message) o).folder.msgs.contains(o) ? (Message) o : null;
                Change ch = messageChange(moved != null ? COMMON.MESSAGESYNC_ACTION_MOVETO
                    : COMMON.MESSAGESYNC_ACTION_DELETE, s.key, s.change, s.read);
                if (moved != null)
                    ch.messageItem.folderkey = new SBinary(moved.folder.key());
                ch.confirm = () -> state.remove(k);
                out.add(ch);
            }
            for (Message msg : folder.msgs) {
                String k = FolderProcs.key(msg);
                Seen s = state.get(k);
                long change = msg.change;
                boolean read = (msg.flags() & JUMAPI.MSGFLAG_READ) != 0;
                if (s != null && change <= s.change)
                    continue;
                long digest = digest(msg);
                Change ch;
                if (s == null) {
                    boolean movedIn = incremental && movedIn(msg);
                    ch = messageChange(movedIn ? COMMON.MESSAGESYNC_ACTION_MOVEFROM
                        : COMMON.MESSAGESYNC_ACTION_CREATE, msg.key(), change, read);
                    ch.open = movedIn ? null : msg;
                    ch.confirm = () -> {
                        Seen n = new Seen();
                        n.key = msg.key();
                        n.change = change;
                        n.digest = digest;
                        n.read = read;
                        state.put(k, n);
                    };
                } else if (digest != s.digest || read != s.read) {
                    boolean onlyRead = digest == s.digest;
                    ch = messageChange(onlyRead ? COMMON.MESSAGESYNC_ACTION_READSTATE
                        : COMMON.MESSAGESYNC_ACTION_MODIFY, msg.key(), change, read);
                    ch.open = onlyRead ? null : msg;
                    ch.confirm = () -> {
                        s.change = change;
                        s.digest = digest;
                        s.read = read;
                    };
                } else {
                    s.change = change; // saved without a visible change: nothing to tell
                    continue;
                }
                out.add(ch);
            }
            return out;
        }

        /** Whether msg was moved here from another folder of the store (it is in that one's gone map). */
        boolean movedIn(Message msg) {
            List<Folder> all = new ArrayList<>();
            subtree(folder.store.root, all);
            String k = FolderProcs.key(msg);
            for (Folder f : all)
                if (f != folder && f.gone.containsKey(k))
                    return true;
            return false;
        }
    }

    /** A folder importer: the client's folder changes, applied under the synchronizer's root. */
    static class FolderImporter {
        final Folder root;

        FolderImporter(Folder root) {
            this.root = root;
        }
    }

    /** A message importer: the client's message changes, applied to one folder. */
    static class MessageImporter {
        final Folder folder;

        MessageImporter(Folder folder) {
            this.folder = folder;
        }
    }

    /** A folder's rules table, as the modify table serves it. */
    static class RulesTable {
        final Folder folder;

        RulesTable(Folder folder) {
            this.folder = folder;
        }
    }

    /** One rule as a table row. */
    static class RuleRow extends StoreModel.Item {
        RuleRow(SPropValue[] vals) {
            for (SPropValue v : vals)
                props.put(v);
        }
    }

    static void register() {
        on(FldSync_Configure_1, FldSync_Configure_arg::new, FldSync_Configure_res::new, (c, a, r) -> {
            c.get(a.obj, FolderSync.class).configure(a.synckey.lpb);
        });
        on(FldSync_BeginExport_1, FldSync_BeginExport_arg::new, FldSync_BeginExport_res::new, (c, a, r) -> {
            c.get(a.obj, FolderSync.class).begin(c.model());
        });
        on(FldSync_ExportNextFolder_1, FldSync_ExportNextFolder_arg::new, FldSync_ExportNextFolder_res::new,
            (c, a, r) -> {
                Change ch = c.get(a.obj, FolderSync.class).next();
                r.item = ch.folderItem;
                if (ch.open != null) {
                    r.item.ulObjType = JUMAPI.MAPI_FOLDER;
                    r.item.obj = c.handle(ch.open);
                }
                StoreServer.fillDefaults(r.item);
            });
        on(FldSync_ConfirmLastExport_1, FldSync_ConfirmLastExport_arg::new, FldSync_ConfirmLastExport_res::new,
            (c, a, r) -> {
                c.get(a.obj, FolderSync.class).confirm();
            });
        on(FldSync_EndExport_1, FldSync_EndExport_arg::new, FldSync_EndExport_res::new, (c, a, r) -> {
            r.synckey = new SBinary(c.get(a.obj, FolderSync.class).end());
        });
        on(FldSync_BeginImport_1, FldSync_BeginImport_arg::new, FldSync_BeginImport_res::new, (c, a, r) -> {
            r.ulObjType = JUMAPI.MAPI_FLDIMP;
            r.obj = c.handle(new FolderImporter(c.get(a.obj, FolderSync.class).root));
        });
        on(FldSync_EndImport_1, FldSync_EndImport_arg::new, FldSync_EndImport_res::new, (c, a, r) -> {
            c.get(a.obj, FolderSync.class);
        });
        on(FldSync_OpenFolder_1, FldSync_OpenFolder_arg::new, FldSync_OpenFolder_res::new, (c, a, r) -> {
            Folder root = c.get(a.obj, FolderSync.class).root;
            Folder f = folder(c, root, a.key.lpb, true);
            r.ulObjType = JUMAPI.MAPI_FOLDER;
            r.obj = c.handle(f);
        });

        on(MsgSync_Configure_1, MsgSync_Configure_arg::new, MsgSync_Configure_res::new, (c, a, r) -> {
            c.get(a.obj, MessageSync.class).configure(a.synckey.lpb);
        });
        on(MsgSync_BeginExport_1, MsgSync_BeginExport_arg::new, MsgSync_BeginExport_res::new, (c, a, r) -> {
            c.get(a.obj, MessageSync.class).begin(c.model());
        });
        on(MsgSync_ExportNextMessage_1, MsgSync_ExportNextMessage_arg::new, MsgSync_ExportNextMessage_res::new,
            (c, a, r) -> {
                Change ch = c.get(a.obj, MessageSync.class).next();
                r.item = ch.messageItem;
                if (ch.open != null) {
                    r.item.ulObjType = JUMAPI.MAPI_MESSAGE;
                    r.item.obj = c.handle(ch.open);
                }
                StoreServer.fillDefaults(r.item);
            });
        on(MsgSync_ConfirmLastExport_1, MsgSync_ConfirmLastExport_arg::new, MsgSync_ConfirmLastExport_res::new,
            (c, a, r) -> {
                c.get(a.obj, MessageSync.class).confirm();
            });
        on(MsgSync_EndExport_1, MsgSync_EndExport_arg::new, MsgSync_EndExport_res::new, (c, a, r) -> {
            r.synckey = new SBinary(c.get(a.obj, MessageSync.class).end());
        });
        on(MsgSync_BeginImport_1, MsgSync_BeginImport_arg::new, MsgSync_BeginImport_res::new, (c, a, r) -> {
            r.ulObjType = JUMAPI.MAPI_MSGIMP;
            r.obj = c.handle(new MessageImporter(c.get(a.obj, MessageSync.class).folder));
        });
        on(MsgSync_EndImport_1, MsgSync_EndImport_arg::new, MsgSync_EndImport_res::new, (c, a, r) -> {
            c.get(a.obj, MessageSync.class);
        });
        on(MsgSync_OpenMessage_1, MsgSync_OpenMessage_arg::new, MsgSync_OpenMessage_res::new, (c, a, r) -> {
            Message m = FolderProcs.message(c.get(a.obj, MessageSync.class).folder, a.key.lpb);
            r.ulObjType = JUMAPI.MAPI_MESSAGE;
            r.obj = c.handle(m);
        });

        on(FldImp_FolderCreated_1, FldImp_FolderCreated_arg::new, FldImp_FolderCreated_res::new, (c, a, r) -> {
            Folder root = c.get(a.obj, FolderImporter.class).root;
            Folder parent = folder(c, root, a.parentkey.lpb, true);
            String name = a.pwszName.value;
            if (name == null || name.isEmpty())
                throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
            Object known = a.key.lpb == null ? null : c.model().byEid(a.key.lpb);
            Folder f;
            if (known instanceof Folder && under((Folder) known, root)) {
                // a key the store issued: the folder is there already, take name and parent
                f = (Folder) known;
                changeFolder(c, f, name, parent);
            } else {
                if (parent.child(name) != null)
                    throw new StoreError(JUMAPI.MAPI_E_COLLISION);
                f = c.model().new Folder(parent.store, parent, name);
                f.props.put(StoreModel.lng(JUMAPI.PR_FOLDER_TYPE, a.ulFolderType));
                parent.touch();
                TableProcs.objectEvent(c.model(), JUMAPI.fnevObjectCreated, f, parent);
            }
            r.ulObjType = JUMAPI.MAPI_FOLDER;
            r.obj = c.handle(f);
        });
        on(FldImp_FolderDeleted_1, FldImp_FolderDeleted_arg::new, FldImp_FolderDeleted_res::new, (c, a, r) -> {
            Folder root = c.get(a.obj, FolderImporter.class).root;
            Folder f = folder(c, root, a.key.lpb, false);
            Store s = f.store;
            if (f == s.inbox || f == s.outbox || f == s.sent || f == s.deleted)
                throw new StoreError(JUMAPI.MAPI_E_NO_ACCESS);
            FolderProcs.removeFolder(c.model(), f);
        });
        on(FldImp_FolderChanged_1, FldImp_FolderChanged_arg::new, FldImp_FolderChanged_res::new, (c, a, r) -> {
            Folder root = c.get(a.obj, FolderImporter.class).root;
            Folder f = folder(c, root, a.key.lpb, false);
            Folder parent = a.newparentkey.lpb == null ? f.parent : folder(c, root, a.newparentkey.lpb, true);
            changeFolder(c, f, a.pwszName.value, parent);
        });

        on(MsgImp_MessageCreated_1, MsgImp_MessageCreated_arg::new, MsgImp_MessageCreated_res::new, (c, a, r) -> {
            Folder f = c.get(a.obj, MessageImporter.class).folder;
            Message m = null;
            for (Message x : f.msgs)
                if (Arrays.equals(x.key(), a.key.lpb))
                    m = x;
            // a new message goes into the folder at its SaveChanges
            r.ulObjType = JUMAPI.MAPI_MESSAGE;
            r.obj = c.handle(m != null ? m : c.model().new Message(f));
        });
        on(MsgImp_MessageChanged_1, MsgImp_MessageChanged_arg::new, MsgImp_MessageChanged_res::new, (c, a, r) -> {
            Message m = FolderProcs.message(c.get(a.obj, MessageImporter.class).folder, a.key.lpb);
            r.ulObjType = JUMAPI.MAPI_MESSAGE;
            r.obj = c.handle(m);
        });
        on(MsgImp_ReadStateChanged_1, MsgImp_ReadStateChanged_arg::new, MsgImp_ReadStateChanged_res::new,
            (c, a, r) -> {
                Message m = FolderProcs.message(c.get(a.obj, MessageImporter.class).folder, a.key.lpb);
                MessageProcs.setRead(c, m, a.ulReadState != 0 ? 0 : JUMAPI.CLEAR_READ_FLAG);
            });
        on(MsgImp_MessageDeleted_1, MsgImp_MessageDeleted_arg::new, MsgImp_MessageDeleted_res::new, (c, a, r) -> {
            Message m = FolderProcs.message(c.get(a.obj, MessageImporter.class).folder, a.key.lpb);
            FolderProcs.removeMessage(c.model(), m);
        });
        on(MsgImp_MessageMovedFrom_1, MsgImp_MessageMovedFrom_arg::new, MsgImp_MessageMovedFrom_res::new,
            (c, a, r) -> {
                // The message came here from another folder of the store. The change key and read
                // state the client sends are always 0 (IMessageImporter2), so they are not applied.
                Folder f = c.get(a.obj, MessageImporter.class).folder;
                Object o = c.model().byEid(a.key.lpb);
                if (!(o instanceof Message))
                    throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
                Message m = (Message) o;
                if (!m.saved || m.folder == null || m.folder.store != f.store || !m.folder.msgs.contains(m))
                    throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
                if (m.folder != f)
                    move(c, m, f);
            });
        on(MsgImp_MessageMovedTo_1, MsgImp_MessageMovedTo_arg::new, MsgImp_MessageMovedTo_res::new, (c, a, r) -> {
            Folder f = c.get(a.obj, MessageImporter.class).folder;
            Message m = FolderProcs.message(f, a.key.lpb);
            Object dst = c.model().byEid(a.parentkey.lpb);
            if (!(dst instanceof Folder) || ((Folder) dst).store != f.store)
                throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
            if (dst != f)
                move(c, m, (Folder) dst);
        });

        on(ModifyTable_GetTable_1, ModifyTable_GetTable_arg::new, ModifyTable_GetTable_res::new, (c, a, r) -> {
            Folder f = c.get(a.obj, RulesTable.class).folder;
            List<Integer> cols = new ArrayList<>();
            for (int t : RULE_COLUMNS)
                cols.add(t);
            List<RuleRow> rows = new ArrayList<>();
            for (SPropValue[] rule : f.rules) {
                RuleRow row = new RuleRow(rule);
                for (int t : row.tags())
                    if (!hasId(cols, t))
                        cols.add(t);
                rows.add(row);
            }
            r.ulObjType = JUMAPI.MAPI_TABLEREADER;
            r.obj = c.handle(new TableProcs.Reader(PropProcs.tagArray(cols), rows));
        });
        on(ModifyTable_ModifyRow_1, ModifyTable_ModifyRow_arg::new, ModifyTable_ModifyRow_res::new, (c, a, r) -> {
            List<SPropValue[]> rules = c.get(a.obj, RulesTable.class).folder.rules;
            ROWENTRY e = a.pRowEntry.value;
            if (e == null)
                throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
            long id;
            switch (e.ulRowFlags) {
            case JUMAPI.ROW_EMPTY:
                return;
            case JUMAPI.ROW_ADD:
                id = c.model().nextId();
                rules.add(merge(new SPropValue[] { StoreModel.i8(JUMAPI.PR_RULE_ID, id) }, e.rgPropVals));
                break;
            case JUMAPI.ROW_MODIFY: {
                int i = rule(rules, e);
                rules.set(i, merge(rules.get(i), e.rgPropVals));
                id = ruleId(rules.get(i));
                break;
            }
            case JUMAPI.ROW_REMOVE: {
                int i = rule(rules, e);
                id = ruleId(rules.remove(i));
                break;
            }
            default:
                throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
            }
            r.liRuleId = new LARGE_INTEGER(id);
        });
        on(ModifyTable_GetLastError_1, ModifyTable_GetLastError_arg::new, ModifyTable_GetLastError_res::new,
            (c, a, r) -> {
                c.get(a.obj, RulesTable.class);
                MAPIERROR e = PropProcs.lastError(a.hResult);
                r.lpMapiErrorA = new LPMAPIERROR_A((a.ulFlags & JUMAPI.MAPI_UNICODE) == 0 ? e : null);
                r.lpMapiErrorW = new LPMAPIERROR_W((a.ulFlags & JUMAPI.MAPI_UNICODE) != 0 ? e : null);
            });
    }

    /** OpenProperty of a synchronizer or the rules table; null for anything else. */
    static Object[] openProperty(Conn c, Object target, int tag) throws StoreError {
        int id = JUMAPI.PROP_ID(tag);
        if (id == JUMAPI.PROP_ID(COMMON.PR_FOLDER_SYNCHRONIZER)) {
            if (!(target instanceof Store))
                throw new StoreError(JUMAPI.MAPI_E_NO_SUPPORT);
            return new Object[] { JUMAPI.MAPI_FLDSYNC, new FolderSync(((Store) target).ipm) };
        }
        if (id == JUMAPI.PROP_ID(COMMON.PR_MESSAGE_SYNCHRONIZER)) {
            if (!(target instanceof Folder))
                throw new StoreError(JUMAPI.MAPI_E_NO_SUPPORT);
            return new Object[] { JUMAPI.MAPI_MSGSYNC, new MessageSync((Folder) target) };
        }
        if (id == JUMAPI.PROP_ID(JUMAPI.PR_RULES_TABLE)) {
            if (!(target instanceof Folder))
                throw new StoreError(JUMAPI.MAPI_E_NO_SUPPORT);
            return new Object[] { JUMAPI.MAPI_MODIFYTABLE, new RulesTable((Folder) target) };
        }
        return null;
    }

    // ---- folders and messages

    /** The folders below root, each after its parent. */
    static void subtree(Folder root, List<Folder> out) {
        for (Folder f : root.children) {
            out.add(f);
            subtree(f, out);
        }
    }

    /** Whether f lies below root. */
    static boolean under(Folder f, Folder root) {
        for (Folder x = f.parent; x != null; x = x.parent)
            if (x == root)
                return true;
        return false;
    }

    /** The folder below root that key names; an empty key (or root's own, when allowed) is root. */
    static Folder folder(Conn c, Folder root, byte[] key, boolean orRoot) throws StoreError {
        if (orRoot && (key == null || Arrays.equals(key, root.key())))
            return root;
        Object o = key == null ? null : c.model().byEid(key);
        if (!(o instanceof Folder) || !under((Folder) o, root))
            throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
        return (Folder) o;
    }

    /** Renames f (a null name keeps it) and moves it under parent. */
    static void changeFolder(Conn c, Folder f, String name, Folder parent) throws StoreError {
        if (name == null || name.isEmpty())
            name = f.name();
        for (Folder x = parent; x != null; x = x.parent)
            if (x == f)
                throw new StoreError(JUMAPI.MAPI_E_FOLDER_CYCLE);
        Folder other = parent.child(name);
        if (other != null && other != f)
            throw new StoreError(JUMAPI.MAPI_E_COLLISION);
        if (parent != f.parent) {
            Folder old = f.parent;
            old.children.remove(f);
            old.goneFolders.put(FolderProcs.key(f), ++c.model().changeSeq);
            old.touch();
            f.parent = parent;
            parent.children.add(f);
        }
        f.props.put(StoreModel.str(JUMAPI.PR_DISPLAY_NAME_W, name));
        f.touch();
        parent.touch();
    }

    /** Moves a saved message into dst, as CopyMessages with MESSAGE_MOVE does. */
    static void move(Conn c, Message m, Folder dst) {
        FolderProcs.removeMessage(c.model(), m);
        m.props.remove(COMMON.PR_IMAP4_UID);
        m.folder = dst;
        m.saved = false;
        MessageProcs.save(c, m, 0);
    }

    static Change folderChange(int action, byte[] key) {
        Change ch = new Change();
        ch.folderItem = new FLDSYNCITEM();
        ch.folderItem.action = action;
        ch.folderItem.folderkey = new SBinary(key);
        return ch;
    }

    static Change messageChange(int action, byte[] key, long change, boolean read) {
        Change ch = new Change();
        ch.messageItem = new MSGSYNCITEM();
        ch.messageItem.action = action;
        ch.messageItem.messagekey = new SBinary(key);
        ch.messageItem.llChangeKey = new LONGLONG(change);
        ch.messageItem.ulReadState = read ? JUMAPI.MSGFLAG_READ : 0;
        return ch;
    }

    // ---- digests: what changed beyond the change number

    /** Feeds the XDR form of values into SHA-256; its first 8 bytes are the digest. */
    static class Digest extends XdrEncodingStream {
        final MessageDigest md;

        Digest() {
            try {
                md = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        public void xdrEncodeInt(int v) {
            md.update(new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v });
        }

        public void xdrEncodeOpaque(byte[] b, int off, int len) {
            md.update(b, off, len);
        }

        void add(StoreModel.Props props, int... skip) {
            xdrEncodeInt(props.map.size());
            outer: for (SPropValue v : props.map.values()) {
                for (int s : skip)
                    if (JUMAPI.PROP_ID(s) == JUMAPI.PROP_ID(v.ulPropTag))
                        continue outer;
                if (JUMAPI.PROP_ID(v.ulPropTag) == JUMAPI.PROP_ID(JUMAPI.PR_MESSAGE_FLAGS))
                    v = StoreModel.lng(JUMAPI.PR_MESSAGE_FLAGS, v.Value.l & ~JUMAPI.MSGFLAG_READ);
                try {
                    v.xdrEncode(this);
                } catch (OncRpcException | IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        long value() {
            return ByteBuffer.wrap(md.digest()).getLong();
        }
    }

    /** A folder's own properties, its name aside (sync tells a rename apart). */
    static long digest(Folder f) {
        Digest d = new Digest();
        d.add(f.props, JUMAPI.PR_DISPLAY_NAME_W);
        return d.value();
    }

    /** A message's properties (read flag and IMAP UID aside), recipients and attachments. */
    static long digest(Message m) {
        Digest d = new Digest();
        d.add(m.props, COMMON.PR_IMAP4_UID);
        d.xdrEncodeInt(m.recips.size());
        for (Recip r : m.recips)
            d.add(r.props);
        d.xdrEncodeInt(m.attachs.size());
        for (Attach a : m.attachs.values()) {
            d.add(a.props);
            if (a.embedded != null) {
                long e = digest(a.embedded);
                d.xdrEncodeInt((int) (e >>> 32));
                d.xdrEncodeInt((int) e);
            }
        }
        return d.value();
    }

    // ---- sync keys

    static byte[] write(Map<String, Seen> state, int kind) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(MAGIC);
            out.writeByte(kind);
            out.writeInt(state.size());
            for (Seen s : state.values()) {
                writeBytes(out, s.key);
                out.writeLong(s.change);
                out.writeLong(s.digest);
                if (kind == FOLDERS) {
                    writeBytes(out, s.parent);
                    out.writeUTF(s.name);
                } else
                    out.writeBoolean(s.read);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The state a sync key records; an empty key is an empty state. */
    static Map<String, Seen> read(byte[] key, int kind) throws StoreError {
        Map<String, Seen> state = new LinkedHashMap<>();
        if (key == null || key.length == 0)
            return state;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(key));
            if (in.readInt() != MAGIC || in.readByte() != kind)
                throw new StoreError(JUMAPI.MAPI_E_CORRUPT_DATA);
            for (int n = in.readInt(); n > 0; n--) {
                Seen s = new Seen();
                s.key = readBytes(in);
                s.change = in.readLong();
                s.digest = in.readLong();
                if (kind == FOLDERS) {
                    s.parent = readBytes(in);
                    s.name = in.readUTF();
                } else
                    s.read = in.readBoolean();
                state.put(Arrays.toString(s.key), s);
            }
            if (in.read() >= 0)
                throw new StoreError(JUMAPI.MAPI_E_CORRUPT_DATA);
        } catch (IOException e) {
            throw new StoreError(JUMAPI.MAPI_E_CORRUPT_DATA);
        }
        return state;
    }

    static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeShort(b.length);
        out.write(b);
    }

    static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return b;
    }

    // ---- rules

    static boolean hasId(List<Integer> tags, int tag) {
        for (int t : tags)
            if (JUMAPI.PROP_ID(t) == JUMAPI.PROP_ID(tag))
                return true;
        return false;
    }

    static long ruleId(SPropValue[] rule) {
        for (SPropValue v : rule)
            if (v.ulPropTag == JUMAPI.PR_RULE_ID)
                return v.Value.li;
        return 0;
    }

    /** The index of the rule whose PR_RULE_ID the row entry names. */
    static int rule(List<SPropValue[]> rules, ROWENTRY e) throws StoreError {
        SPropValue id = null;
        if (e.rgPropVals != null)
            for (SPropValue v : e.rgPropVals)
                if (v.ulPropTag == JUMAPI.PR_RULE_ID)
                    id = v;
        if (id == null)
            throw new StoreError(JUMAPI.MAPI_E_INVALID_PARAMETER);
        for (int i = 0; i < rules.size(); i++)
            if (ruleId(rules.get(i)) == id.Value.li)
                return i;
        throw new StoreError(JUMAPI.MAPI_E_NOT_FOUND);
    }

    /** The rule's values with the given ones put over them; the rule id stays. */
    static SPropValue[] merge(SPropValue[] rule, SPropValue[] vals) {
        StoreModel.Props p = new StoreModel.Props();
        for (SPropValue v : rule)
            p.put(v);
        if (vals != null)
            for (SPropValue v : vals) {
                int id = JUMAPI.PROP_ID(v.ulPropTag);
                if (v.ulPropTag == JUMAPI.PR_NULL || JUMAPI.PROP_TYPE(v.ulPropTag) == JUMAPI.PT_ERROR
                    || id == JUMAPI.PROP_ID(JUMAPI.PR_RULE_ID))
                    continue;
                p.put(v);
            }
        return p.map.values().toArray(new SPropValue[0]);
    }
}
