/*
 * Runs MailIn, Cvt2MAPI and Cvt2MIME as separate programs through StandIn.run, checks their exit
 * codes and printed output, and inspects the resulting store through its own MAPISession. MIME is
 * a mixed message with a plain and HTML alternative, non-ASCII text and a base64 attachment. The
 * file method writes such text as UTF-8 into a temporary file under StandIn.ROOT, where the
 * programs read it. firstInInbox takes the first row of the receive folder, so each test relies on
 * its own delivery being the message found there.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;

/** MailIn, Cvt2MAPI and Cvt2MIME started as their README commands start them, against the stand-in. */
public class DeliveryTest {
    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * The two body alternatives carry the same sentence with non-ASCII letters, so the plain body
     * read back from the store can be compared against it.
     */
    static final String MIME = "From: Bob Example <bob@mail.example>\r\n"
        + "To: Alice Example <alice@mail.example>\r\n"
        + "Subject: Quarterly figures\r\n"
        + "Message-ID: <q1@mail.example>\r\n"
        + "Date: Wed, 16 Dec 2026 07:00:00 +0000\r\n"
        + "MIME-Version: 1.0\r\n"
        + "Content-Type: multipart/mixed; boundary=\"outer\"\r\n\r\n"
        + "--outer\r\nContent-Type: multipart/alternative; boundary=\"alt\"\r\n\r\n"
        + "--alt\r\nContent-Type: text/plain; charset=utf-8\r\n\r\nThe figures are in, Grüße.\r\n"
        + "--alt\r\nContent-Type: text/html; charset=utf-8\r\n\r\n"
        + "<html><body><p>The <b>figures</b> are in, Grüße.</p></body></html>\r\n--alt--\r\n"
        + "--outer\r\nContent-Type: application/octet-stream; name=\"figures.bin\"\r\n"
        + "Content-Disposition: attachment; filename=\"figures.bin\"\r\n"
        + "Content-Transfer-Encoding: base64\r\n\r\nAAECAwQFBgc=\r\n--outer--\r\n";

    /**
     * The file is created inside StandIn.ROOT rather than the default temporary directory, and the
     * text is stored as UTF-8 bytes.
     */
    static File file(String text) throws Exception {
        File f = File.createTempFile("msg", ".eml", StandIn.ROOT);
        Files.write(f.toPath(), text.getBytes("utf-8"));
        return f;
    }

    /** The messages of alice's inbox as the library reads them: subject per row. */
    static IMessage firstInInbox(MAPISession s) throws Exception {
        IMsgStore store = s.GetPrivateStore();
        // The receive folder is found through GetReceiveFolder with no message class and opened
        // with MAPI_MODIFY, so the returned message can later be changed and submitted.
        IMAPIFolder inbox = (IMAPIFolder) store.OpenEntry(store.GetReceiveFolder(null, 0).lpEntryID, null,
            JUMAPI.MAPI_MODIFY).lpUnk;
        IMAPITable t = inbox.GetContentsTable(0);
        // Only PR_ENTRYID is requested, so column 0 of each row is the entry id used below.
        t.SetColumns(new SPropTagArray(new int[] { JUMAPI.PR_ENTRYID }), 0);
        // QueryRows(1, 0) returns at most one row, so the following assertion proves the folder is
        // not empty rather than that it holds exactly one message.
        SRowSet rows = t.QueryRows(1, 0);
        assertEquals(1, rows.aRow.length);
        // The entry id's binary bytes open the message, again with MAPI_MODIFY, so callers may set
        // properties on it.
        return (IMessage) inbox.OpenEntry(rows.aRow[0].lpProps[0].Value.bin.lpb, null, JUMAPI.MAPI_MODIFY).lpUnk;
    }

