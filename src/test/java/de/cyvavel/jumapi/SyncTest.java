/*
 * Exercises the synchronizers against the StandIn server. Exporters report changes since a saved
 * state key to a Recorder, importers write a folder and a message into the store, and the rules
 * table is edited through IModifyTable. An export opens a synchronizer with OpenProperty and calls
 * Configure, BeginExport, ExportNext until it reports done, then EndExport. The key EndExport
 * returns goes to the next Configure, so only later changes are reported; an empty key reports
 * everything present. All tests log on as alice to one server shared by the class, so folders one
 * test makes stay there for the others.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

/** Incremental sync of folders and messages, the importers, and the rules table, against the stand-in. */
public class SyncTest {
    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void folderSyncSeesANewFolderThenOnlyARenameAndADelete() throws Exception {
        MAPISession s = logon();
        try {
            IMsgStore store = s.GetPrivateStore();
            IMAPIFolder top = store.HrOpenIPMFolder("/", JUMAPI.MAPI_BEST_ACCESS);
            Recorder seen = new Recorder();
            // top is named by its entry ID, so creations under it read "in top"; the assertions
            // below hold only because parent keys are entry IDs.
            seen.names.put(Arrays.toString(eid(top)), "top");
            // The first export reports every existing folder and fills in the names that later
            // events refer to.
            byte[] key = exportFolders(store, new byte[0], seen);
            IMAPIFolder alpha = top.CreateFolder(JUMAPI.FOLDER_GENERIC, "Alpha", null, null, JUMAPI.MAPI_UNICODE);
            IMAPIFolder beta = top.CreateFolder(JUMAPI.FOLDER_GENERIC, "Beta", null, null, JUMAPI.MAPI_UNICODE);
            // Only events from the next export are compared.
            seen.events.clear();
            key = exportFolders(store, key, seen);
            assertEquals(Arrays.asList("created Alpha in top", "created Beta in top"), seen.events);

            alpha.HrSetOneProp(str(JUMAPI.PR_DISPLAY_NAME_W, "Gamma"));
            top.DeleteFolder(eid(beta), null, 0);
            seen.events.clear();
            key = exportFolders(store, key, seen);
            // The delete is reported before the change, and the change names the folder by the
            // name it had in the earlier export.
            assertEquals(Arrays.asList("deleted Beta", "changed Alpha to Gamma"), seen.events);
        } finally {
            s.close();
        }
    }

    @Test
    public void messageSyncSeesNewChangedReadAndDeletedMessages() throws Exception {
        MAPISession s = logon();
        try {
            IMAPIFolder top = s.GetPrivateStore().HrOpenIPMFolder("/", JUMAPI.MAPI_BEST_ACCESS);
            IMAPIFolder f = top.CreateFolder(JUMAPI.FOLDER_GENERIC, "Synced", null, null, JUMAPI.MAPI_UNICODE);
            IMessage one = message(f, "one"), two = message(f, "two"), three = message(f, "three");
            Recorder seen = new Recorder();
            // With an empty key all three are reported as created, in creation order, and the
            // recorder learns their subjects.
            byte[] key = exportMessages(f, new byte[0], seen);
            assertEquals(Arrays.asList("created one", "created two", "created three"), seen.events);

            one.HrSetOneProp(str(JUMAPI.PR_SUBJECT_W, "one again"));
            one.SaveChanges(JUMAPI.KEEP_OPEN_READWRITE);
            // Flag 0 marks the message as read, which is reported below as read state 1.
            two.SetReadFlag(0);
            f.DeleteMessages(new ENTRYLIST(new SBinary[] { new SBinary(eid(three)) }), null, 0);
            message(f, "four");
            seen.events.clear();
            key = exportMessages(f, key, seen);
            // Deletions come first, then changes, then read state, then new messages; three is
            // named by the subject recorded in the first export.
            assertEquals(Arrays.asList("deleted three", "changed one again", "read two 1", "created four"),
                seen.events);

            seen.events.clear();
            // Exporting again from the latest key reports nothing, since nothing changed after it.
            exportMessages(f, key, seen);
            assertEquals(new ArrayList<String>(), seen.events);
        } finally {
            s.close();
        }
    }

