/*
 * Each test parses a MIME text with JavaMail and converts it with Cvt2MAPI into a new message in
 * the inbox. It then saves the message, checks the message class the converter chose, and renders
 * the message back through Cvt2MIME to search the resulting text. One logged-on session and its
 * inbox are opened once in start and shared by every test, so all converted messages pile up in
 * the same folder, and no test counts its contents. stop closes the session after the last test.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/** Calendar invitations and delivery reports from MIME into the store and back, as MailIn and FETCH join them. */
public class ConverterTest {
    @ClassRule
    public static final StandIn standIn = new StandIn();
    static MAPISession s;
    static IMAPIFolder inbox;

    @BeforeClass
    public static void start() throws Exception {
        // The session logs on to the host that the StandIn class rule reports, so the rule must be
        // running before this method.
        s = new MAPISession();
        s.Logon(standIn.host(), "alice", "alice-pw");
        // MAPI_MODIFY is needed because every test creates messages in this folder through
        // CreateMessage.
        inbox = s.GetPrivateStore().HrOpenIPMFolder("/Inbox", JUMAPI.MAPI_MODIFY);
    }

    @AfterClass
    public static void stop() throws Exception {
        s.close();
    }

    /** MIME into a new inbox message, then the message back into MIME text. */
    static String roundTrip(String mime, String expectedClass) throws Exception {
        // The JavaMail session comes from MIMECVT, and the text is turned into UTF-8 bytes so the
        // parser sees the same bytes a file would hold.
        MimeMessage in = new MimeMessage(MIMECVT.getJavaMailSession(), new ByteArrayInputStream(mime.getBytes("utf-8")));
        // Cvt2MAPI receives the parsed MIME, a fresh message created in the inbox, and the owner's
        // address; getMessage hands back that filled IMessage.
        IMessage m = new Cvt2MAPI(in, inbox.CreateMessage(null, 0), "alice@mail.example").getMessage();
        m.SaveChanges(COMMON.SAVE_NOTIFY_NEWMAIL);
        // The class is read back as a wide string and must equal the expected value exactly, so a
        // suffix or a case difference fails the test.
        assertEquals(expectedClass, m.HrGetOneProp(JUMAPI.PR_MESSAGE_CLASS_W).Value.lpszW);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The rendered MIME goes to a byte buffer and is decoded as UTF-8, so the assertions can
        // search it as text.
        new Cvt2MIME(m).getMessage().writeTo(out);
        return out.toString("utf-8");
    }

    /**
     * HEAD holds the headers shared by most tests and ends in CRLF without a blank line; each test
     * adds a Subject, its own headers and the empty line before the body.
     */
    static final String HEAD = "From: Bob Example <bob@mail.example>\r\nTo: Alice Example <alice@mail.example>\r\n"
        + "Date: Wed, 16 Dec 2026 08:00:00 +0000\r\nMIME-Version: 1.0\r\n";

    @Test
    public void invitationBecomesAMeetingRequestAndComesBackAsCalendar() throws Exception {
        String ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//test//test//EN\r\nMETHOD:REQUEST\r\n"
            + "BEGIN:VEVENT\r\nUID:meeting-1@mail.example\r\nDTSTAMP:20261216T080000Z\r\n"
            + "DTSTART:20261218T100000Z\r\nDTEND:20261218T110000Z\r\nSUMMARY:Planning\r\nLOCATION:Room 4\r\n"
            + "ORGANIZER:mailto:bob@mail.example\r\n"
            + "ATTENDEE;ROLE=REQ-PARTICIPANT;PARTSTAT=NEEDS-ACTION;RSVP=TRUE:mailto:alice@mail.example\r\n"
            + "END:VEVENT\r\nEND:VCALENDAR\r\n";
        // A text/calendar body with method=REQUEST must be classed as a meeting request. The
        // assertions then check that the calendar type, the method, the start time and the
        // attendee's address survive the way back.
        String out = roundTrip(HEAD + "Subject: Planning\r\nContent-Type: text/calendar; method=REQUEST; charset=utf-8\r\n\r\n"
            + ics, "IPM.Schedule.Meeting.Request");
        assertTrue(out, out.contains("text/calendar"));
        assertTrue(out, out.contains("METHOD:REQUEST"));
        assertTrue(out, out.contains("20261218T100000Z"));
        assertTrue(out, out.contains("alice@mail.example"));
    }

