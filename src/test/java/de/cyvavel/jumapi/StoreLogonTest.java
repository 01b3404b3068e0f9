/*
 * Checks a client session against the StandIn server, which one class rule starts for all tests
 * here: logon and its refusal, configuration and address lookups, the folder hierarchy, plain and
 * named properties, and receive folders. Each test logs on, works mostly through the private store
 * and closes the session in finally. children reads a hierarchy table in batches. openHandles
 * counts the objects the server holds for a user by reading its session map under its lock, so a
 * test can see whether a close released them.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

/** Logon, stores, configuration, address book, hierarchy, folders and properties against the stand-in. */
public class StoreLogonTest {
    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void noPassCertAnswersZeroForTheSuperuserPasswordOnly() throws Exception {
        // NoPassCert runs in its own JVM; exit code 0 means the password was accepted, 1 that it
        // was refused.
        StandIn.Result ok = StandIn.run(null, "de.cyvavel.jumapi.NoPassCert", "secret", standIn.host());
        assertEquals(ok.toString(), 0, ok.code);
        StandIn.Result bad = StandIn.run(null, "de.cyvavel.jumapi.NoPassCert", "wrong", standIn.host());
        assertEquals(bad.toString(), 1, bad.code);
        // The -D option comes before the class name, so it goes to the child JVM; with a keystore
        // password other than the one the keystore was made with, no SSL context is built and the
        // exit code is 1.
        StandIn.Result other = StandIn.run(null, "-Dde.cyvavel.jumapi.keystorepassword=other",
            "de.cyvavel.jumapi.NoPassCert", "secret", standIn.host());
        assertTrue(other.toString(), other.code == 1 && other.err.contains("can not create ssl context"));
    }

    @Test
    public void logonOpensBothStoresAndRefusesABadPassword() throws Exception {
        MAPISession s = new MAPISession();
        s.Logon(standIn.host(), "alice", "alice-pw");
        try {
            assertNotNull(s.GetPrivateStore());
            assertNotNull(s.GetPublicStore());
            byte[] id = s.GetIdentity();
            // GetIdentity gives the logged-on user's entry ID, which resolves back to the display
            // name from the settings.
            assertEquals("Alice Example", s.ResolveEntryID(id).displayName);
        } finally {
            s.close();
        }
        try {
            new MAPISession().Logon(standIn.host(), "alice", "nope");
            fail("logon with a bad password");
        } catch (MAPIException e) {
            // A wrong password fails in Logon itself with MAPI_E_NO_ACCESS.
            assertEquals(JUMAPI.MAPI_E_NO_ACCESS, e.hr);
        }
    }

    static MAPISession logon(String user) throws MAPIException {
        MAPISession s = new MAPISession();
        // Each user's password is the user name plus -pw.
        s.Logon(standIn.host(), user, user + "-pw");
        return s;
    }

    /** Display names of a folder's subfolders, as the hierarchy table lists them. */
    static List<String> children(IMAPIFolder f) throws MAPIException {
        List<String> names = new ArrayList<>();
        IMAPITableReader t = f.GetHierarchyTable(JUMAPI.MAPI_UNICODE);
        // Reads ten rows at a time until a batch comes back empty.
        for (SRowSet rows = t.GetRows(10); rows.aRow.length > 0; rows = t.GetRows(10))
            for (SRow row : rows.aRow)
                names.add(row.lpProps[SPropValue.getArrayIndex(row.lpProps, JUMAPI.PR_DISPLAY_NAME_W)].Value.lpszW);
        return names;
    }

    /** Objects the stand-in holds open for a user's sessions. */
    static int openHandles(String user) {
        // Read under StoreServer.LOCK, so the session map and handle sets are not read while the
        // server is changing them.
        synchronized (StoreServer.LOCK) {
            // Sessions with no user are skipped; the handles of all of the user's sessions are
            // added up.
            return standIn.server.sessions.values().stream().filter(c -> c.user != null && c.user.name.equals(user))
                .mapToInt(c -> c.handles.size()).sum();
        }
    }

