/*
 * Starts IMAP4Server.main once, in a daemon thread, against the StandIn host, then talks to it as
 * a plain IMAP client over a socket to port 143 on localhost. Each test opens its own connection
 * in c, which the @After method closes, and creates its own uniquely named folders, since the
 * server and the users' stores are shared by all tests. Imap sends tagged commands t1, t2 and so
 * on and collects every response up to the tagged one. The tests then check the result with has,
 * which finds substrings, or compare the untagged part exactly.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/** IMAP4Server started as its main starts it, against the stand-in, spoken to as a plain IMAP client on port 143. */
public class IMAP4ServerTest {
    @ClassRule
    public static final StandIn standIn = new StandIn();

    /**
     * The body of PLAIN is 24 bytes with its CRLF: 22 characters of text plus 2, the size that
     * publicFolder expects for BODY[TEXT].
     */
    static final String PLAIN = "From: Bob Example <bob@mail.example>\r\nTo: Alice Example <alice@mail.example>\r\n"
        + "Subject: Lunch plans\r\n\r\nShall we meet at noon?\r\n";
    /**
     * The text part is 23 bytes, since the CRLF before the boundary belongs to the delimiter. The
     * attachment is the 12 characters of base64 text, matching the sizes in fetch.
     */
    static final String MULTI = "From: Carol <carol@mail.example>\r\nTo: alice@mail.example\r\nSubject: Report\r\n"
        + "MIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n"
        + "--b1\r\nContent-Type: text/plain\r\n\r\nThe report is attached.\r\n"
        + "--b1\r\nContent-Type: application/octet-stream; name=\"r.bin\"\r\nContent-Transfer-Encoding: base64\r\n\r\n"
        + "AAECAwQFBgc=\r\n--b1--\r\n";
    /**
     * The second part is an embedded message whose own multipart closes with its own boundary, so
     * part 2.1 is the first inner text of 10 bytes.
     */
    static final String EMBEDDED = "From: Carol <carol@mail.example>\r\nSubject: Fwd\r\nMIME-Version: 1.0\r\n"
        + "Content-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n--b1\r\nContent-Type: text/plain\r\n\r\nSee below.\r\n"
        + "--b1\r\nContent-Type: message/rfc822\r\n\r\nFrom: Dave <dave@mail.example>\r\nSubject: Inner\r\nMIME-Version: 1.0\r\n"
        + "Content-Type: multipart/mixed; boundary=\"b2\"\r\n\r\n--b2\r\nContent-Type: text/plain\r\n\r\nInner one.\r\n"
        + "--b2\r\nContent-Type: text/plain\r\n\r\nInner two.\r\n--b2--\r\n--b1--\r\n";
    /**
     * An alternative multipart sits as part 1 inside the mixed one, so part 1.2 is its HTML body.
     */
    static final String ALTERNATIVE = "Subject: Alt\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n"
        + "--b1\r\nContent-Type: multipart/alternative; boundary=\"b2\"\r\n\r\n--b2\r\nContent-Type: text/plain\r\n\r\nRich.\r\n"
        + "--b2\r\nContent-Type: text/html\r\n\r\n<p>Rich.</p>\r\n--b2--\r\n--b1\r\nContent-Type: text/plain\r\n\r\nNote.\r\n--b1--\r\n";

    @BeforeClass
    public static void start() throws Exception {
        // Binding first makes the class fail right away with a BindException, instead of letting
        // the connect loop below reach a server it did not start.
        new ServerSocket(143).close(); // fails when another IMAP4Server holds the port
        // An IOException from main is swallowed; the loop below notices the ended thread through
        // isAlive and fails with a message instead.
        Thread t = new Thread(() -> {
            try {
                IMAP4Server.main(new String[] { standIn.host() }); // serves until the JVM ends
            } catch (IOException e) {
            }
        });
        // Daemon status keeps the never-ending server thread from holding the JVM open after the
        // last test.
        t.setDaemon(true);
        t.start();
        // The loop polls every 100 ms and gives up after 100 failed connects, about ten seconds. A
        // connect counts only while the server thread still runs.
        for (int i = 0;; i++) {
            try (Socket s = new Socket("localhost", 143)) {
                assertTrue("IMAP4Server.main ended", t.isAlive());
                return;
            } catch (IOException e) {
                assertTrue("IMAP4Server did not listen on 143", t.isAlive() && i < 100);
                Thread.sleep(100);
            }
        }
    }

