/*
 * MessageLibraryTest exercises the client library against the store of the StandIn class rule.
 * Before each test, alice logs on and the IPM root "/" is opened writable as top; after each test
 * the session is closed. Tests create or reopen their own named folders under top through folder
 * and fill them with message. The results are read back through contents tables, recipient tables,
 * streams and property reads. The static helpers prop, property and recipients build the MAPI
 * structures the calls take, and leave each caller to fill the values the tag selects.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/** Messages, tables, recipients, attachments, streams, submit and notifications through the library. */
public class MessageLibraryTest {
    /**
     * One StandIn serves all tests; the fields below are renewed per test.
     */
    @ClassRule
    public static final StandIn standIn = new StandIn();
    MAPISession s;
    IMsgStore store;
    IMAPIFolder top;

    @Before
    public void logon() throws Exception {
        s = new MAPISession();
        s.Logon(standIn.host(), "alice", "alice-pw");
        store = s.GetPrivateStore();
        // MAPI_MODIFY lets folder create subfolders under top.
        top = store.HrOpenIPMFolder("/", JUMAPI.MAPI_MODIFY);
    }

    @org.junit.After
    public void logoff() {
        // Closing the session after each test ends alice's logon.
        s.close();
    }

    IMAPIFolder folder(String name) throws MAPIException {
        // With OPEN_IF_EXISTS, a second call with the same name returns the existing folder; the
        // search test relies on this to compare entry ids.
        return top.CreateFolder(1, name, null, null, JUMAPI.OPEN_IF_EXISTS);
    }

    /**
     * Only the tag is set; callers fill lpszW or l to match it.
     */
    static SPropValue prop(int tag) {
        SPropValue v = new SPropValue();
        v.ulPropTag = tag;
        return v;
    }

    static IMessage message(IMAPIFolder f, String subject, int importance) throws MAPIException {
        IMessage m = f.CreateMessage(null, 0);
        SPropValue[] v = { prop(JUMAPI.PR_SUBJECT_W), prop(JUMAPI.PR_IMPORTANCE) };
        v[0].Value.lpszW = subject;
        v[1].Value.l = importance;
        m.SetProps(v);
        // KEEP_OPEN_READWRITE leaves the message writable after saving, so tests can go on adding
        // recipients, attachments and streams.
        m.SaveChanges(JUMAPI.KEEP_OPEN_READWRITE);
        return m;
    }

    static byte[] eid(IMAPIProp p) throws MAPIException {
        return p.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb;
    }

    /**
     * Each row's value under v's tag is compared against v with relop, for example RELOP_LT with
     * importance 2 keeps rows below 2.
     */
    static SRestriction property(int relop, SPropValue v) {
        SRestriction r = new SRestriction();
        r.rt = JUMAPI.RES_PROPERTY;
        r.res.resProperty = new SPropertyRestriction();
        r.res.resProperty.relop = relop;
        r.res.resProperty.ulPropTag = v.ulPropTag;
        r.res.resProperty.lpProp = v;
        return r;
    }

    /**
     * count may be negative to read backwards from the cursor. Column 0 must be the subject, as
     * each caller sets it.
     */
    static List<String> subjects(IMAPITable t, int count) throws MAPIException {
        List<String> l = new ArrayList<>();
        for (SRow row : t.QueryRows(count, 0).aRow)
            l.add(row.lpProps[0].Value.lpszW);
        return l;
    }

