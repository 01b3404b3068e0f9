/*
 * MailProgramsTest runs the mail programs end to end against the store served by the StandIn class
 * rule. MailInDaemon and MailOut run on daemon threads: the daemon is fed over a socket, and
 * MailOut drains messages that submit puts in alice's outbox and sends them to a Wiser SMTP
 * server. The two mailets are called directly on a FakeMail built from MIME. Every outcome is
 * checked by logging on with logon and reading folders through rows and subjects. Every session
 * those helpers open belongs to the caller, which closes it in a finally block.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.apache.mailet.Mail;
import org.apache.mailet.MailAddress;
import org.apache.mailet.base.test.FakeMail;
import org.apache.mailet.base.test.FakeMailContext;
import org.apache.mailet.base.test.FakeMailetConfig;
import org.junit.ClassRule;
import org.junit.Test;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

import de.cyvavel.jumapi.mailet.MIMERcv;

/**
 * MailInDaemon, MailOut and the two mailets against the stand-in. MailOut talks to a real SMTP server
 * (subethasmtp's Wiser) on port 25: its JavaMail session is given the SMTP host only, never a port.
 * The mailet tests make the calls of the README's examples.
 */
public class MailProgramsTest {
    /**
     * The rule is static, so one StandIn serves every test in the class, and all helpers read its
     * host() and port.
     */
    @ClassRule
    public static final StandIn standIn = new StandIn();

    static final String MIME = "From: Bob Example <bob@mail.example>\r\n"
        + "To: alice@mail.example, nobody@mail.example\r\n"
        + "Subject: Hello from the mail server\r\n\r\nHi Alice.\r\n";

    /** The README's pipecmd script for mailet.MIMERcv. */
    static final String RCV_SH = "# pipecmd for mailet.MIMERcv: input is the sender line, the recipient line, then the message.\n"
        + "read sender; read rcpt\n"
        + "{ echo \"$sender\"; echo \"$rcpt\"; cat; } > \"$1-$rcpt.eml\"\n"
        + "[ \"$rcpt\" != nobody@mail.example ] || exit 67\n";

    /**
     * The caller owns the returned session and must close it.
     */
    static MAPISession logon(String user, String password) throws MAPIException {
        MAPISession s = new MAPISession();
        s.Logon(standIn.host(), user, password);
        return s;
    }

    /**
     * The tag must name a binary property, since only Value.bin is read; callers pass
     * special-folder entry ids of the private store.
     */
    static byte[] eid(MAPISession s, int tag) throws MAPIException {
        return s.GetPrivateStore().HrGetOneProp(tag).Value.bin.lpb;
    }

    /**
     * The receive folder for the default message class (null) is the folder the tests treat as the
     * inbox.
     */
    static byte[] inbox(MAPISession s) throws MAPIException {
        return s.GetPrivateStore().GetReceiveFolder(null, 0).lpEntryID;
    }

    /** Subject and entry id of each message in a folder of s's private store. */
    static SRow[] rows(MAPISession s, byte[] folder) throws MAPIException {
        // The folder is opened read-only; rows only reads it.
        IMAPIFolder f = (IMAPIFolder) s.GetPrivateStore().OpenEntry(folder, null, 0).lpUnk;
        IMAPITable t = f.GetContentsTable(0);
        try {
            // This column order fixes lpProps[0] as the subject and lpProps[1] as the entry id,
            // and callers index on that. At most 50 rows are read, so a fuller folder is reported
            // short.
            t.SetColumns(new SPropTagArray(new int[] { JUMAPI.PR_SUBJECT_W, JUMAPI.PR_ENTRYID }), 0);
            return t.QueryRows(50, 0).aRow;
        } finally {
            // Closing in finally releases the table and the folder even when QueryRows throws.
            t.close();
            f.close();
        }
    }

    static List<String> subjects(MAPISession s, byte[] folder) throws MAPIException {
        List<String> l = new ArrayList<>();
        for (SRow r : rows(s, folder))
            l.add(r.lpProps[0].Value.lpszW);
        return l;
    }

    /**
     * Both lpszW and l are filled, and the tag decides which one counts, so one helper builds
     * string and long values alike.
     */
    static SPropValue prop(int tag, String s, int l) {
        SPropValue v = new SPropValue();
        v.ulPropTag = tag;
        v.Value.lpszW = s;
        v.Value.l = l;
        return v;
    }