    Imap c;

    @After
    public void close() throws IOException {
        if (c != null)
            c.close();
    }

    /** A plain IMAP client: cmd sends a command (and literal), returns the responses up to the tagged one. */
    static class Imap implements AutoCloseable {
        /**
         * Field initializers run in this order before the constructor body, so the socket is
         * connected and the greeting line read before the login.
         */
        Socket socket = new Socket("localhost", 143);
        InputStream in = socket.getInputStream();
        String greeting = line();
        /**
         * tag is per connection, so every new Imap starts again at t1.
         */
        int tag;

        Imap(String... login) throws IOException {
            // The 60-second timeout applies to reads from here on; the greeting was already read
            // in the field initializers.
            socket.setSoTimeout(60000);
            // login holds a user name and a password, sent unquoted, and the command must end with
            // the server's standard completion text.
            if (login.length > 0)
                has(cmd("LOGIN " + login[0] + " " + login[1]), "OK LOGIN completed.");
        }

        /**
         * Bytes are read one at a time and cast to char until a newline or the end of the stream.
         * The returned line keeps its CRLF, and at the end of the stream it is empty or partial.
         */
        String line() throws IOException {
            StringBuilder b = new StringBuilder();
            for (int c; b.indexOf("\n") < 0 && (c = in.read()) != -1;)
                b.append((char) c);
            return b.toString();
        }

        /**
         * Lines are collected until the tagged line for t or a "+ " continuation, and an empty
         * line, meaning end of stream, also stops the loop.
         */
        String responses(String t) throws IOException {
            StringBuilder r = new StringBuilder();
            for (String l = line(); !l.isEmpty(); l = line()) {
                // The pattern is matched against everything collected so far, so a line ending in
                // {24}CRLF means the next 24 bytes are a literal. Those bytes are read whole, so a
                // line inside them that looks like a tag never ends the loop.
                Matcher m = Pattern.compile("\\{(\\d+)\\}\r\n$").matcher(r.append(l));
                if (m.find())
                    r.append(new String(in.readNBytes(Integer.parseInt(m.group(1))), "ISO-8859-1"));
                else if (l.startsWith(t + " ") || l.startsWith("+ "))
                    break;
            }
            return r.toString();
        }

        String cmd(String c, String... literal) throws IOException {
            // The prefix increment makes the first command of a connection t1, matching what
            // responses looks for.
            String t = "t" + ++tag;
            // The literal's size is its char count, which equals its byte count only because it is
            // sent as ISO-8859-1, one byte per char.
            socket.getOutputStream().write((t + " " + c + (literal.length > 0 ? " {" + literal[0].length() + "}" : "") + "\r\n").getBytes("ISO-8859-1"));
            if (literal.length > 0) {
                // The literal is held back until the server's "+ " continuation, and its trailing
                // CRLF then ends the command.
                assertTrue(responses(t).startsWith("+ "));
                socket.getOutputStream().write((literal[0] + "\r\n").getBytes("ISO-8859-1"));
            }
            return responses(t);
        }

        public void close() throws IOException {
            socket.close();
        }
    }

    static String untagged(String r) {
        // Strips the final tagged status line, leaving only the untagged responses, or an empty
        // string when there were none.
        return r.replaceAll("t\\d+ [^\r]*\r\n$", "");
    }

    static void has(String r, String... parts) {
        for (String p : parts)
            assertTrue(p + " missing in:\n" + r, r.contains(p));
    }

    @Test
    public void greetingCapabilityNoopLoginLogout() throws Exception {
        // A connection without credentials, so the unauthenticated state can be tested.
        c = new Imap();
        assertTrue(c.greeting, c.greeting.matches("\\* OK umapi IMAP4rev1 server \\(.*\\) ready\\.\r\n"));
        has(c.cmd("CAPABILITY"), "* CAPABILITY IMAP4rev1\r\n", "OK CAPABILITY completed.");
        has(c.cmd("NOOP"), "OK NOOP");
        // A rejected LOGIN leaves the state unauthenticated, which is why the following SELECT is
        // refused as a bad state, not with NO.
        has(c.cmd("LOGIN alice wrong-pw"), "NO LOGIN: Invalid credentials");
        has(c.cmd("SELECT INBOX"), "BAD SELECT: bad state");
        // The quoted form of the same credentials must be accepted, so the parser has to strip the
        // quotes.
        has(c.cmd("LOGIN \"alice\" \"alice-pw\""), "OK LOGIN completed.");
        has(c.cmd("LOGOUT"), "* BYE umapi IMAP4rev1 server signing off", "OK LOGOUT completed.");
        // After LOGOUT the server closes the socket, so the next read returns -1 at once.
        assertEquals(-1, c.in.read());
    }