    @Test
    public void importersPutAFolderAndAMessageIntoTheStore() throws Exception {
        MAPISession s = logon();
        try {
            IMsgStore store = s.GetPrivateStore();
            byte[] top = eid(store.HrOpenIPMFolder("/", JUMAPI.MAPI_BEST_ACCESS));
            IFolderSynchronizer fsync =
                (IFolderSynchronizer) store.OpenProperty(COMMON.PR_FOLDER_SYNCHRONIZER, null, 0, 0);
            IFolderImporter2 folders = fsync.BeginImport();
            // An empty source key with top's entry ID as parent creates Imported under the root,
            // and the returned folder is used for the message import.
            IMAPIFolder f = folders.FolderCreated(new byte[0], top, "Imported", JUMAPI.FOLDER_GENERIC);
            // The folder import ends before a message import starts on the new folder.
            fsync.EndImport();

            IMessageSynchronizer msync =
                (IMessageSynchronizer) f.OpenProperty(COMMON.PR_MESSAGE_SYNCHRONIZER, null, 0, 0);
            IMessageImporter2 messages = msync.BeginImport();
            // MessageCreated returns a new message for the caller to fill and save.
            IMessage m = messages.MessageCreated(new byte[0], 0);
            m.HrSetOneProp(str(JUMAPI.PR_SUBJECT_W, "imported"));
            // Saved first, so the message has the entry ID that ReadStateChanged is given.
            m.SaveChanges(0);
            messages.ReadStateChanged(eid(m), JUMAPI.MSGFLAG_READ);
            msync.EndImport();

            IMAPIFolder again = store.HrOpenIPMFolder("/Imported", JUMAPI.MAPI_BEST_ACCESS);
            assertEquals(JUMAPI.FOLDER_GENERIC, again.HrGetOneProp(JUMAPI.PR_FOLDER_TYPE).Value.l);
            IMAPITable contents = again.GetContentsTable(0);
            contents.SetColumns(new SPropTagArray(new int[] { JUMAPI.PR_SUBJECT_W, JUMAPI.PR_MESSAGE_FLAGS }), 0);
            SRowSet rows = contents.QueryRows(10, 0);
            assertEquals(1, rows.aRow.length);
            assertEquals("imported", rows.aRow[0].lpProps[0].Value.lpszW);
            // Masked, since other flag bits may be set as well.
            assertEquals(JUMAPI.MSGFLAG_READ, rows.aRow[0].lpProps[1].Value.l & JUMAPI.MSGFLAG_READ);
        } finally {
            s.close();
        }
    }