    @Test
    public void failedDeliveryStatusBecomesAnNdrAndComesBackAsReport() throws Exception {
        String mime = HEAD + "Subject: Undeliverable: hello\r\n"
            + "Content-Type: multipart/report; report-type=delivery-status; boundary=\"r\"\r\n\r\n"
            + "--r\r\nContent-Type: text/plain\r\n\r\nYour message could not be delivered.\r\n"
            + "--r\r\nContent-Type: message/delivery-status\r\n\r\nReporting-MTA: dns; mail.example\r\n\r\n"
            + "Final-Recipient: rfc822; carol@elsewhere.example\r\nAction: failed\r\nStatus: 5.1.1\r\n\r\n"
            + "--r\r\nContent-Type: message/rfc822\r\n\r\nFrom: alice@mail.example\r\nTo: carol@elsewhere.example\r\n"
            + "Subject: hello\r\n\r\nhi\r\n--r--\r\n";
        // A multipart/report with a delivery-status part must become an NDR message. On the way
        // back, the report type, the failed recipient and the Action field must reappear, and the
        // Action check ignores case.
        String out = roundTrip(mime, "REPORT.IPM.Note.NDR");
        assertTrue(out, out.contains("multipart/report"));
        assertTrue(out, out.contains("carol@elsewhere.example"));
        assertTrue(out, out.toLowerCase().contains("action: failed"));
    }

    @Test
    public void readReceiptRequestAndEmptyFromComeThrough() throws Exception {
        String out = roundTrip(HEAD + "Subject: hi\r\nDisposition-Notification-To: bob@mail.example\r\n\r\nHello\r\n", "IPM.Note");
        // Matching from the preceding newline requires the header to start its own line; only its
        // name is checked, not the address that follows.
        assertTrue(out, out.contains("\nDisposition-Notification-To: "));
        // This second message has an empty From and no Date or MIME-Version header, and it must
        // still convert both ways with its body intact.
        out = roundTrip("From: \r\nTo: alice@mail.example\r\nSubject: hi\r\n\r\nHello\r\n", "IPM.Note");
        assertTrue(out, out.contains("Hello"));
    }

    @Test
    public void cancellationMarksTheEventAndSkipsARecipientWithoutAddress() throws Exception {
        String ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//test//test//EN\r\nMETHOD:CANCEL\r\n"
            + "BEGIN:VEVENT\r\nUID:meeting-2@mail.example\r\nDTSTAMP:20261216T080000Z\r\nDTSTART:20261218T100000Z\r\n"
            + "SUMMARY:Off\r\nORGANIZER:mailto:bob@mail.example\r\nATTENDEE:mailto:alice@mail.example\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
        MimeMessage in = new MimeMessage(MIMECVT.getJavaMailSession(), new ByteArrayInputStream((HEAD
            + "Subject: Off\r\nContent-Type: text/calendar; method=CANCEL; charset=utf-8\r\n\r\n" + ics).getBytes("utf-8")));
        // Built by hand instead of through roundTrip, so that a recipient can be added between
        // conversion and SaveChanges.
        IMessage m = new Cvt2MAPI(in, inbox.CreateMessage(null, 0), "alice@mail.example").getMessage();
        // The extra recipient gets only a display name and the CC recipient type, built with
        // MailProgramsTest.prop, and no address property at all.
        ADRENTRY bare = new ADRENTRY();
        bare.rgPropVals = new SPropValue[] { MailProgramsTest.prop(JUMAPI.PR_DISPLAY_NAME_W, "Nobody", 0),
            MailProgramsTest.prop(JUMAPI.PR_RECIPIENT_TYPE, null, JUMAPI.MAPI_CC) };
        m.ModifyRecipients(JUMAPI.MODRECIP_ADD, new ADRLIST(new ADRENTRY[] { bare }));
        m.SaveChanges(COMMON.SAVE_NOTIFY_NEWMAIL);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        new Cvt2MIME(m).getMessage().writeTo(buf);
        String out = buf.toString("utf-8");
        // indexOf gives -1 for a missing STATUS line, which fails this comparison; a status found
        // after BEGIN:VEVENT sits inside the event.
        assertTrue(out, out.indexOf("STATUS:CANCELLED") > out.indexOf("BEGIN:VEVENT"));
        // The attendee from the calendar comes back with an upper-case MAILTO, while the
        // address-less recipient must leave no trace, not even its display name.
        assertTrue(out, out.contains("MAILTO:alice@mail.example") && !out.contains("Nobody"));
    }
}