    @Test
    public void contentsTableSortsRestrictsFindsSeeksAndKeepsBookmarks() throws Exception {
        IMAPIFolder f = folder("Table");
        // Four messages go in unsorted, and only "d" gets importance 2.
        for (String x : new String[] { "c", "a", "d", "b" })
            message(f, x, x.equals("d") ? 2 : 1);
        IMAPITable t = f.GetContentsTable(0);
        t.SetColumns(new SPropTagArray(new int[] { JUMAPI.PR_SUBJECT_W, JUMAPI.PR_IMPORTANCE }), 0);
        SSortOrderSet sort = new SSortOrderSet();
        sort.aSort = new SSortOrder[] { new SSortOrder() };
        sort.aSort[0].ulPropTag = JUMAPI.PR_SUBJECT_W;
        sort.aSort[0].ulOrder = JUMAPI.TABLE_SORT_DESCEND;
        t.SortTable(sort, 0);
        assertEquals(JUMAPI.PR_SUBJECT_W, t.QuerySortOrder().aSort[0].ulPropTag);
        // Reading all ten leaves the cursor past "a", at row 4.
        assertEquals(List.of("d", "c", "b", "a"), subjects(t, 10));
        // Moving back 3 from row 4 reaches row 1, "c"; the return value is the count actually
        // moved.
        assertEquals(-3, t.SeekRow(JUMAPI.BOOKMARK_CURRENT, -3));
        int bk = t.CreateBookmark();
        assertEquals(1, t.QueryPosition().ulRow);
        // Reading two rows backwards from row 1 yields only "d", since row 0 is the start.
        assertEquals(List.of("d"), subjects(t, -2));
        SPropValue b = prop(JUMAPI.PR_SUBJECT_W);
        b.Value.lpszW = "b";
        t.FindRow(property(JUMAPI.RELOP_EQ, b), JUMAPI.BOOKMARK_BEGINNING, 0);
        assertEquals(2, t.QueryPosition().ulRow);
        t.SeekRow(bk, 0);
        // Seeking to the bookmark returns to row 1, even though FindRow moved the cursor to "b" at
        // row 2.
        assertEquals(List.of("c"), subjects(t, 1));
        t.FreeBookmark(bk);
        SPropValue high = prop(JUMAPI.PR_IMPORTANCE);
        high.Value.l = 2;
        // Restricting to importance below 2 drops "d", leaving c, b, a.
        t.Restrict(property(JUMAPI.RELOP_LT, high), 0);
        assertEquals(3, t.GetRowCount(0));
        // The fraction 1/3 of three rows places the cursor at row 1, "b".
        t.SeekRowApprox(1, 3);
        assertEquals(List.of("b", "a"), subjects(t, 5));
        try {
            // "d" is filtered out, so searching for importance 2 or more must fail with
            // MAPI_E_NOT_FOUND.
            t.FindRow(property(JUMAPI.RELOP_GE, high), JUMAPI.BOOKMARK_BEGINNING, 0);
            fail("found a restricted row");
        } catch (MAPIException e) {
            assertEquals(JUMAPI.MAPI_E_NOT_FOUND, e.hr);
        }
    }

    static ADRLIST recipients(String... addresses) {
        // ADRLIST(n) is relied on to create the n entries, since rgPropVals is set on them
        // directly. Each address also serves as the display name.
        ADRLIST l = new ADRLIST(addresses.length);
        for (int i = 0; i < addresses.length; i++) {
            SPropValue[] v = { prop(JUMAPI.PR_EMAIL_ADDRESS_W), prop(JUMAPI.PR_ADDRTYPE_W), prop(JUMAPI.PR_RECIPIENT_TYPE),
                prop(JUMAPI.PR_DISPLAY_NAME_W) };
            v[0].Value.lpszW = addresses[i];
            v[1].Value.lpszW = "SMTP";
            v[2].Value.l = JUMAPI.MAPI_TO;
            v[3].Value.lpszW = addresses[i];
            l.aEntries[i].rgPropVals = v;
        }
        return l;
    }

    static List<String> recipientAddresses(IMessage m) throws MAPIException {
        List<String> l = new ArrayList<>();
        for (SRow row : m.GetRecipientTable(0).GetRows(10).aRow)
            l.add(row.lpProps[SPropValue.getArrayIndex(row.lpProps, JUMAPI.PR_EMAIL_ADDRESS_W)].Value.lpszW);
        return l;
    }