    /** Submits a message from s's outbox; without a recipient type when typed is false. */
    static void submit(MAPISession s, String subject, boolean typed, String... rcpts) throws MAPIException {
        // MAPI_MODIFY is needed for CreateMessage in the outbox.
        IMAPIFolder outbox = (IMAPIFolder) s.GetPrivateStore().OpenEntry(eid(s, JUMAPI.PR_IPM_OUTBOX_ENTRYID), null,
            JUMAPI.MAPI_MODIFY).lpUnk;
        IMessage m = outbox.CreateMessage(null, 0);
        m.SetProps(new SPropValue[] { prop(JUMAPI.PR_SUBJECT_W, subject, 0),
            prop(JUMAPI.PR_BODY_W, "Shall we meet at noon?", 0) });
        ADRENTRY[] to = new ADRENTRY[rcpts.length];
        for (int i = 0; i < rcpts.length; i++) {
            to[i] = new ADRENTRY();
            to[i].rgPropVals = new SPropValue[] { prop(JUMAPI.PR_DISPLAY_NAME_W, rcpts[i].split("@")[0], 0),
                prop(JUMAPI.PR_EMAIL_ADDRESS_W, rcpts[i], 0), prop(JUMAPI.PR_ADDRTYPE_W, "SMTP", 0),
                prop(typed ? JUMAPI.PR_RECIPIENT_TYPE : JUMAPI.PR_NULL, null, JUMAPI.MAPI_TO) };
        }
        m.ModifyRecipients(JUMAPI.MODRECIP_ADD, new ADRLIST(to));
        // Changes are saved before SubmitMessage, so the submitted message carries the subject,
        // body and recipients.
        m.SaveChanges(0);
        m.SubmitMessage(0);
        m.close();
        outbox.close();
    }