    @Test
    public void configValuesAndTheAddressBook() throws Exception {
        // An unknown key gives null rather than an error.
        assertEquals("mail.example", COMMON.getConfigNull("SERVER", "DOMAIN", 0));
        assertNull(COMMON.getConfigNull("SERVER", "NOSUCH", 0));
        MAPISession s = logon("alice");
        try {
            ADDRESS bob = s.ResolveSmtpAddress("bob@mail.example", "B.");
            assertEquals("Bob Example", bob.displayName);
            assertEquals("bob@mail.example", s.ResolveEntryID(bob.eid).smtpAddress);
            assertEquals("Bob Example", s.ResolveInternalAddress(bob.internalAddress).displayName);
            // An address outside the directory still resolves, keeps the display name it was
            // given, and its entry ID leads back to the SMTP address.
            ADDRESS stranger = s.ResolveSmtpAddress("carol@elsewhere.example", "Carol");
            assertEquals("Carol", stranger.displayName);
            assertEquals("carol@elsewhere.example", s.ResolveEntryID(stranger.eid).smtpAddress);
            // The settings hold three users.
            assertEquals(3, s.GetUserList().size());
        } finally {
            s.close();
        }
    }

    @Test
    public void hierarchyIsWalkedAndFoldersAreCreatedCopiedRenamedAndDeleted() throws Exception {
        MAPISession s = logon("bob");
        try {
            IMsgStore store = s.GetPrivateStore();
            IMAPIFolder top = store.HrOpenIPMFolder("/", JUMAPI.MAPI_MODIFY);
            // The default folders appear under the IPM root in this order.
            assertEquals(List.of("Inbox", "Outbox", "Sent Items", "Deleted Items"), children(top));
            int open = openHandles("bob");
            // Opening and closing a folder must leave the server's handle count as it was, which
            // shows that close releases the server object.
            store.HrOpenIPMFolder("/Inbox", JUMAPI.MAPI_MODIFY).close();
            assertEquals(open, openHandles("bob"));
            IMAPIFolder inbox = store.HrOpenIPMFolder("/Inbox", JUMAPI.MAPI_MODIFY);
            // The default receive folder is the Inbox.
            assertArrayEquals(store.GetReceiveFolder(null, 0).lpEntryID, inbox.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb);

            IMAPIFolder projects = top.CreateFolder(1, "Projects", "work", null, 0);
            byte[] eid = projects.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb;
            // With OPEN_IF_EXISTS, a second create of the same name returns the existing folder
            // with the same entry ID; without the flag it fails with MAPI_E_COLLISION.
            assertArrayEquals(eid, top.CreateFolder(1, "Projects", null, null, JUMAPI.OPEN_IF_EXISTS)
                .HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb);
            try {
                top.CreateFolder(1, "Projects", null, null, 0);
                fail("second folder of one name");
            } catch (MAPIException e) {
                assertEquals(JUMAPI.MAPI_E_COLLISION, e.hr);
            }
            projects.CreateFolder(1, "Old", null, null, 0);
            // The copy takes the subfolder Old with it under the new name, as the next two checks
            // show.
            top.CopyFolder(eid, null, inbox, "Projects copy", null, JUMAPI.MAPI_UNICODE);
            assertEquals(List.of("Projects copy"), children(inbox));
            assertEquals(List.of("Old"), children(store.HrOpenIPMFolder("/Inbox/Projects copy", 0)));

            SPropValue name = new SPropValue();
            name.ulPropTag = JUMAPI.PR_DISPLAY_NAME_W;
            name.Value.lpszW = "Archive";
            // Setting the display name renames the folder, and eid still refers to it afterwards.
            projects.HrSetOneProp(name);
            try {
                // Without flags, a folder that still has subfolders is refused with
                // MAPI_E_HAS_FOLDERS.
                top.DeleteFolder(eid, null, 0);
                fail("deleted a folder with subfolders");
            } catch (MAPIException e) {
                assertEquals(JUMAPI.MAPI_E_HAS_FOLDERS, e.hr);
            }
            assertTrue(children(top).contains("Archive"));
            // DEL_FOLDERS with DEL_MESSAGES removes it with its subfolder and leaves the default
            // folders; the copy stays under Inbox.
            top.DeleteFolder(eid, null, JUMAPI.DEL_FOLDERS | JUMAPI.DEL_MESSAGES);
            assertEquals(List.of("Inbox", "Outbox", "Sent Items", "Deleted Items"), children(top));
        } finally {
            s.close();
        }
    }