    @Test
    public void recipientsAreAddedModifiedAndRemoved() throws Exception {
        IMessage m = message(folder("Recipients"), "r", 1);
        ADRLIST added = recipients("x@example.org", "y@example.org");
        m.ModifyRecipients(JUMAPI.MODRECIP_ADD, added);
        // ModifyRecipients writes back into the ADRLIST, so added now holds what the store made of
        // the first entry.
        SPropValue[] x = added.aEntries[0].rgPropVals;
        assertEquals("x@example.org", x[SPropValue.getArrayIndex(x, JUMAPI.PR_DISPLAY_NAME_W)].Value.lpszW);
        // Four values went in and five come back, so the store adds one property to each entry.
        assertEquals(5, x.length);
        SRowSet rows = m.GetRecipientTable(0).GetRows(10);
        assertEquals(List.of("x@example.org", "y@example.org"), recipientAddresses(m));
        ADRLIST mod = new ADRLIST(rows);
        // Only y's row is kept, so MODRECIP_MODIFY rewrites y as z and leaves x alone.
        mod.aEntries = new ADRENTRY[] { mod.aEntries[1] };
        SPropValue[] p = mod.aEntries[0].rgPropVals;
        p[SPropValue.getArrayIndex(p, JUMAPI.PR_EMAIL_ADDRESS_W)].Value.lpszW = "z@example.org";
        m.ModifyRecipients(JUMAPI.MODRECIP_MODIFY, mod);
        assertEquals(List.of("x@example.org", "z@example.org"), recipientAddresses(m));
        ADRLIST first = new ADRLIST(m.GetRecipientTable(0).GetRows(1));
        // A row read back from the recipient table identifies x for removal.
        m.ModifyRecipients(JUMAPI.MODRECIP_REMOVE, first);
        assertEquals(List.of("z@example.org"), recipientAddresses(m));
        // Flags 0 replace the whole recipient list, so z goes and only w remains.
        m.ModifyRecipients(0, recipients("w@example.org"));
        assertEquals(List.of("w@example.org"), recipientAddresses(m));
    }

    @Test
    public void attachmentsEmbeddedMessagesAndLargeStreams() throws Exception {
        IMessage m = message(folder("Attachments"), "with attachments", 1);
        CreateAttachResult a = m.CreateAttach(null, 0);
        // 100000 bytes of i*31 mod 256 fill the data, so a stream that drops or reorders chunks
        // fails the comparison.
        byte[] big = new byte[100000];
        for (int i = 0; i < big.length; i++)
            big[i] = (byte) (i * 31);
        ((IStream) a.lpAttach.OpenProperty(JUMAPI.PR_ATTACH_DATA_BIN, null, 0, JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY))
            .PutData(new ByteArrayInputStream(big));
        a.lpAttach.SaveChanges(0);
        CreateAttachResult e = m.CreateAttach(null, 0);
        SPropValue method = prop(JUMAPI.PR_ATTACH_METHOD);
        // The attach method is set before PR_ATTACH_DATA_OBJ is opened as an IMessage.
        method.Value.l = JUMAPI.ATTACH_EMBEDDED_MSG;
        e.lpAttach.HrSetOneProp(method);
        IMessage inner = (IMessage) e.lpAttach.OpenProperty(JUMAPI.PR_ATTACH_DATA_OBJ, JUMAPI.IID_IMessage, 0,
            JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);
        SPropValue subject = prop(JUMAPI.PR_SUBJECT_W);
        subject.Value.lpszW = "inner";
        inner.HrSetOneProp(subject);
        // Saving goes from the inside out: the inner message, then its attachment, then the outer
        // message.
        inner.SaveChanges(0);
        e.lpAttach.SaveChanges(0);
        m.SaveChanges(0);
        assertEquals(2, m.GetAttachmentTable(0).GetRows(10).aRow.length);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((IStream) m.OpenAttach(a.ulAttachmentNum, null, 0).OpenProperty(JUMAPI.PR_ATTACH_DATA_BIN, null, 0, 0))
            .GetData(out);
        assertArrayEquals(big, out.toByteArray());
        IMessage back = (IMessage) m.OpenAttach(e.ulAttachmentNum, null, 0).OpenProperty(JUMAPI.PR_ATTACH_DATA_OBJ,
            JUMAPI.IID_IMessage, 0, 0);
        assertEquals("inner", back.HrGetOneProp(JUMAPI.PR_SUBJECT_W).Value.lpszW);
        // Deleting the binary attachment leaves only the embedded one.
        m.DeleteAttach(a.ulAttachmentNum, null, 0);
        assertEquals(1, m.GetAttachmentTable(0).GetRows(10).aRow.length);
        try {
            // The body was never set, so opening it without MAPI_CREATE fails with
            // MAPI_E_NOT_FOUND.
            m.OpenProperty(JUMAPI.PR_BODY_W, null, 0, 0);
            fail("opened a missing body");
        } catch (MAPIException x) {
            assertEquals(JUMAPI.MAPI_E_NOT_FOUND, x.hr);
        }
        // a source that hands out an odd number of bytes at a time
        ((IStream) m.OpenProperty(JUMAPI.PR_BODY_W, null, 0, JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY))
            .PutData(new ByteArrayInputStream("Hello Alice".getBytes("UTF-16BE")) {
                // Reads return at most 3 bytes, which splits the two-byte UTF-16BE characters
                // across reads, so PutData must carry a leftover byte into the next chunk.
                public int read(byte[] b) {
                    return read(b, 0, Math.min(b.length, 3));
                }
            });
        assertEquals("Hello Alice", m.HrGetOneProp(JUMAPI.PR_BODY_W).Value.lpszW);
    }