    @Test
    public void rulesTableAddsChangesAndRemovesRows() throws Exception {
        MAPISession s = logon();
        try {
            IMAPIFolder inbox = s.GetPrivateStore().HrOpenIPMFolder("/Inbox", JUMAPI.MAPI_BEST_ACCESS);
            IModifyTable rules = (IModifyTable) inbox.OpenProperty(JUMAPI.PR_RULES_TABLE,
                JUMAPI.IID_IExchangeModifyTable, 0, 0);
            // ROW_ADD returns the new rule's ID, which addresses the row below.
            long first = rules.ModifyRow(row(JUMAPI.ROW_ADD, str(JUMAPI.PR_RULE_NAME_W, "first"),
                lng(JUMAPI.PR_RULE_SEQUENCE, 10)));
            long second = rules.ModifyRow(row(JUMAPI.ROW_ADD, str(JUMAPI.PR_RULE_NAME_W, "second"),
                lng(JUMAPI.PR_RULE_SEQUENCE, 20)));
            // ROW_MODIFY finds the rule by PR_RULE_ID and changes only the given properties; the
            // sequence of 10 stays, as the final check shows.
            rules.ModifyRow(row(JUMAPI.ROW_MODIFY, i8(JUMAPI.PR_RULE_ID, first),
                str(JUMAPI.PR_RULE_NAME_W, "renamed")));
            rules.ModifyRow(row(JUMAPI.ROW_REMOVE, i8(JUMAPI.PR_RULE_ID, second)));
            try {
                // Removing an already removed rule fails with MAPI_E_NOT_FOUND, and GetLastError
                // gives that same code as the low-level error.
                rules.ModifyRow(row(JUMAPI.ROW_REMOVE, i8(JUMAPI.PR_RULE_ID, second)));
                fail("removed an unknown rule");
            } catch (MAPIException e) {
                assertEquals(JUMAPI.MAPI_E_NOT_FOUND, e.hr);
                assertEquals(JUMAPI.MAPI_E_NOT_FOUND, rules.GetLastError(e.hr, 0).ulLowLevelError);
                assertEquals(JUMAPI.MAPI_E_NOT_FOUND, rules.GetLastError(e.hr, JUMAPI.MAPI_UNICODE).ulLowLevelError);
            }

            // Only the renamed first rule remains.
            SRowSet rows = rules.GetTable(0).GetRows(10);
            assertEquals(1, rows.aRow.length);
            SPropValue[] p = rows.aRow[0].lpProps;
            assertEquals(first, prop(p, JUMAPI.PR_RULE_ID).Value.li);
            assertEquals("renamed", prop(p, JUMAPI.PR_RULE_NAME_W).Value.lpszW);
            assertEquals(10, prop(p, JUMAPI.PR_RULE_SEQUENCE).Value.l);
        } finally {
            s.close();
        }
    }

    // ---- the caller's part: importer callbacks that write down what they are told

    /** Records each callback as a line, naming folders and messages by what it was told before. */
    static class Recorder implements IFolderImporter1, IMessageImporter1 {
        final List<String> events = new ArrayList<>();
        /**
         * Keyed by Arrays.toString because byte arrays compare by identity; filled by folder
         * creations and by subject, read by the other callbacks.
         */
        final Map<String, String> names = new HashMap<>();

        String name(byte[] key) {
            // An unknown key gives null, which appears as "null" in the event line.
            return names.get(Arrays.toString(key));
        }

        public void FolderCreated(byte[] folderKey, IMAPIFolder newfolder, byte[] parentKey, String name, int type) {
            names.put(Arrays.toString(folderKey), name);
            events.add("created " + name + " in " + name(parentKey));
        }

        public void FolderDeleted(byte[] folderKey, byte[] parentkey) {
            events.add("deleted " + name(folderKey));
        }

        public void FolderChanged(byte[] folderKey, String name, byte[] oldParentKey, byte[] newParentKey) {
            // Shows the name held from before and does not update it, so a second rename would
            // still show the first name.
            events.add("changed " + name(folderKey) + " to " + name);
        }

        public void FolderPropSet(byte[] folderKey, IMAPIFolder folder) {
            events.add("props of " + name(folderKey));
        }

        String subject(byte[] key, IMessage msg) {
            try {
                // Reads the subject from the message handed over and remembers it under the key,
                // so later read, delete and move events can name the message.
                String subject = msg.HrGetOneProp(JUMAPI.PR_SUBJECT_W).Value.lpszW;
                names.put(Arrays.toString(key), subject);
                return subject;
            } catch (MAPIException e) {
                // The callback methods declare no checked exception, so a MAPIException is
                // wrapped.
                throw new IllegalStateException(e);
            }
        }

        public void MessageCreated(byte[] msgKey, int ulFlags, IMessage msg) {
            events.add("created " + subject(msgKey, msg));
        }

        public void MessageChanged(byte[] msgKey, int ulFlags, IMessage msg) {
            events.add("changed " + subject(msgKey, msg));
        }