    /** One MailInDaemon connection: recipient line, sender line, message, zero byte; the reply byte. */
    static int daemon(String rcpt, String sender, String msg) throws Exception {
        // MailInDaemon starts on another thread, so refused connections are retried every 100 ms,
        // up to 152 attempts, about 15 seconds. The daemon listens on standIn.port + 2. The result
        // is the single reply byte, or -1 if the daemon closes without answering.
        for (int i = 0;; i++) {
            try (Socket so = new Socket("localhost", standIn.port + 2)) {
                so.getOutputStream().write((rcpt + "\n" + sender + "\n" + msg + "\0").getBytes("utf-8"));
                return so.getInputStream().read();
            } catch (ConnectException e) { // not listening yet
                if (i > 150)
                    throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void mailInDaemonDeliversAndAnswersUnknownRecipientWith67() throws Exception {
        // MailInDaemon.main blocks, so it runs on a daemon thread that cannot keep the JVM alive.
        // The checked IOException is rewrapped because a Runnable cannot throw it.
        Thread t = new Thread(() -> {
            try {
                MailInDaemon.main(new String[] { standIn.host() });
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        String msg = MIME.replace("Hello from the mail server", "Over the daemon");
        // The recipient is passed first and the sender second; 0 means bob accepted the message.
        assertEquals(0, daemon("bob@mail.example", "alice@mail.example", msg));
        assertEquals(67, daemon("nobody@mail.example", "alice@mail.example", msg));
        MAPISession bob = logon("bob", "bob-pw");
        try {
            // Only the accepted message reaches bob's inbox; the one for nobody leaves no trace
            // there.
            assertEquals(List.of("Over the daemon"), subjects(bob, inbox(bob)));
        } finally {
            bob.close();
        }
    }

    @Test
    public void mailOutSendsBySmtpReportsRefusedRecipientsAndKeepsFailures() throws Exception {
        Wiser smtp = new Wiser(25) {
            // Wiser refuses every recipient whose address starts with "nobody@" and accepts the
            // rest.
            public boolean accept(String from, String to) {
                return !to.startsWith("nobody@");
            }
        };
        smtp.setHostname("localhost");
        smtp.start();
        MailOut out = new MailOut();
        // The first argument is the store host and the second is the SMTP host.
        Thread t = new Thread(() -> out.Main(new String[] { standIn.host(), "localhost" }));
        t.setDaemon(true);
        t.start();
        // superuser's outbox is the queue MailOut drains, so it is watched through su, not alice.
        MAPISession alice = logon("alice", "alice-pw"), su = logon("superuser", "secret");
        try {
            submit(alice, "Lunch on Friday", true, "carol@remote.example", "dave@remote.example");
            submit(alice, "To nobody", true, "carol@remote.example", "nobody@remote.example");
            submit(alice, "Without recipient type", false, "carol@remote.example");
            byte[] queue = eid(su, JUMAPI.PR_IPM_OUTBOX_ENTRYID);
            // The test waits up to 600 × 100 ms, one minute, for MailOut to empty the queue.
            for (int i = 0; i < 600 && rows(su, queue).length > 0; i++)
                Thread.sleep(100);
            assertEquals(0, rows(su, queue).length);

            List<WiserMessage> sent = smtp.getMessages();
            // Wiser keeps one message per accepted recipient, so both are copies of "Lunch on
            // Friday" for carol and dave. Nothing of "To nobody" arrives, not even carol's copy,
            // and the untyped message is not sent.
            assertEquals(2, sent.size());
            List<String> receivers = new ArrayList<>();
            for (WiserMessage w : sent) {
                assertEquals("alice@mail.example", w.getEnvelopeSender());
                receivers.add(w.getEnvelopeReceiver());
                MimeMessage mime = w.getMimeMessage();
                assertEquals("Lunch on Friday", mime.getSubject());
                assertTrue(mime.getFrom()[0].toString().contains("alice@mail.example"));
                assertTrue(String.valueOf(mime.getContent()).contains("Shall we meet at noon?"));
            }
            assertTrue(receivers.toString(), receivers.containsAll(List.of("carol@remote.example", "dave@remote.example")));

            IMessage ndr = null;
            // The NDR is found by its "Undeliverable: " subject, and opened through the entry id
            // in column 1.
            for (SRow r : rows(alice, inbox(alice)))
                if ("Undeliverable: To nobody".equals(r.lpProps[0].Value.lpszW))
                    ndr = (IMessage) alice.GetPrivateStore().OpenEntry(r.lpProps[1].Value.bin.lpb, null, 0).lpUnk;
            assertTrue("no NDR in the sender's inbox", ndr != null);
            assertEquals("REPORT.IPM.Note.NDR", ndr.HrGetOneProp(JUMAPI.PR_MESSAGE_CLASS_W).Value.lpszW);
            StringBuilder reported = new StringBuilder();
            // Every Unicode value of every recipient row is collected whatever its tag, so the
            // address and the server's reply text are searched together.
            for (SRow r : ndr.GetRecipientTable(0).GetRows(10).aRow)
                for (SPropValue v : r.lpProps)
                    if (JUMAPI.PROP_TYPE(v.ulPropTag) == JUMAPI.PT_UNICODE)
                        reported.append(v.Value.lpszW).append('\n');
            assertTrue(reported.toString(), reported.toString().contains("nobody@remote.example"));
            // 553 is the reply code the NDR is expected to quote for the refused recipient.
            assertTrue(reported.toString(), reported.toString().contains("553"));
            assertEquals(1, ndr.GetAttachmentTable(0).GetRows(10).aRow.length);

            IMAPIFolder ipm = (IMAPIFolder) su.GetPrivateStore().OpenEntry(eid(su, JUMAPI.PR_IPM_SUBTREE_ENTRYID), null,
                0).lpUnk;
            // The flag opens the existing Failed folder instead of failing, so the test can read
            // what MailOut put there.
            IMAPIFolder failed = ipm.CreateFolder(1, "Failed", "", null, 0x80000001); // OPEN_IF_EXISTS
            assertEquals(List.of("Without recipient type"),
                subjects(su, failed.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb));
        } finally {
            // MailOut is shut down and its thread is joined for up to 30 s before Wiser stops, so
            // no send is cut off mid-connection.
            out.shutdown();
            t.interrupt();
            t.join(30000);
            smtp.stop();
            alice.close();
            su.close();
        }
    }

    /** What the mail server hands a mailet: a message from bob for alice and for an unknown recipient. */
    static Mail mail() throws Exception {
        // The message is parsed from MIME. getSender is overridden to return bob, since FakeMail
        // is given only the message here.
        MimeMessage msg = new MimeMessage(javax.mail.Session.getInstance(new Properties()),
            new ByteArrayInputStream(MIME.getBytes("utf-8")));
        MailAddress sender = new MailAddress("bob@mail.example");
        FakeMail mail = new FakeMail(msg) {
            public MailAddress getSender() {
                return sender;
            }
        };
        // The recipient list is a mutable ArrayList because the mailets remove the recipients they
        // deliver.
        mail.setRecipients(new ArrayList<>(List.of(new MailAddress("alice@mail.example"),
            new MailAddress("nobody@mail.example"))));
        return mail;
    }

    @Test
    public void jumapiReceiveDeliversTheKnownRecipientAndKeepsTheUnknown() throws Exception {
        Mail mail = mail();
        JUMAPIReceive mailet = new JUMAPIReceive();
        mailet.init(new FakeMailetConfig("JUMAPIReceive", new FakeMailContext()));
        mailet.service(mail);
        // Alice is delivered and removed; only the unknown recipient remains on the mail.
        assertEquals("[nobody@mail.example]", mail.getRecipients().toString());
        // The mailet leaves the state unset even though one recipient was kept.
        assertNull(mail.getState());
        MAPISession alice = logon("alice", "alice-pw");
        try {
            assertTrue(subjects(alice, inbox(alice)).contains("Hello from the mail server"));
        } finally {
            alice.close();
        }
    }

    @Test
    public void mimeRcvPipesEachRecipientAndKeepsTheOneItsCommandRefuses() throws Exception {
        File dir = Files.createTempDirectory(StandIn.ROOT.toPath(), "rcv").toFile();
        File script = new File(dir, "rcv.sh");
        Files.write(script.toPath(), RCV_SH.getBytes("utf-8"));
        Mail mail = mail();
        FakeMailetConfig config = new FakeMailetConfig("MIMERcv", new FakeMailContext());
        config.setProperty("pipecmd", "sh " + script + " " + dir + "/rcv");
        MIMERcv mailet = new MIMERcv();
        mailet.init(config);
        mailet.service(mail);
        assertEquals("[nobody@mail.example]", mail.getRecipients().toString());
        // The kept recipient's exit status is recorded in the error message.
        assertEquals("mime-rcv returned 67", mail.getErrorMessage());
        String got = new String(Files.readAllBytes(new File(dir, "rcv-alice@mail.example.eml").toPath()), "utf-8");
        // The command's input is the sender line, the recipient line, then the raw MIME exactly as
        // parsed.
        assertTrue(got, got.startsWith("bob@mail.example\nalice@mail.example\nFrom: Bob Example <bob@mail.example>"));
        assertTrue(got, got.contains("Hi Alice."));
    }

    /** A bounce has no sender; a command that says more than a pipe holds still ends. */
    @Test(timeout = 60000)
    public void mimeRcvPipesABounceToACommandThatTalksALot() throws Exception {
        File dir = Files.createTempDirectory(StandIn.ROOT.toPath(), "rcv").toFile();
        File script = new File(dir, "rcv.sh");
        // The sender is written between angle brackets, so an empty sender shows as "<>". printf
        // pads 0 to a width of 70000, putting 70001 bytes on stderr.
        Files.write(script.toPath(), ("read sender; read rcpt\n{ echo \"<$sender>\"; cat; } > \"$1-$rcpt.eml\"\n"
            + "printf '%070000d\\n' 0 >&2\n").getBytes("utf-8"));
        // No sender is given here, so the script reads an empty sender line.
        Mail mail = new FakeMail(mail().getMessage());
        mail.setRecipients(new ArrayList<>(List.of(new MailAddress("alice@mail.example"))));
        FakeMailetConfig config = new FakeMailetConfig("MIMERcv", new FakeMailContext());
        config.setProperty("pipecmd", "sh " + script + " " + dir + "/rcv");
        MIMERcv mailet = new MIMERcv();
        mailet.init(config);
        mailet.service(mail);
        // An empty list means alice was delivered despite the stderr flood; the 60 s timeout
        // catches a hang instead.
        assertEquals("[]", mail.getRecipients().toString());
        String got = new String(Files.readAllBytes(new File(dir, "rcv-alice@mail.example.eml").toPath()), "utf-8");
        assertTrue(got, got.startsWith("<>\nFrom: Bob Example <bob@mail.example>"));
    }
}