    @Test
    public void messagesAreCopiedMovedReadDeletedAndFoldersEmptied() throws Exception {
        IMAPIFolder src = folder("Source"), dst = folder("Destination");
        IMessage one = message(src, "one", 1), two = message(src, "two", 1);
        ENTRYLIST first = new ENTRYLIST(new SBinary[] { new SBinary(eid(one)) });
        // Flags 0 copy the message, so "one" stays in src; MESSAGE_MOVE on the next line takes
        // "two" out of it.
        src.CopyMessages(first, null, dst, null, 0);
        src.CopyMessages(new ENTRYLIST(new SBinary[] { new SBinary(eid(two)) }), null, dst, null, JUMAPI.MESSAGE_MOVE);
        assertEquals(1, src.HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l);
        assertEquals(2, dst.HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l);
        // Flags 0 mark "one" read, and CLEAR_READ_FLAG on the next line makes it unread again.
        src.SetReadFlags(first, null, 0);
        assertEquals(0, src.HrGetOneProp(JUMAPI.PR_CONTENT_UNREAD).Value.l);
        src.SetReadFlags(first, null, JUMAPI.CLEAR_READ_FLAG);
        assertEquals(1, src.HrGetOneProp(JUMAPI.PR_CONTENT_UNREAD).Value.l);
        // SetMessageStatus returns the previous status, 0, and then sets the highlighted bit.
        assertEquals(0, src.SetMessageStatus(eid(one), JUMAPI.MSGSTATUS_HIGHLIGHTED, JUMAPI.MSGSTATUS_HIGHLIGHTED));
        assertEquals(JUMAPI.MSGSTATUS_HIGHLIGHTED, src.GetMessageStatus(eid(one), 0));
        src.DeleteMessages(first, null, 0);
        assertEquals(0, src.HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l);
        dst.CreateFolder(1, "Sub", null, null, 0);
        // EmptyFolder removes both messages and the subfolder "Sub", so PR_SUBFOLDERS reads false.
        dst.EmptyFolder(null, 0);
        assertEquals(0, dst.HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l);
        assertEquals(0, dst.HrGetOneProp(JUMAPI.PR_SUBFOLDERS).Value.b);
    }