        public void ReadStateChanged(byte[] msgKey, int ulReadState) {
            // The read state is written as a number, e.g. "read two 1".
            events.add("read " + name(msgKey) + " " + ulReadState);
        }

        public void MessageDeleted(byte[] msgKey) {
            events.add("deleted " + name(msgKey));
        }

        public void MessageMovedFrom(byte[] msgKey, long llChangeKey, int ulReadState) {
            events.add("moved here " + name(msgKey));
        }

        public void MessageMovedTo(byte[] msgKey, byte[] folderKey) {
            events.add("moved away " + name(msgKey));
        }
    }

    // ---- helpers

    static MAPISession logon() throws MAPIException {
        MAPISession s = new MAPISession();
        s.Logon(standIn.host(), "alice", "alice-pw");
        return s;
    }

    static byte[] exportFolders(IMsgStore store, byte[] key, IFolderImporter1 importer) throws MAPIException {
        IFolderSynchronizer sync =
            (IFolderSynchronizer) store.OpenProperty(COMMON.PR_FOLDER_SYNCHRONIZER, null, 0, 0);
        try {
            // An empty key starts from no state, so every folder counts as new.
            sync.Configure(key, 0);
            sync.BeginExport(importer);
            // ExportNextFolder returns true once nothing is left; each call may report to the
            // importer.
            while (!sync.ExportNextFolder())
                ;
            // The returned key is the state to pass to the next Configure.
            return sync.EndExport();
        } finally {
            // Closed in finally, so a failing export still releases the synchronizer.
            sync.close();
        }
    }

    static byte[] exportMessages(IMAPIFolder folder, byte[] key, IMessageImporter1 importer) throws MAPIException {
        IMessageSynchronizer sync =
            (IMessageSynchronizer) folder.OpenProperty(COMMON.PR_MESSAGE_SYNCHRONIZER, null, 0, 0);
        try {
            sync.Configure(key, 0);
            sync.BeginExport(importer);
            // Same loop as for folders: it ends when ExportNextMessage returns true.
            while (!sync.ExportNextMessage())
                ;
            return sync.EndExport();
        } finally {
            sync.close();
        }
    }

    static IMessage message(IMAPIFolder f, String subject) throws MAPIException {
        IMessage m = f.CreateMessage(null, 0);
        m.HrSetOneProp(str(JUMAPI.PR_SUBJECT_W, subject));
        // KEEP_OPEN_READWRITE leaves the message open, so a test can change and save it again.
        m.SaveChanges(JUMAPI.KEEP_OPEN_READWRITE);
        return m;
    }

    static byte[] eid(IMAPIProp o) throws MAPIException {
        return o.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb;
    }

    static SPropValue prop(SPropValue[] row, int tag) throws MAPIException {
        // Finds the value by tag, so it does not depend on column order.
        return SPropValue.getArrayProp(row, SPropValue.getArrayIndex(row, tag));
    }

    static ROWENTRY row(int flags, SPropValue... vals) {
        // Flags and values are set after construction; the vals array is used as given, not
        // copied.
        ROWENTRY e = new ROWENTRY(0);
        e.ulRowFlags = flags;
        e.rgPropVals = vals;
        return e;
    }

    static SPropValue str(int tag, String v) {
        SPropValue p = new SPropValue();
        p.ulPropTag = tag;
        p.Value.lpszW = v;
        return p;
    }

    static SPropValue lng(int tag, int v) {
        SPropValue p = new SPropValue();
        p.ulPropTag = tag;
        p.Value.l = v;
        return p;
    }

    /**
     * Sets the 64-bit member, so a PR_RULE_ID value can carry the long that ModifyRow returned.
     */
    static SPropValue i8(int tag, long v) {
        SPropValue p = new SPropValue();
        p.ulPropTag = tag;
        p.Value.li = v;
        return p;
    }
}