    @Test
    public void mailInDeliversIntoTheInboxAndRefusesAnUnknownRecipient() throws Exception {
        // Rewriting the addresses and the display name points the To header at the receiving
        // account, so From and To both name that user.
        File f = file(MIME.replace("alice@", "bob@").replace("Alice", "Bob"));
        // The first program argument is the recipient, as the second run below shows by changing
        // only that argument and getting a refusal.
        StandIn.Result r = StandIn.run(null, "de.cyvavel.jumapi.MailIn", "bob@mail.example", "alice@mail.example",
            standIn.host(), f.getPath());
        // r.toString() is the assertion message, so a nonzero exit reports what the run produced.
        assertEquals(r.toString(), 0, r.code);
        MAPISession s = new MAPISession();
        s.Logon(standIn.host(), "bob", "bob-pw");
        try {
            IMessage m = firstInInbox(s);
            assertEquals("Quarterly figures", m.HrGetOneProp(JUMAPI.PR_SUBJECT_W).Value.lpszW);
            // The plain body is read through an IStream opened on PR_BODY_W and decoded as
            // UTF-16BE, which must still hold the non-ASCII sentence.
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            ((IStream) m.OpenProperty(JUMAPI.PR_BODY_W, null, 0, 0)).GetData(body);
            assertTrue(new String(body.toByteArray(), "UTF-16BE"), new String(body.toByteArray(), "UTF-16BE")
                .contains("The figures are in, Grüße."));
            // GetRows(10) asks for up to ten attachment rows, and exactly one must come back for
            // the single base64 part.
            SRowSet atts = m.GetAttachmentTable(0).GetRows(10);
            assertEquals(1, atts.aRow.length);
        } finally {
            s.close();
        }
        // The same file is sent to an address the store does not know, and only the exit code is
        // checked.
        StandIn.Result unknown = StandIn.run(null, "de.cyvavel.jumapi.MailIn", "nobody@mail.example",
            "alice@mail.example", standIn.host(), f.getPath());
        // The refusal has to be exit code 67 specifically, not just any nonzero code.
        assertEquals(unknown.toString(), 67, unknown.code);
    }

    @Test
    public void convertedMessageSurvivesSubmitAndComesBackAsMime() throws Exception {
        // Cvt2MAPI takes the host, a user name, a password and the file, and the converted message
        // is then found in that user's receive folder.
        StandIn.Result r = StandIn.run(null, "de.cyvavel.jumapi.Cvt2MAPI", standIn.host(), "alice", "alice-pw",
            file(MIME).getPath());
        assertEquals(r.toString(), 0, r.code);
        MAPISession s = new MAPISession();
        s.Logon(standIn.host(), "alice", "alice-pw");
        try {
            IMessage m = firstInInbox(s);
            IMsgStore store = s.GetPrivateStore();
            // The store's sent-mail folder id is copied onto the message by retagging the same
            // SPropValue as PR_SENTMAIL_ENTRYID before it is set.
            SPropValue sent = store.HrGetOneProp(JUMAPI.PR_IPM_SENTMAIL_ENTRYID);
            sent.ulPropTag = JUMAPI.PR_SENTMAIL_ENTRYID;
            m.HrSetOneProp(sent);
            // SubmitMessage runs inside the try, so the session is closed even if the submission
            // throws.
            m.SubmitMessage(0);
        } finally {
            s.close();
        }
        // Cvt2MIME runs with only the host and credentials, and its standard output must carry the
        // submitted message as MIME.
        StandIn.Result mime = StandIn.run(null, "de.cyvavel.jumapi.Cvt2MIME", standIn.host(), "alice", "alice-pw");
        assertEquals(mime.toString(), 0, mime.code);
        assertTrue(mime.out, mime.out.contains("Subject: Quarterly figures"));
        assertTrue(mime.out, mime.out.contains("bob@mail.example"));
        assertTrue(mime.out, mime.out.contains("alice@mail.example"));
        assertTrue(mime.out, mime.out.contains("figures.bin"));
        // The attachment must come back base64-encoded with exactly the same text it was sent
        // with.
        assertTrue(mime.out, mime.out.contains("AAECAwQFBgc="));
    }
}