    @Test
    public void submitMovesToSentItemsQueuesACopyAndAbortTakesItBack() throws Exception {
        IMAPIFolder outbox = (IMAPIFolder) store.OpenEntry(store.HrGetOneProp(JUMAPI.PR_IPM_OUTBOX_ENTRYID).Value.bin.lpb,
            null, JUMAPI.MAPI_MODIFY).lpUnk;
        IMessage m = message(outbox, "to be sent", 1);
        m.ModifyRecipients(JUMAPI.MODRECIP_ADD, recipients("bob@mail.example"));
        SPropValue sent = store.HrGetOneProp(JUMAPI.PR_IPM_SENTMAIL_ENTRYID);
        // The store's Sent Items entry id is retagged as PR_SENTMAIL_ENTRYID, so the submitted
        // message is moved into Sent Items.
        sent.ulPropTag = JUMAPI.PR_SENTMAIL_ENTRYID;
        m.HrSetOneProp(sent);
        m.SubmitMessage(0);
        assertEquals(1, store.HrOpenIPMFolder("/Sent Items", 0).HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l);
        MAPISession su = new MAPISession();
        su.Logon(standIn.host(), "superuser", "secret");
        try {
            // The queued copy of the submission is seen only through superuser's /Outbox.
            IMAPIFolder queue = su.GetPrivateStore().HrOpenIPMFolder("/Outbox", 0);
            assertEquals(1, queue.HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l);
            // AbortSubmit takes the queued copy back by the entry id of alice's message.
            store.AbortSubmit(eid(m), 0);
            assertEquals(0, queue.HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l);
        } finally {
            su.close();
        }
    }

    @Test
    public void tableAndStoreSinksHearNewRows() throws Exception {
        IMAPIFolder f = folder("Watched");
        IMAPITable t = f.GetContentsTable(0);
        // PR_INSTANCE_KEY comes first, so the subject of a notified row is lpProps[1].
        t.SetColumns(new SPropTagArray(new int[] { JUMAPI.PR_INSTANCE_KEY, JUMAPI.PR_SUBJECT_W }), 0);
        LinkedBlockingQueue<NOTIFICATION> heard = new LinkedBlockingQueue<>();
        // Both sinks feed one queue, because the two events may arrive in either order.
        t.Advise(JUMAPI.fnevTableModified, n -> heard.addAll(List.of(n)));
        store.Advise(null, JUMAPI.fnevObjectCreated, n -> heard.addAll(List.of(n)));
        message(f, "news", 1);
        List<Integer> events = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // poll returns null after 10 s, and the null then fails the test on the next line.
            NOTIFICATION n = heard.poll(10, TimeUnit.SECONDS);
            events.add(n.ulEventType);
            if (n.ulEventType == JUMAPI.fnevTableModified) {
                assertEquals(JUMAPI.TABLE_ROW_ADDED, n.info.tab.ulTableEvent);
                assertEquals("news", n.info.tab.row.lpProps[1].Value.lpszW);
            }
        }
        assertTrue(events.toString(), events.contains(JUMAPI.fnevTableModified) && events.contains(JUMAPI.fnevObjectCreated));
    }

    @Test
    public void searchCriteriaEntryIdsLogoffAndSyncClientId() throws Exception {
        IMAPIFolder f = folder("Search");
        SPropValue v = prop(JUMAPI.PR_SUBJECT_W);
        v.Value.lpszW = "x";
        f.SetSearchCriteria(property(JUMAPI.RELOP_EQ, v), null, 0);
        assertEquals("x", f.GetSearchCriteria(0).lpRestriction.res.resProperty.lpProp.Value.lpszW);
        // Reopening "Search" yields an entry id the store compares as equal, 1, while the root
        // compares unequal, 0.
        assertEquals(1, store.CompareEntryIDs(eid(f), eid(folder("Search")), 0));
        assertEquals(0, store.CompareEntryIDs(eid(f), eid(top), 0));
        s.RegisterSyncClientID(new byte[] { 1, 2, 3 });
        store.StoreLogoff(0);
        // f is still read after StoreLogoff, and the never-set PR_COMMENT_W must come back null
        // rather than throw.
        assertNull(f.HrGetOnePropNull(JUMAPI.PR_COMMENT_W));
    }
}