    @Test
    public void listLsubSubscribeUnsubscribe() throws Exception {
        c = new Imap("alice", "alice-pw");
        // An empty pattern asks only for the delimiter, answered with a \Noselect root whose name
        // is empty.
        has(c.cmd("LIST \"\" \"\""), "* LIST (\\Noselect) \"/\" \"\"\r\n");
        c.cmd("CREATE Projects/Alpha");
        has(c.cmd("LIST \"\" \"*\""), "\"/\" INBOX\r\n", "\"/\" \"Sent Items\"\r\n", "(\\HasChildren) \"/\" Projects\r\n",
            "(\\HasNoChildren) \"/\" Projects/Alpha\r\n", "\"/\" Public\r\n");
        // The % wildcard stops at the "/" delimiter, so the nested folder is missing here although
        // * listed it.
        assertFalse(c.cmd("LIST \"\" \"%\"").contains("Projects/Alpha"));
        // The reference is prefixed to the pattern, so Projects/ with % lists exactly the one
        // child.
        assertEquals("* LIST (\\HasNoChildren) \"/\" Projects/Alpha\r\n", untagged(c.cmd("LIST \"Projects/\" \"%\"")));
        has(c.cmd("SUBSCRIBE Projects/Alpha"), "OK SUBSCRIBE");
        has(c.cmd("SUBSCRIBE INBOX"), "OK SUBSCRIBE");
        // LSUB lists only subscribed folders, and IN% matches INBOX but not Projects/Alpha.
        assertEquals("* LSUB () \"/\" INBOX\r\n", untagged(c.cmd("LSUB \"\" \"IN%\"")));
        has(c.cmd("UNSUBSCRIBE INBOX"), "OK UNSUBSCRIBE");
        assertEquals("* LSUB () \"/\" Projects/Alpha\r\n", untagged(c.cmd("LSUB \"\" \"*\"")));
    }

    @Test
    public void createDeleteRename() throws Exception {
        c = new Imap("alice", "alice-pw");
        has(c.cmd("CREATE Trips/2027"), "OK CREATE"); // Trips is missing: it is made, and 2027 inside it
        has(c.cmd("LIST \"\" \"Trips*\""), "(\\HasChildren) \"/\" Trips\r\n", "(\\HasNoChildren) \"/\" Trips/2027\r\n");
        has(c.cmd("CREATE Trips/2027"), "NO CREATE: folder exists");
        // A parent with a child cannot be deleted; the child is removed further down before the
        // parent goes.
        has(c.cmd("DELETE Trips"), "NO DELETE: folder has subfolders");
        // The special folders must each refuse deletion with the same message, quoted names
        // included.
        for (String special : new String[] { "INBOX", "\"Sent Items\"", "Public" })
            has(c.cmd("DELETE " + special), "NO DELETE: can not delete special folder");
        has(c.cmd("RENAME INBOX Old"), "NO RENAME: INBOX rename not implemented");
        // A rename inside the same parent keeps the new folder childless, as the LIST below
        // checks.
        has(c.cmd("RENAME Trips/2027 Trips/2028"), "OK RENAME");
        assertEquals("* LIST (\\HasNoChildren) \"/\" Trips/2028\r\n", untagged(c.cmd("LIST \"\" \"Trips/*\"")));
        has(c.cmd("DELETE Trips/2028"), "OK DELETE");
        has(c.cmd("DELETE Trips"), "OK DELETE");
    }