    @Test
    public void propertiesAndNamedPropertiesAreSetReadListedAndDeleted() throws Exception {
        MAPISession s = logon("alice");
        try {
            IMsgStore store = s.GetPrivateStore();
            IMAPIFolder f = store.HrOpenIPMFolder("/Outbox", JUMAPI.MAPI_MODIFY);
            SPropValue[] v = SPropValue.HrAllocPropArray(2);
            v[0].ulPropTag = JUMAPI.PR_COMMENT_W;
            v[0].Value.lpszW = "outgoing";
            // A tag built from a type and a property ID, here for a custom long.
            v[1].ulPropTag = JUMAPI.PROP_TAG(JUMAPI.PT_LONG, 0x6600);
            v[1].Value.l = 42;
            assertEquals(0, f.SetProps(v).aProblem.length);
            SPropValue empty = new SPropValue();
            empty.ulPropTag = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY, 0x6602);
            empty.Value.bin = new SBinary(new byte[0]);
            // A zero-length binary is stored and read back as empty, not as missing.
            f.HrSetOneProp(empty);
            assertEquals("", f.HrGetOneProp(empty.ulPropTag).Value.bin.toHexString());
            // PR_COMMENT_A asks in 8-bit form for the comment that was set as Unicode; the third
            // tag was never set.
            SPropValue[] got = f.GetProps(new SPropTagArray(new int[] { JUMAPI.PR_COMMENT_A, v[1].ulPropTag,
                JUMAPI.PROP_TAG(JUMAPI.PT_LONG, 0x6601) }), 0);
            assertEquals("outgoing", got[0].Value.lpszA);
            assertEquals(42, got[1].Value.l);
            // A missing property comes back in its slot as an error value rather than as an
            // exception.
            assertEquals(JUMAPI.MAPI_E_NOT_FOUND, got[2].Value.err);
            List<Integer> tags = new ArrayList<>();
            for (int t : f.GetPropList(JUMAPI.MAPI_UNICODE).aulPropTag)
                tags.add(t);
            assertTrue(tags.contains(v[1].ulPropTag));
            f.HrDeleteOneProp(JUMAPI.PR_COMMENT_W);
            // After the delete the property reads as null, and GetLastError for the not-found code
            // gives text holding that code in hex, with and without MAPI_UNICODE.
            assertNull(f.HrGetOnePropNull(JUMAPI.PR_COMMENT_W));
            assertTrue(f.GetLastError(JUMAPI.MAPI_E_NOT_FOUND, 0).lpszError.contains("8004010f"));
            assertTrue(f.GetLastError(JUMAPI.MAPI_E_NOT_FOUND, JUMAPI.MAPI_UNICODE).lpszError.contains("8004010f"));

            MAPINAMEID[] names = MAPINAMEID.HrAllocMAPINAMEIDArray(2);
            names[0].lpguid = JUMAPI.PS_PUBLIC_STRINGS;
            names[0].ulKind = JUMAPI.MNID_STRING;
            names[0].Kind.lpwstrName = "Colour";
            names[1].lpguid = JUMAPI.PS_PUBLIC_STRINGS;
            names[1].Kind.lID = 0x8101;
            // MAPI_CREATE gives IDs to names that are not yet known.
            int[] ids = store.GetIDsFromNames(names, JUMAPI.MAPI_CREATE).aulPropTag;
            SPropValue colour = new SPropValue();
            // The string type is ORed into the returned ID to make a full property tag.
            colour.ulPropTag = ids[0] | JUMAPI.PT_UNICODE;
            colour.Value.lpszW = "teal";
            store.HrSetOneProp(colour);
            assertEquals("teal", store.HrGetNamedProp(names[0]).Value.lpszW);
            // Mapping the IDs back gives the string name and the numeric ID that were asked for.
            GetNamesFromIDsResult back = store.GetNamesFromIDs(new SPropTagArray(ids), null, 0);
            assertEquals("Colour", back.lpPropNames[0].Kind.lpwstrName);
            assertEquals(0x8101, back.lpPropNames[1].Kind.lID);
        } finally {
            s.close();
        }
    }

    @Test
    public void receiveFolderIsSetAndReadBack() throws Exception {
        MAPISession s = logon("alice");
        try {
            IMsgStore store = s.GetPrivateStore();
            byte[] inbox = store.GetReceiveFolder(null, 0).lpEntryID;
            byte[] sent = store.HrGetOneProp(JUMAPI.PR_IPM_SENTMAIL_ENTRYID).Value.bin.lpb;
            // A receive folder set for a message class also serves longer classes under it, as the
            // Report.Delivery lookup shows, while IPM.Note still gets the Inbox.
            store.SetReceiveFolder("IPM.Note.Report", sent, 0);
            assertArrayEquals(sent, store.GetReceiveFolder("IPM.Note.Report.Delivery", 0).lpEntryID);
            assertArrayEquals(inbox, store.GetReceiveFolder("IPM.Note", JUMAPI.MAPI_UNICODE).lpEntryID);
        } finally {
            s.close();
        }
    }
}