    @Test
    public void selectExamineStatus() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Status");
        // With a literal argument, cmd waits for the continuation before sending the message, so
        // the folder exists before the text arrives.
        c.cmd("APPEND Status (\\Seen)", PLAIN);
        c.cmd("APPEND Status", MULTI);
        // Both appended messages count as recent, and UIDNEXT is 3 because they took UIDs 1 and 2.
        has(c.cmd("SELECT Status"), "* 2 EXISTS\r\n", "* 2 RECENT\r\n", "* OK [UIDNEXT 3]",
            "* FLAGS (\\Seen \\Answered \\Flagged \\Draft \\Deleted)", "OK [READ-WRITE] SELECT completed.");
        // Only the first message was appended with \Seen, hence one unseen.
        has(c.cmd("STATUS Status (MESSAGES UNSEEN UIDNEXT)"), "* STATUS Status (MESSAGES 2 UNSEEN 1 UIDNEXT 3)");
        // EXAMINE reopens the same folder read-only, which the later STORE relies on.
        has(c.cmd("EXAMINE Status"), "* 2 EXISTS\r\n", "OK [READ-ONLY] EXAMINE completed.");
        // FETCH still works under EXAMINE; \Recent is absent here since the earlier SELECT already
        // saw the messages.
        has(c.cmd("FETCH 1:* (FLAGS UID)"), "* 1 FETCH (FLAGS (\\Seen) UID 1)", "* 2 FETCH (FLAGS () UID 2)");
        has(c.cmd("SEARCH UNSEEN"), "* SEARCH 2\r\n");
        // Changing flags in a read-only selection must fail with NO, not BAD.
        has(c.cmd("STORE 1 +FLAGS (\\Deleted)"), "NO STORE: READ-ONLY");
    }

    @Test
    public void appendWithFlagsAndDate() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Appended");
        // The date string includes a zone offset, which the server must keep through to
        // INTERNALDATE.
        String date = "05-Mar-2027 10:30:00 +0100";
        has(c.cmd("APPEND Appended (\\Seen \\Flagged \\Draft) \"" + date + "\"", PLAIN), "OK APPEND completed.");
        assertFalse(c.cmd("NOOP").contains("BAD")); // the CRLF after the literal ends the command
        // A missing target folder gets the TRYCREATE response code so a client knows it may create
        // it.
        has(c.cmd("APPEND Missing", PLAIN), "NO [TRYCREATE] APPEND: path not found");
        c.cmd("SELECT Appended");
        // The expected date is built with IMAP4Utils from the same string, so it follows whatever
        // zone that formatter prints. The flag order is the server's own.
        has(c.cmd("FETCH 1 (FLAGS INTERNALDATE)"), "FLAGS (\\Flagged \\Seen \\Draft \\Recent) INTERNALDATE \""
            + IMAP4Utils.date2String(IMAP4Utils.string2Date(date)) + "\")");
    }

    @Test
    public void fetch() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Fetch");
        c.cmd("APPEND Fetch", MULTI);
        c.cmd("SELECT Fetch");
        // One FETCH asks for several items, and the expected text also fixes their order and the
        // exact BODYSTRUCTURE sizes and line counts.
        String r = c.cmd("FETCH 1 (FLAGS UID INTERNALDATE RFC822.SIZE ENVELOPE BODYSTRUCTURE)");
        has(r, "* 1 FETCH (FLAGS (\\Recent) UID 1 INTERNALDATE \"", "\" RFC822.SIZE ", " \"Report\" ((\"Carol\" NIL \"carol\" ",
            "BODYSTRUCTURE ((\"text\" \"plain\" (\"charset\" \"utf-8\") NIL NIL \"7bit\" 23 1)"
                + "(\"application\" \"octet-stream\" (\"name\" \"r.bin\") NIL NIL \"base64\" 12) \"mixed\"))");
        // The size is cut out of the previous response so the BODY[] literal can be checked to be
        // exactly RFC822.SIZE bytes long.
        String size = r.replaceAll("(?s).*RFC822.SIZE (\\d+).*", "$1");
        has(c.cmd("FETCH 1 BODY[]"), "* 1 FETCH (BODY[] {" + size + "}\r\n", "Subject: Report\r\n", "\r\nThe report is attached.\r\n");
        // BODY.PEEK[TEXT] is reported under the name BODY[TEXT], and part 2 is the raw base64
        // text, 12 bytes.
        has(c.cmd("FETCH 1 (BODY[HEADER] BODY.PEEK[TEXT] BODY[2])"), "BODY[HEADER] {", "From: Carol <carol@",
            " BODY[TEXT] {", " BODY[2] {12}\r\nAAECAwQFBgc=)");
        // A partial fetch of 0.10 is reported with origin 0 only, and its literal is 10 bytes.
        has(c.cmd("FETCH 1 BODY[]<0.10>"), "* 1 FETCH (BODY[]<0> {10}\r\n");
        // The folder holds a single message, so sequence number 2 is out of range.
        has(c.cmd("FETCH 2 FLAGS"), "NO FETCH: sequence out of range");
    }

    @Test
    public void fetchNestedParts() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Nested");
        c.cmd("APPEND Nested", EMBEDDED);
        c.cmd("APPEND Nested", ALTERNATIVE);
        c.cmd("SELECT Nested");
        // an embedded message and a nested multipart end with their own close delimiter, not the outer one
        String r = c.cmd("FETCH 1 BODY[2]");
        // Part 2 is the whole embedded message, which must end with the inner multipart's own
        // close delimiter followed directly by the closing parenthesis.
        assertTrue(r, r.matches("(?s)\\* 1 FETCH \\(BODY\\[2\\] \\{\\d+\\}\r\n.*Inner two\\.\r\n--[^\r\n]*--\r\n\\)\r\n.*"));
        // Part 2.1 addresses the first part inside the embedded message: the 10 bytes of "Inner
        // one.".
        has(c.cmd("FETCH 1 BODY[2.1]"), "* 1 FETCH (BODY[2.1] {10}\r\nInner one.)");
        r = c.cmd("FETCH 2 (BODY[1] BODY[1.2])");
        // Part 1 of the second message is the alternative multipart and ends with its own close
        // delimiter, so part 1.2, the HTML, starts right after it.
        assertTrue(r, r.matches("(?s).*Rich\\.</p>\r\n--[^\r\n]*--\r\n BODY\\[1\\.2\\] \\{\\d+\\}\r\n[^\r\n]*<p>Rich\\.</p>\\)\r\n.*"));
    }

    @Test
    public void store() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Store");
        c.cmd("APPEND Store", PLAIN);
        c.cmd("SELECT Store");
        // +FLAGS adds to the existing set, and the untagged FETCH reports the full result, with
        // \Recent included.
        has(c.cmd("STORE 1 +FLAGS (\\Seen \\Answered \\Flagged)"), "* 1 FETCH (FLAGS (\\Answered \\Flagged \\Seen \\Recent))");
        // The .SILENT form changes the flags without sending any untagged response.
        assertEquals("", untagged(c.cmd("STORE 1 -FLAGS.SILENT (\\Flagged)")));
        // Plain FLAGS replaces the whole set, and the reply no longer lists \Recent.
        has(c.cmd("STORE 1 FLAGS (\\Draft \\Deleted \\Answered)"), "* 1 FETCH (FLAGS (\\Answered \\Deleted \\Draft))");
        // Selecting another folder and then this one again drops any state kept for the old
        // selection.
        c.cmd("SELECT INBOX");
        c.cmd("SELECT Store"); // the flags read back from the store
        has(c.cmd("FETCH 1 FLAGS"), "* 1 FETCH (FLAGS (\\Answered \\Deleted \\Draft))");
    }

    @Test
    public void expungeAndClose() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Expunge");
        for (int i = 0; i < 4; i++)
            c.cmd("APPEND Expunge", PLAIN);
        c.cmd("SELECT Expunge");
        // Messages 2 and 3 are marked, silently, so only the EXPUNGE output is checked.
        c.cmd("STORE 2:3 +FLAGS.SILENT (\\Deleted)");
        // Each EXPUNGE names the sequence number at that moment: after message 2 goes, the old
        // message 3 becomes 2, so "2 EXPUNGE" appears twice.
        has(c.cmd("EXPUNGE"), "* 2 EXPUNGE\r\n* 2 EXPUNGE\r\n");
        // Sequence numbers close up while UIDs stay, so the survivors are UIDs 1 and 4.
        has(c.cmd("FETCH 1:* UID"), "* 1 FETCH (UID 1)", "* 2 FETCH (UID 4)");
        c.cmd("STORE 1 +FLAGS.SILENT (\\Deleted)");
        // CLOSE expunges the marked message with no untagged response and ends the selection, so
        // FETCH after it is a bad state.
        assertEquals("", untagged(c.cmd("CLOSE")));
        has(c.cmd("FETCH 1 UID"), "BAD FETCH: bad state");
        // Four appended, two expunged, and one more removed by CLOSE leaves one message.
        has(c.cmd("STATUS Expunge (MESSAGES)"), "(MESSAGES 1)");
    }

    @Test
    public void search() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Search");
        // The messages get different internal dates, the first earlier than the second, for the
        // date searches below.
        c.cmd("APPEND Search (\\Seen) \"01-Feb-2027 12:00:00 +0000\"", PLAIN);
        c.cmd("APPEND Search (\\Flagged) \"20-Feb-2027 12:00:00 +0000\"", MULTI);
        c.cmd("SELECT Search");
        // Several search keys combine with AND: only the second message is both unseen and
        // flagged.
        has(c.cmd("SEARCH UNSEEN FLAGGED"), "* SEARCH 2\r\n");
        has(c.cmd("SEARCH SINCE 10-Feb-2027"), "* SEARCH 2\r\n");
        // The date must be accepted both as an atom and quoted, with a one-digit day.
        has(c.cmd("SEARCH ON 1-Feb-2027"), "* SEARCH 1\r\n");
        has(c.cmd("SEARCH ON \"1-Feb-2027\""), "* SEARCH 1\r\n");
        // SENTSINCE matches both messages even though neither text has a Date header.
        has(c.cmd("SEARCH BEFORE 1-Mar-2027 SENTSINCE 1-Jan-2020"), "* SEARCH 1 2\r\n");
        has(c.cmd("SEARCH FROM carol"), "* SEARCH 2\r\n");
        // OR takes the next two keys, and the HEADER key matches the To header of either message.
        has(c.cmd("SEARCH OR SUBJECT Lunch HEADER To alice"), "* SEARCH 1 2\r\n");
        has(c.cmd("SEARCH BODY noon"), "* SEARCH 1\r\n");
        // Matching ignores case in keys, header names and searched text alike.
        has(c.cmd("SEARCH SUBJECT lunch HEADER TO ALICE BODY NOON"), "* SEARCH 1\r\n");
        has(c.cmd("SEARCH TEXT CAROL"), "* SEARCH 2\r\n");
        // An empty string matches every message.
        has(c.cmd("SEARCH BODY \"\""), "* SEARCH 1 2\r\n");
        has(c.cmd("SEARCH TEXT attached NOT DELETED"), "* SEARCH 2\r\n");
        // No match still gives an untagged SEARCH line, just with no numbers.
        assertEquals("* SEARCH\r\n", untagged(c.cmd("SEARCH BODY nowhere")));
    }

    @Test
    public void quotedStringWithEscapes() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Quoted");
        // The stored Subject holds quotation marks and a backslash, characters that IMAP quoted
        // strings must escape.
        c.cmd("APPEND Quoted", "Subject: Say \"cheese\" at C:\\temp\r\n\r\nSmile.\r\n");
        c.cmd("SELECT Quoted");
        // Once Java's own escapes are removed, the client sends \" and \\ inside the quotes, and
        // the server must unescape them to find the subject.
        has(c.cmd("SEARCH SUBJECT \"\\\"cheese\\\" at C:\\\\temp\""), "* SEARCH 1\r\n");
    }

    @Test
    public void copy() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE CopyFrom");
        c.cmd("CREATE CopyTo");
        c.cmd("APPEND CopyFrom (\\Seen)", PLAIN);
        c.cmd("APPEND CopyFrom", MULTI);
        c.cmd("SELECT CopyFrom");
        has(c.cmd("COPY 1:2 CopyTo"), "OK COPY completed.");
        has(c.cmd("COPY 1 Nowhere"), "NO [TRYCREATE] COPY: path not found");
        has(c.cmd("COPY 1:3 CopyTo"), "NO COPY: sequence out of range"); // the copies made are taken back
        // The failed range copy must leave the earlier count of two, so none of its partial copies
        // remain.
        has(c.cmd("STATUS CopyTo (MESSAGES)"), "(MESSAGES 2)");
        c.cmd("SELECT CopyTo");
        // The copies keep \Seen from the source and are recent in the new folder.
        has(c.cmd("FETCH 1:2 (FLAGS BODY.PEEK[HEADER.FIELDS (Subject)])"), "(FLAGS (\\Seen \\Recent) ", "Subject: Report");
    }

    @Test
    public void uidForms() throws Exception {
        c = new Imap("alice", "alice-pw");
        c.cmd("CREATE Uid");
        c.cmd("CREATE UidCopy");
        for (int i = 0; i < 3; i++)
            c.cmd("APPEND Uid", PLAIN);
        c.cmd("SELECT Uid");
        c.cmd("STORE 1 +FLAGS.SILENT (\\Deleted)");
        c.cmd("EXPUNGE"); // messages 1 and 2 now have UIDs 2 and 3
        // UID FETCH answers with the current sequence number and adds the UID even though only
        // FLAGS was asked for.
        has(c.cmd("UID FETCH 3 (FLAGS)"), "* 2 FETCH (FLAGS (\\Recent) UID 3)");
        assertEquals("", untagged(c.cmd("UID FETCH 1 FLAGS"))); // UID 1 is gone: not the message above it
        // The UID range 2:3 maps to sequence numbers 1 and 2.
        has(c.cmd("UID STORE 2:3 +FLAGS (\\Flagged)"), "* 1 FETCH (FLAGS (\\Flagged \\Recent) UID 2)",
            "* 2 FETCH (FLAGS (\\Flagged \\Recent) UID 3)");
        // UID SEARCH returns UIDs, not sequence numbers, and UID 3:* limits the result to the last
        // message.
        has(c.cmd("UID SEARCH FLAGGED UID 3:*"), "* SEARCH 3\r\n");
        // UID COPY takes UIDs too, so only the message with UID 2 is copied.
        has(c.cmd("UID COPY 2 UidCopy"), "OK COPY completed.");
        has(c.cmd("STATUS UidCopy (MESSAGES)"), "(MESSAGES 1)");
    }

    @Test
    public void newMailWhileSelectedShowsAsExists() throws Exception {
        // This user's inbox must still be empty, since the EXISTS count below is expected to go
        // from 0 to 1.
        c = new Imap("bob", "bob-pw");
        has(c.cmd("SELECT INBOX"), "* 0 EXISTS");
        File f = File.createTempFile("msg", ".eml", StandIn.ROOT);
        Files.write(f.toPath(), PLAIN.replace("Bob Example <bob", "Alice <alice").getBytes("utf-8"));
        // MailIn runs as a separate program while the connection stays selected on the inbox.
        StandIn.Result r = StandIn.run(null, "de.cyvavel.jumapi.MailIn", "bob@mail.example", "alice@mail.example",
            standIn.host(), f.getPath());
        assertEquals(r.toString(), 0, r.code);
        String noop;
        // NOOP is repeated up to 50 times, 100 ms apart, until an untagged EXISTS arrives.
        for (int i = 0; !(noop = c.cmd("NOOP")).contains("EXISTS") && i < 50; i++)
            Thread.sleep(100); // the store's event comes over its own socket
        // The NOOP that reports new mail carries only the EXISTS line, no RECENT.
        assertEquals("* 1 EXISTS\r\n", untagged(noop));
        // The envelope shows the rewritten sender, proving the fetched message is the one just
        // delivered.
        has(c.cmd("FETCH 1 (FLAGS ENVELOPE)"), "* 1 FETCH (FLAGS (\\Recent) ENVELOPE (", "\"Lunch plans\" ((\"Alice Example\" NIL \"alice\"");
    }

    @Test
    public void publicFolder() throws Exception {
        c = new Imap("alice", "alice-pw");
        // Folders under Public can be created like personal ones, and the result is visible to
        // other users.
        has(c.cmd("CREATE Public/Notices"), "OK CREATE");
        has(c.cmd("APPEND Public/Notices (\\Seen)", PLAIN), "OK APPEND");
        has(c.cmd("LIST \"\" \"Public/*\""), "\"/\" Public/Notices\r\n");
        c.close();
        // A second user opens the folder the first one filled, over a new connection.
        c = new Imap("bob", "bob-pw");
        has(c.cmd("SELECT Public/Notices"), "* 1 EXISTS");
        // \Seen set by the first user shows for the second user too, and the body is the 24 bytes
        // of the PLAIN text.
        has(c.cmd("FETCH 1 (FLAGS BODY[TEXT])"), "* 1 FETCH (FLAGS (\\Seen \\Recent) BODY[TEXT] {24}\r\nShall we meet at noon?\r\n)");
    }
}
