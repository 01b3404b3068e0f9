/*
 * Converts a JavaMail MimeMessage into a MAPI IMessage. The constructor stores both messages,
 * normalizes the optional recipient address and runs convert, which takes either a delivery-report
 * path or a general path that walks the MIME tree. Header-derived properties collect in the shared
 * aprops array, with cprops as its fill count; they are written by SetProps, after which cprops is
 * reset to zero. msgc must hold the final message class before setStandardProps runs, because that
 * method writes it. The first suitable inline text, HTML or calendar part becomes the body and
 * sets hasBody; later parts become attachments, and embedded messages are converted recursively by
 * a fresh instance.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Date;
import java.util.Enumeration;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimePart;
import javax.mail.internet.ParameterList;

import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.PartStat;
import net.fortuna.ical4j.model.parameter.Role;
import net.fortuna.ical4j.model.property.Attendee;
import net.fortuna.ical4j.model.property.Comment;
import net.fortuna.ical4j.model.property.Created;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.DtEnd;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Method;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Summary;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.util.Calendars;

import java.util.Base64;

/**
 *
 * Convert MIME to MAPI.
 *
 */

class Cvt2MAPI {
    
    /**
     * Source message; every header-based setter reads from it through getHeaderField(String).
     */
    private MimeMessage msgi;
    /**
     * Resolved SMTP address of the receiving mailbox, or null; when set, it drives
     * PR_RECEIVED_BY_ENTRYID and the to-me, cc-me and recip-me flags.
     */
    private String smtpRecip = null;
    /**
     * Message class chosen during conversion; it stays null until a report, meeting or note class
     * is decided, and convert_Unstructured falls back to a note while it is still null.
     */
    private String msgc;
    /**
     * Target MAPI message; its session resolves addresses, so it must be assigned before Resolve
     * is called.
     */
    private IMessage msgo;
    /**
     * Property accumulator with 40 slots. Counted case by case, setStandardProps adds at most 25
     * entries, a meeting adds up to 9 more and its branch up to 4, for a maximum of 38; a note
     * adds 3 to reach 28.
     */
    private SPropValue aprops[] = SPropValue.HrAllocPropArray(40);
    /**
     * Number of filled slots in aprops; each setter writes at aprops[cprops] and then increments
     * it, and it goes back to 0 after every SetProps flush.
     */
    private int cprops = 0;
    /**
     * Set once a body has been written; after that, addMimePart and addMimeMultipartAlternate
     * route every further part to attachments.
     */
    private boolean hasBody = false;
    /**
     * Counter for synthesized attachment names, pre-incremented so that the first unnamed part
     * gets 1; each instance, including those made for embedded messages, counts from zero.
     */
    private int noNameAtt = 0;
    /**
     * Recipient-match flags set by setRecipients(Address[], int) and written as
     * PR_MESSAGE_RECIP_ME and related properties by setRecipients().
     */
    private boolean msgRecipMe = false;
    private boolean msgToMe = false;
    private boolean msgCcMe = false;
    
    // IPM_MEETING named properties

    int PR_Appointment_dispidStart;
    /**
     * Named-property tags filled by initNamedProps; they keep the int default of 0 until it runs,
     * so meeting code must call it first.
     */
    int PR_Appointment_dispidEnd;
    int PR_Appointment_dispidLocation;
    int PR_Calendar_dispstrSequence;
    int PR_Outlook_dispidGlobalObjectId;
    int PR_Outlook_dispidInstanceId;
    int PR_Outlook_dispidLocation2;
    int PR_Appointment_MeetingStatus;
    int PR_Outlook_dispidUnknownTime1;

    /**
     * Converts without a receiving mailbox, so no to-me flags or received-by entry are produced;
     * addMessageRfc822 uses this form for embedded messages.
     */
    Cvt2MAPI(MimeMessage msgi, IMessage msgo)
        throws MAPIException, MessagingException {

        this(msgi, msgo, null);
    }

    /**
     * Conversion runs entirely inside the constructor, so a constructed instance always holds a
     * filled msgo and getMessage only hands it back.
     */
    Cvt2MAPI(MimeMessage msgi, IMessage msgo, String smtpRecip)
        throws MAPIException, MessagingException {

        this.msgi = msgi;
        this.msgo = msgo;
        // Replaces the given address with the session's resolved SMTP form, so that the
        // case-insensitive comparison in setRecipients matches resolved recipient addresses; this
        // works only because msgo is already assigned.
        if (smtpRecip != null)
            smtpRecip = Resolve(smtpRecip).smtpAddress;
        this.smtpRecip = smtpRecip;
        convert();
    }

    IMessage getMessage() {

        return msgo;
    }
    
    /**
     * Classifies a message/delivery-status body. The first header block must contain
     * Reporting-MTA, and each following block describes one recipient and must have
     * Final-Recipient, Action and Status. Only the first word of Action counts. If every block
     * shares one action, "delivered" gives the delivery-report class, "failed" gives the
     * non-delivery class, and anything else, such as "delayed", gives the mixed class. Differing
     * actions, or no recipient blocks at all, give the mixed class because isMixed starts true.
     */
    private static final
    String getDeliveryStatusClass(MimePart pt)
        throws MessagingException {

        String lastaction = null;
        boolean isMixed = true;

        // Every InternetHeaders constructor reads the next blank-line-terminated block from the
        // same stream, so the blocks are consumed strictly in order.
        try (InputStream istream = pt.getInputStream()) {
            
            // The report block.
            
            InternetHeaders hdrs = new InternetHeaders(istream);
            {
                String repmta = getHeaderField(hdrs, "Reporting-MTA");
                if (repmta == null)
                    throw new MessagingException("Reporting-MTA: missing");
            }
            
            // The action blocks.

            for (;;) {
                // An empty block marks the end of the stream and ends the loop.
                hdrs = new InternetHeaders(istream);
                Enumeration<?> elms = hdrs.getAllHeaderLines();
                if (!elms.hasMoreElements())
                    break;

                String recip = getHeaderField(hdrs, "Final-Recipient");
                String action = getHeaderField(hdrs, "Action");
                String status = getHeaderField(hdrs, "Status");
                if (recip == null)
                    throw new MessagingException("Final-Recipient: missing");
                if (action == null)
                    throw new MessagingException("Action: missing");
                if (status == null)
                    throw new MessagingException("Status: missing");

                // Example: "failed (mailbox full)" is reduced to "failed" before the comparison.
                action = action.split(" ")[0];
                if (lastaction == null) {
                    isMixed = false;
                    lastaction = action;
                } else {
                    if (!lastaction.equalsIgnoreCase(action))
                        isMixed = true;
                }
            }
        } catch (IOException e) {
            throw new MessagingException(e.getMessage(), e);
        }

        if (isMixed)
            return MIMECVT.MsgClassReportMIXED;
        if (lastaction.equalsIgnoreCase("delivered"))
            return MIMECVT.MsgClassReportDR;
        if (lastaction.equalsIgnoreCase("failed"))
            return MIMECVT.MsgClassReportNDR;
        return MIMECVT.MsgClassReportMIXED;
    }
    
    // Return a MAPI message class, based on a mime message.
    
    static
    final String getMessageClass(MimeMessage msg)
        throws MessagingException {

        try {
            if (!isBaseType(msg, "multipart/report"))
                return null;
            MimeMultipart mp = (MimeMultipart) msg.getContent();
            if (mp.getCount() < 2 || mp.getCount() > 3)
                return null;
            MimePart pt = (MimePart) mp.getBodyPart(1);
            if (!isBaseType(pt, "message/delivery-status"))
                return null;
            if (mp.getCount() < 3 ||
                  isBaseType((MimePart) mp.getBodyPart(2), "message/rfc822")) {
                try {
                    return getDeliveryStatusClass(pt);
                } catch (MessagingException e) {
                    System.err.print("warning: parsing delivery status: ");
                    System.err.println(e.getMessage());
                    return null;
                }
            }
        } catch (IOException e) {
            throw new MessagingException(e.getMessage(), e);
        }
        
        return null;
    }
    
    // Main interface.

    private void convert()
        throws MAPIException, MessagingException {

        msgc = getMessageClass(msgi);
        try {
            if (MIMECVT.isReport(msgc))
                convert_IPM_Report(msgc);
            else
                convert_Unstructured();
        } catch (IOException e) {
            throw new MessagingException("i/o error: " + e.getMessage(), e);
        }
    }

    // Resolve an SMTP address into an ADDRESS.

    private ADDRESS Resolve(String smtpaddress)
            throws MAPIException, MessagingException {

        return Resolve(smtpaddress, null);
    }

    // Resolve an SMTP address into an ADDRESS.

    private ADDRESS Resolve(InternetAddress adr)
        throws MAPIException, MessagingException {

        return Resolve(adr.getAddress(), adr.getPersonal());
    }

    // Resolve an SMTP address into an ADDRESS.

    private ADDRESS Resolve(String smtpaddress, String displayname)
        throws MAPIException, MessagingException {

        if (displayname == null)
            displayname = smtpaddress;
        ADDRESS ret = msgo.session.ResolveSmtpAddress(smtpaddress, displayname);
        if (ret.internalAddress == null)
            ret.internalAddress = ret.smtpAddress;
        return ret;
    }
    
    // Report sub-address parser.

    class ReportAddress {
        
        protected String type = null;
        protected String address = null;
        
        ReportAddress(String spec) {
            String fields[] = spec.split(";", 2);
            if (fields.length == 2) {
                type = fields[0].trim();
                address = fields[1].trim();
            } else
                address = fields[0].trim();
        }
        
        String getAddress() {
            return address;
        }
        
        String getType() {
            return type;
        }
    };
    
    /**
     * Resolves each address and joins the display names with ";", so two addresses resolving to
     * "A" and "B" give "A;B". A null array returns null, but an empty array returns "", which
     * callers still write as a property.
     */
    private String addrsToDisplayString(Address[] addrs)
        throws MAPIException, MessagingException {
        
        // Convert a set of MIME addresses to an Outlook CC/TO list.
        
        if (addrs == null)
            return null;
        
        String ret = "";
        for (int i = 0; i < addrs.length; i++) {
            ADDRESS adr = Resolve((InternetAddress) addrs[i]);
            if (i > 0)
                ret += ";";
            ret += adr.displayName;
        }
        
        return ret;
    }

    // Convert ipm.report message
    
    private void convert_IPM_Report(String msgclass)
        throws MAPIException, MessagingException, IOException {

        MimeMultipart mp = (MimeMultipart) msgi.getContent();
        InputStream istream = mp.getBodyPart(1).getInputStream();
        try {
            // Open the recipient list.
    
            ADRLIST mods = new ADRLIST(1);
    
            // Other state variables.
    
            FILETIME ft = new FILETIME(new Date());
            
            // Set the standard properties.
            
            setStandardProps();
            // The standard properties are flushed here because the loop below uses its own local
            // arrays.
            msgo.SetProps(aprops);
            cprops = 0;
            // The first block is the per-message block; only its Reporting-MTA address part is
            // kept, for the supplementary info of every recipient.
            InternetHeaders hdrs = new InternetHeaders(istream);
            String mta = getHeaderField(hdrs, "Reporting-MTA");
            mta = new ReportAddress(mta).getAddress();
            // Loop on the actions and set recipients.
            for (;;) {
                // These locals shadow the fields, so each recipient gets its own ten-slot array
                // and the shared accumulator is left alone; nine slots are used.
                SPropValue aprops[] = SPropValue.HrAllocPropArray(10);
                int cprops = 0;
                hdrs = new InternetHeaders(istream);
                if (!hdrs.getAllHeaders().hasMoreElements())
                    break;
                String recip = getHeaderField(hdrs, "Final-Recipient");
                ADDRESS adr = Resolve(new ReportAddress(recip).getAddress());
                String action = getHeaderField(hdrs, "Action");
                String status = getHeaderField(hdrs, "Status");
                String diag = getHeaderField(hdrs, "Diagnostic-Code");
    
                // Example: MTA address "M" and status "5.1.1" give "<M#5.1.1>"; the report text is
                // the Action value, followed by ':' and the Diagnostic-Code when one is present.
                String extraInfo = "<" + mta + "#" + status + ">";
                String reportText = action;
                if (diag != null) {
                    reportText += ':';
                    reportText += diag;
                }
            
                // Set the recipient.
                
                aprops[cprops].ulPropTag = JUMAPI.PR_ADDRTYPE_W;
                aprops[cprops].Value.lpszW = adr.addrType;
                cprops++;
                
                aprops[cprops].ulPropTag = JUMAPI.PR_EMAIL_ADDRESS_W;
                aprops[cprops].Value.lpszW = adr.internalAddress;
                cprops++;
                
                aprops[cprops].ulPropTag = JUMAPI.PR_DISPLAY_NAME_W;
                aprops[cprops].Value.lpszW = adr.displayName;
                cprops++;
                
                aprops[cprops].ulPropTag = JUMAPI.PR_RECIPIENT_TYPE;
                aprops[cprops].Value.l = JUMAPI.MAPI_TO;
                cprops++;
                
                aprops[cprops].ulPropTag = JUMAPI.PR_SUPPLEMENTARY_INFO_W;
                aprops[cprops].Value.lpszW = extraInfo;
                cprops++;
                
                aprops[cprops].ulPropTag = JUMAPI.PR_REPORT_TEXT_W;
                aprops[cprops].Value.lpszW = reportText;
                cprops++;
                
                // All recipients share the single timestamp taken when the method started.
                aprops[cprops].ulPropTag = JUMAPI.PR_REPORT_TIME;
                aprops[cprops].Value.ft = ft;
                cprops++;
                
                aprops[cprops].ulPropTag = JUMAPI.PR_ENTRYID;
                aprops[cprops].Value.bin = new SBinary(adr.eid);
                cprops++;
                
                aprops[cprops].ulPropTag = JUMAPI.PR_SEARCH_KEY;
                aprops[cprops].Value.bin = new SBinary(adr.searchKey);
                cprops++;
                
                // mods holds one entry that is reused, so each iteration adds exactly one
                // recipient.
                mods.aEntries[0].rgPropVals = aprops;
                msgo.ModifyRecipients(JUMAPI.MODRECIP_ADD, mods);
            }
            
            // Set subject and original recipients.
            
            if (mp.getCount() == 3) {
                
                // Open message and set some properties.
                
                MimeMessage msgorig =
                    (MimeMessage) mp.getBodyPart(2).getContent();
                // At most four properties can be set here: original subject, TO, CC and BCC.
                SPropValue aprops[] = SPropValue.HrAllocPropArray(4);
                int cprops = 0;
                
                String text = getHeaderField(msgorig, "subject");
                if (text != null) {
                    aprops[cprops].ulPropTag = JUMAPI.PR_ORIGINAL_SUBJECT_W;
                    aprops[cprops].Value.lpszW = text;
                    cprops++;
                }
                
                // Malformed address headers come back as null from safeGetRecipients and are
                // skipped instead of aborting the report.
                text = addrsToDisplayString(
                           safeGetRecipients(
                               msgorig,
                               Message.RecipientType.TO));
        
                if (text != null) {
                    aprops[cprops].ulPropTag = JUMAPI.PR_ORIGINAL_DISPLAY_TO_W;
                    aprops[cprops].Value.lpszW = text;
                    cprops++;
                }
                
                text = addrsToDisplayString(
                           safeGetRecipients(
                               msgorig,
                               Message.RecipientType.CC));
        
                if (text != null) {
                    aprops[cprops].ulPropTag = JUMAPI.PR_ORIGINAL_DISPLAY_CC_W;
                    aprops[cprops].Value.lpszW = text;
                    cprops++;
                }
                
                text = addrsToDisplayString(
                           safeGetRecipients(
                               msgorig,
                               Message.RecipientType.BCC));
        
                if (text != null) {
                    aprops[cprops].ulPropTag = JUMAPI.PR_ORIGINAL_DISPLAY_BCC_W;
                    aprops[cprops].Value.lpszW = text;
                    cprops++;
                }
                
                if (cprops > 0)
                    msgo.SetProps(aprops);
                
                // Add the message as an attachment.
                
                addMessageRfc822(msgorig);
            }
        } finally {
            if (istream != null)
                istream.close();
        }
    }
    
    /**
     * Copies the stream to a temporary file and lets ical4j load the calendar from that path.
     * Setting ostream to null after the close stops the finally block from closing it a second
     * time, and the temporary file is deleted whether or not parsing succeeds.
     */
    private static
    Calendar getCalendarFromStream(InputStream istream)
        throws MessagingException, IOException, ParserException {

        // Copy the stream into a file and obtain calendar from the file.

        File file = null;
        OutputStream ostream = null;
        try {
            file = File.createTempFile("CVT2MAPI", "ics");
            ostream = new FileOutputStream(file);
            byte buf[] = new byte[4096];
            int len;
            while ((len = istream.read(buf)) != -1)
                ostream.write(buf, 0, len);
            ostream.flush();
            ostream.close();
            ostream = null;

            return Calendars.load(file.getCanonicalPath());
        } finally {
            if (ostream != null)
                ostream.close();
            if (file != null)
                file.delete();
        }
    }
    
    /**
     * Only the iTIP methods REQUEST, REPLY and CANCEL are accepted, compared without regard to
     * case; a null method is rejected.
     */
    private static
    boolean isSupportedMethod(String method) {

        if (method == null)
            return false;
        if (!method.equalsIgnoreCase("request") &&
              !method.equalsIgnoreCase("reply") &&
              !method.equalsIgnoreCase("cancel"))
            return false;
        return true;
    }
    
    /**
     * Overload for the parsed METHOD property, so that the Content-Type parameter and the calendar
     * body are both checked.
     */
    private static
    boolean isSupportedMethod(Method method) {

        if (method == null)
            return false;
        return isSupportedMethod(method.getValue());
    }
    
    /**
     * Parses a Content-Type and retries once on a malformed value: a bare "text" becomes
     * "text/plain", and otherwise everything from the first ';' onward is dropped, so "text/plain;
     * x" is retried as "text/plain". A malformed value without ';' rethrows the original
     * exception, as does a failed retry.
     */
    private static
    ContentType getContentType(String contentType)
        throws MessagingException {

        ContentType ret;
        try {
            ret = new ContentType(contentType);
        } catch (javax.mail.internet.ParseException e) {
            System.err.print("warning: malformed Content-Type ");
            System.err.println(contentType);
            if (contentType.equalsIgnoreCase("text")) {
                contentType = "text/plain";
            } else {
                int idx = contentType.indexOf(';');
                if (idx == -1)
                    throw e;
                contentType = contentType.substring(0, idx);
                System.err.print("warning: using only ");
                System.err.println(contentType);
            }
            ret = new ContentType(contentType);
        }
        return ret;
    }

    /**
     * Returns true for the standard transfer encodings or a missing header, and repairs known
     * variants in place by rewriting the part's headers: "7-bit" and "8-bit" are normalized, and
     * an empty value removes the header. An unknown encoding relabels the part as 8bit
     * application/octet-stream and returns false, so its content is later read undecoded and
     * stored as an opaque attachment.
     */
    private static
    boolean isValidEncoding(MimePart part)
        throws MessagingException {

        String encoding = part.getEncoding();
        if (encoding == null ||
              encoding.equalsIgnoreCase("7bit") ||
              encoding.equalsIgnoreCase("8bit") ||
              encoding.equalsIgnoreCase("binary") ||
              encoding.equalsIgnoreCase("base64") ||
              encoding.equalsIgnoreCase("quoted-printable"))
            return true;
        if (encoding.equalsIgnoreCase("7-bit")) {
            System.err.println(
                  "warning: bad Content-Transfer-Encoding 7-bit fixed to 7bit");
            part.setHeader("Content-Transfer-Encoding", "7bit");
            return true;
        }
        if (encoding.equalsIgnoreCase("8-bit")) {
            System.err.println(
                  "warning: bad Content-Transfer-Encoding 8-bit fixed to 8bit");
            part.setHeader("Content-Transfer-Encoding", "8bit");
            return true;
        }
        if (encoding.length() == 0) {
            part.removeHeader("Content-Transfer-Encoding");
            return true;
        }
        System.err.println(
              "warning: unknown Content-Transfer-Encoding " + encoding);
        System.err.println(
              "warning: treating part as application/octet-stream, 8bit");
        System.err.println(
              "warning: Content-Type " + part.getContentType() + 
                    " ignored.");
        part.setHeader("Content-Type", "application/octet-stream");
        part.setHeader("Content-Transfer-Encoding", "8bit");
        return false;
    }
    
    /**
     * The encoding check runs first because it may rewrite the part's headers; on false the
     * original type is ignored in favour of application/octet-stream.
     */
    private static
    ContentType getContentType(MimePart part)
        throws MessagingException {

        return isValidEncoding(part) ?
                  getContentType(part.getContentType()) :
                  getContentType("application/octet-stream");
    }

    /**
     * Returns a calendar only when the part is text/calendar with a supported method parameter,
     * the parsed METHOD is also supported, and the calendar holds exactly one VEVENT or VTODO in
     * total. Every other case, including a parse error, returns null, which makes
     * addCalendarPartAsBody attach the part and produce a note.
     */
    private static
    Calendar getCalendarFromPart(MimePart part)
        throws MessagingException, IOException {

        ContentType ct = getContentType(part);
        if (ct.getBaseType().equalsIgnoreCase("text/calendar")) {

            // Check method.

            String method = ct.getParameter("method");
            if (isSupportedMethod(method)) {
                InputStream istream = null;
                try {

                    // Get the calendar.

                    istream = part.getInputStream();
                    Calendar ret = getCalendarFromStream(istream);

                    // Check method.

                    if (!isSupportedMethod(ret.getMethod()))
                        return null;

                    // Check component list.

                    ComponentList vevents = ret.getComponents("VEVENT");
                    ComponentList vtodos = ret.getComponents("VTODO");
                    int nComps = vevents.size() + vtodos.size();
                    if (nComps == 0) {
                        System.err.println("warning: calendar: no vevents/vtodo");
                        return null;
                    }
                    if (nComps > 1) {
                        System.err.println(
                              "warning: calendar: too many components");
                        return null;
                    }
                    return ret;
                } catch (ParserException e) {
                    System.err.println(
                          "warning: parsing calendar: " + e.getMessage());
                    return null;
                } finally {
                    if (istream != null)
                        istream.close();
                }
            }
        }
        return null;
    }
    
    // Return the Outlook message class based on an iCalendar object.
    
    private static
    final String getCalendarClass(Calendar cal)
        throws MessagingException, IOException {

        // Shortcut if no calendar is defined.
        
        if (cal == null)
            return null;
        
        // Determine the method.
        
        Method method = cal.getMethod();
        
        // Check if we have an event component.
        
        Component comp = cal.getComponent("VEVENT");
        if (comp != null) {

            // Do the low-hanging fruit: cancel and request.
            
            if (method == Method.REQUEST)
                return MIMECVT.MsgClassMeetingRequest;
            
            if (method == Method.CANCEL)
                return MIMECVT.MsgClassMeetingCanceled;
            
            // Do the conditional case - a reply.
            
            if (method == Method.REPLY) {
                
                // Get the attendee.
                
                Attendee att =
                    (Attendee) comp.getProperty("ATTENDEE");
                if (att == null) {
                    System.err.println("warning: calendar: no attendee");
                    return null;
                }
                
                PartStat stat = (PartStat) att.getParameter("PARTSTAT");
                if (stat == null) {
                    System.err.println("warning: calendar: not partstat");
                    return null;
                }
                if (stat == PartStat.ACCEPTED)
                    return MIMECVT.MsgClassMeetingRespPos;
                if (stat == PartStat.DECLINED)
                    return MIMECVT.MsgClassMeetingRespNeg;
                if (stat == PartStat.TENTATIVE)
                    return MIMECVT.MsgClassMeetingRespTent;
                System.err.println("warning: calendar: reply: unknown partstat");
                return null;
            }
            
            System.err.println("warning: calendar: unknown method");
            return null;
        }
        
        // Check if we have a todo component.
        
        comp = cal.getComponent("VTODO");
        return null;
    }
    
    // Initialize the named property tags.

    void initNamedProps()
        throws MAPIException {

        // The tags array follows the order produced by MIMECVT.initNamedProps and is read by its
        // IDX_ positions.
        int tags[] = MIMECVT.initNamedProps(msgo);

        PR_Appointment_dispidStart = tags[MIMECVT.IDX_START];
        PR_Appointment_dispidEnd = tags[MIMECVT.IDX_END];
        PR_Appointment_dispidLocation = tags[MIMECVT.IDX_LOCATION];
        PR_Calendar_dispstrSequence = tags[MIMECVT.IDX_SEQUENCE];
        PR_Outlook_dispidGlobalObjectId = tags[MIMECVT.IDX_GLOBALOBJECTID];
        PR_Outlook_dispidInstanceId = tags[MIMECVT.IDX_INSTANCEID];
        PR_Outlook_dispidLocation2 = tags[MIMECVT.IDX_LOCATION2];
        PR_Appointment_MeetingStatus = tags[MIMECVT.IDX_MEETINGSTATUS];
        PR_Outlook_dispidUnknownTime1 = tags[MIMECVT.IDX_UNKNOWNTIME1];
    }

    /**
     * Adds one recipient per ATTENDEE in a single ModifyRecipients call. The address is the
     * scheme-specific part of the calendar address, so "mailto:x" yields "x"; CN supplies the
     * display name, falling back to that address; ROLE and PARTSTAT are mapped to recipient type
     * and tracking status by MIMECVT. An attendee without a calendar address throws, and no
     * recipients from this component are added in that case.
     */
    void addAttendeesAsRecipients(Component comp)
        throws MAPIException, MessagingException {
        
        PropertyList properties = comp.getProperties("ATTENDEE");
        int size = properties.size();
        ADRLIST mods = new ADRLIST(size);

        for (int i = 0; i < size; i++) {
            SPropValue props[] = SPropValue.HrAllocPropArray(6);
            Attendee att = (Attendee) properties.get(i);
            URI mailto = att.getCalAddress();
            Parameter cn = att.getParameter(Parameter.CN);
            PartStat stat = (PartStat) att.getParameter(Parameter.PARTSTAT);
            Role role = (Role) att.getParameter(Parameter.ROLE);
            if (mailto == null)
                throw new MessagingException(
                          "calendar: mailto missing");
            String mailtostr = mailto.getSchemeSpecificPart();
            String cnstr = (cn == null) ? mailtostr : cn.getValue();

            props[0].ulPropTag = JUMAPI.PR_ADDRTYPE_W;
            props[0].Value.lpszW = "SMTP";

            props[1].ulPropTag = JUMAPI.PR_EMAIL_ADDRESS_W;
            props[1].Value.lpszW = mailtostr;

            props[2].ulPropTag = JUMAPI.PR_DISPLAY_NAME_W;
            props[2].Value.lpszW = cnstr;

            props[3].ulPropTag = JUMAPI.PR_RECIPIENT_TYPE;
            props[3].Value.l = MIMECVT.role2recipType(role);

            props[4].ulPropTag = OUTLOOK.PR_RECIPIENT_TRACKSTATUS;
            props[4].Value.l = MIMECVT.partStat2trackStatus(stat);

            props[5].ulPropTag = JUMAPI.PR_ENTRYID;
            // A one-off entry ID is built from the name and address instead of being resolved
            // through the session, unlike the header recipients.
            props[5].Value.bin = MIMECVT.getOneOff(cnstr, mailtostr);

            mods.aEntries[i].rgPropVals = props;
        }

        msgo.ModifyRecipients(JUMAPI.MODRECIP_ADD, mods);
    }
    
    // Set the mapi properties for an ipm.meeting.

    private void setMeetingStandardProps(VEvent vev)
            throws MAPIException, MessagingException, IOException {
        
        // Initialize and set a few standard properties.

        initNamedProps();
        setStandardProps();
        
        // Summary -> Subject
        
        Summary summary = vev.getSummary();
        if (summary != null) {
            aprops[cprops].ulPropTag = JUMAPI.PR_SUBJECT_W;
            aprops[cprops].Value.lpszW = summary.getValue();
            cprops++;
        }
        
        // Creation time.
        
        Created dtcreated = vev.getCreated();
        if (dtcreated != null) {
            aprops[cprops].ulPropTag = JUMAPI.PR_CREATION_TIME;
            aprops[cprops].Value.ft = new FILETIME(dtcreated.getDate());
            cprops++;
        }
        
        // Start time.
        
        DtStart dtstart = vev.getStartDate();
        if (dtstart != null) {
            aprops[cprops].ulPropTag = PR_Appointment_dispidStart;
            aprops[cprops].Value.ft = new FILETIME(dtstart.getDate());
            cprops++;
        }
        
        // End time.
        
        DtEnd dtend = vev.getEndDate(true);
        if (dtend != null) {
            aprops[cprops].ulPropTag = PR_Appointment_dispidEnd;
            aprops[cprops].Value.ft = new FILETIME(dtend.getDate());
            cprops++;
        }
        
        // Location.
        
        Location location = vev.getLocation();
        if (location != null) {
            aprops[cprops].ulPropTag = PR_Appointment_dispidLocation;
            aprops[cprops].Value.lpszW = location.getValue();
            cprops++;
            // The location is written under both location tags with the same value.
            aprops[cprops].ulPropTag = PR_Outlook_dispidLocation2;
            aprops[cprops].Value.lpszW = location.getValue();
            cprops++;
        }
        
        // Sequence number.
        
        Sequence sequence = vev.getSequence();
        if (sequence != null) {
            aprops[cprops].ulPropTag = PR_Calendar_dispstrSequence;
            aprops[cprops].Value.l = sequence.getSequenceNo();
            // A cancellation is written with the sequence raised by one, so SEQUENCE 2 becomes 3.
            if (MIMECVT.isMeetingCanceled(msgc))
                aprops[cprops].Value.l++;
            cprops++;
        }
        
        // Global object id and instance id.
        
        Uid uid = vev.getUid();
        if (uid != null) {
            // The same UID bytes serve as both the global object ID and the instance ID.
            byte bytes[] = MIMECVT.uid2bytes(uid);
            
            aprops[cprops].ulPropTag = PR_Outlook_dispidGlobalObjectId;
            aprops[cprops].Value.bin = new SBinary(bytes);
            cprops++;
            
            aprops[cprops].ulPropTag = PR_Outlook_dispidInstanceId;
            aprops[cprops].Value.bin = new SBinary(bytes);
            cprops++;
        }
    }

    /**
     * Completes a meeting item whose class is already in msgc. Requests and cancellations take the
     * body from DESCRIPTION and their recipients from ATTENDEE lines; responses take the body from
     * COMMENT, or an empty body, and their recipients from the mail headers. All accumulated
     * properties are then flushed together.
     */
    private void convertTo_IPM_Meeting(Calendar calendar)
        throws MAPIException, MessagingException, IOException {

        // Get the event component.

        VEvent vev = (VEvent) calendar.getComponent("VEVENT");

        // Initialize standard properties.

        setMeetingStandardProps(vev);

        // Set recipients. Handle request and cancel first.
        
        if (MIMECVT.isMeetingRequest(msgc) || MIMECVT.isMeetingCanceled(msgc)) {
            
            // Owner appointment id
            
            aprops[cprops].ulPropTag = JUMAPI.PR_OWNER_APPT_ID;
            // Owner appointment ID is set to -1 for both requests and cancellations.
            aprops[cprops].Value.l = -1;
            cprops++;
            
            // Response requested
            
            if (MIMECVT.isMeetingRequest(msgc)) {
                aprops[cprops].ulPropTag = JUMAPI.PR_RESPONSE_REQUESTED;
                aprops[cprops].Value.b = 1;
                cprops++;
            }
            
            // Meeting cancelled.

            if (MIMECVT.isMeetingCanceled(msgc)) {
                aprops[cprops].ulPropTag = PR_Appointment_MeetingStatus;
                // Cancellations write the value 7 to the meeting-status named property.
                aprops[cprops].Value.l = 7;
                cprops++;
            }
            
            // DESCRIPTION -> BODY

            Description description = vev.getDescription();
            if (description != null)
                addStringAsBodyAndRTF(description.getValue());

            // Recipients.
            
            addAttendeesAsRecipients(vev);
        } else if (MIMECVT.isMeetingResponse(msgc)) {
            // Responses record the mail's sent date in the time named property, or the current
            // time when the Date header is missing or unparsable.
            Date date = msgi.getSentDate();
            if (date != null) {
                aprops[cprops].ulPropTag = PR_Outlook_dispidUnknownTime1;
                aprops[cprops].Value.ft = new FILETIME(date);
                cprops++;
            } else {
                aprops[cprops].ulPropTag = PR_Outlook_dispidUnknownTime1;
                aprops[cprops].Value.ft = new FILETIME(new Date());
                cprops++;
            }
            Comment comment = (Comment) vev.getProperty("COMMENT");
            if (comment != null)
                addStringAsBodyAndRTF(comment.getValue());
            else
                addStringAsBodyAndRTF("");
            // Must come after the other entries in this branch because it appends the three to-me
            // flags to the same accumulator.
            setRecipients();
        }

        // Set all accumulated Mapi properties.

        msgo.SetProps(aprops);
        // Reset so that later setters start on an empty accumulator, for example when another
        // calendar part is converted later.
        cprops = 0;
    }

    /**
     * Fixes the class to a plain note before setStandardProps writes PR_MESSAGE_CLASS_W, then adds
     * header recipients and flushes. It is used both as the fallback at the end of
     * convert_Unstructured and when a calendar part fails to yield a meeting.
     */
    private void convertTo_IPM_Note()
        throws MAPIException, MessagingException, IOException {
        
        msgc = MIMECVT.MsgClassNote;
        setStandardProps();
        
        // Recipients.
        
        setRecipients();
        
        // Set all accumulated Mapi properties.

        msgo.SetProps(aprops);
        cprops = 0;
    }

    private void convert_Unstructured()
        throws MAPIException, MessagingException, IOException {
        
        // Add all parts as body or attachments.

        addMimePart(msgi, true);
        // A successful meeting conversion or a failed calendar part has already set msgc, and in
        // both cases SetProps has already run, so the note is built only when neither happened.
        if (msgc == null)
            convertTo_IPM_Note();
    }
    
    /**
     * A malformed Content-Disposition is reported and treated as absent, so the part then counts
     * as inline.
     */
    private
    String getDisposition(MimePart part)
        throws MessagingException {

        try {
            return part.getDisposition();
        } catch (MessagingException e) {
            System.err.println("warning: unknown Content-Disposition");
            return null;
        }
    }
    
    /**
     * Only an explicit disposition other than "inline" makes a part non-inline; a missing one
     * counts as inline.
     */
    private
    boolean isInline(MimePart part)
        throws MessagingException {
        
        String disp = getDisposition(part);
        
        if (disp != null && !disp.equalsIgnoreCase("inline"))
            return false;
        return true;
    }

    /**
     * The text, HTML and calendar tests require an inline disposition, so a part marked as an
     * attachment is never taken as the body even when its type matches.
     */
    private
    boolean isTextPart(MimePart part)
        throws MessagingException {
        
        if (!isInline(part))
            return false;
        return isBaseType(part, "text/plain");
    }

    private
    boolean isHtmlPart(MimePart part)
        throws MessagingException {
        
        if (!isInline(part))
            return false;
        return isBaseType(part, "text/html");
    }

    private
    boolean isCalendarPart(MimePart part)
        throws MessagingException {
        
        if (!isInline(part))
            return false;
        return isBaseType(part, "text/calendar");
    }
    
    private
    boolean isMultiPart(MimePart part)
        throws MessagingException {
        
        ContentType ct = getContentType(part);
        return ct.getPrimaryType().equalsIgnoreCase("multipart");
    }

    /**
     * Dispatches one part. Multiparts recurse, and message/rfc822 is always embedded, even where a
     * body could still be taken. Once a body exists, or when maybeBody is false, other parts
     * become attachments; otherwise the first inline text/plain, text/html or text/calendar part
     * becomes the body, and anything else is attached.
     */
    private
    void addMimePart(MimePart part, boolean maybeBody)
        throws MAPIException, MessagingException, IOException {

        ContentType ct = getContentType(part);
        if (ct.getPrimaryType().equalsIgnoreCase("multipart"))
            addMimeMultipart((MimeMultipart) part.getContent(), maybeBody);
        else {
            if (ct.getBaseType().equalsIgnoreCase("message/rfc822"))
                addMessageRfc822((MimeMessage) part.getContent());
            else if (hasBody || !maybeBody)
                addPartAsAttachment(part);
            else {
                if (isTextPart(part))
                    addTextPartAsBody(part);
                else if (isHtmlPart(part))
                    addHtmlPartAsBody(part);
                else if (isCalendarPart(part))
                    addCalendarPartAsBody(part);
                else
                    addPartAsAttachment(part);
            }
        }
    }

    /**
     * Alternative and appledouble get special handling; every other subtype, such as related or
     * mixed, is treated as mixed.
     */
    private
    void addMimeMultipart(MimeMultipart mpart, boolean maybeBody)
        throws MAPIException, MessagingException, IOException {

        ContentType ct = getContentType(mpart.getContentType());
        String subtype = ct.getSubType();
        if (subtype.equalsIgnoreCase("alternative"))
            addMimeMultipartAlternate(mpart, maybeBody);
        else if (subtype.equalsIgnoreCase("appledouble"))
            addMimeMultipartAppleDouble(mpart, maybeBody);
        else
            addMimeMultipartMixed(mpart, maybeBody);
    }
    
    /**
     * A well-formed appledouble has exactly two parts; only the second one, the data fork, is
     * converted, and the first one is dropped.
     */
    private
    void addMimeMultipartAppleDouble(MimeMultipart mpart, boolean maybeBody)
        throws MAPIException, MessagingException, IOException {
        
        // We only accept the second part, the datafork.
        
        if (mpart.getCount() == 2)
            addMimePart((MimePart) mpart.getBodyPart(1), maybeBody);
        else {
            System.err.println("warning: malformed multipart/appledouble.");
            addMimeMultipartMixed(mpart, maybeBody);
        }
    }
    
    /**
     * Processes parts in order, so the first body-capable part wins and the rest become
     * attachments through the hasBody check.
     */
    private
    void addMimeMultipartMixed(MimeMultipart mpart, boolean maybeBody)
        throws MAPIException, MessagingException, IOException {

        for (int i = 0; i < mpart.getCount(); i++)
            addMimePart((MimePart) mpart.getBodyPart(i), maybeBody);
    }

    /**
     * Result of getAlternates: the last part found of each kind, plus a flag for structures that
     * cannot safely be reduced to one body.
     */
    class Alternates {
        
        boolean isStrange = false;
        MimePart txtPart = null;
        MimePart htmlPart = null;
        MimePart calPart = null;
        MimePart multiPart = null;
    }
    
    // Returns a descriptor of a multipart/alternate structure. Strange
    // structures are analyzed and reported to be strange for better
    // matching.
    
    private
    Alternates getAlternates(MimeMultipart mpart)
        throws MessagingException {
        
        // With several parts of the same kind, the later one overwrites the earlier, so the last
        // such part is kept. The structure is strange when dispositions differ (a missing one
        // counts as "inline") or when no text, HTML, calendar or multipart part is found, for
        // example when every part is marked as an attachment.
        String lastDisposition = null;
        boolean found = false;
        Alternates ret = new Alternates();
        for (int i = 0; i < mpart.getCount(); i++) {
            MimePart part = (MimePart) mpart.getBodyPart(i);
            String disp = getDisposition(part);
            
            // Canonicalize missing disposition
            
            if (disp == null)
                disp = "inline";
            
            // Check if dispositions are all the same.
            
            if (lastDisposition == null)
                lastDisposition = disp;
            else {
                if (!lastDisposition.equalsIgnoreCase(disp))
                    ret.isStrange = true;
            }
            
            // Analyze part.
            
            if (isTextPart(part)) {
                ret.txtPart = part;
                found = true;
            } else if (isHtmlPart(part)) {
                ret.htmlPart = part;
                found = true;
            } else if (isCalendarPart(part)) {
                ret.calPart = part;
                found = true;
            } else if (isMultiPart(part)) {
                ret.multiPart = part;
                found = true;
            }
        }
        
        // Check if we found anything
        
        ret.isStrange = ret.isStrange || !found;
        
        return ret;
    }

    /**
     * Picks one representation instead of storing every alternative: calendar first, then a nested
     * multipart, then HTML, then plain text. A strange structure, or a body that already exists,
     * makes every alternative an attachment instead; in the strange case maybeBody is forced to
     * false for all of them.
     */
    private
    void addMimeMultipartAlternate(MimeMultipart mpart, boolean maybeBody)
        throws MAPIException, MessagingException, IOException {

        if (hasBody || !maybeBody)
            addMimeMultipartMixed(mpart, maybeBody);
        else {

            // Check if there is a text or html part we should use for
            // the body only.

            Alternates alts = getAlternates(mpart);
            if (alts.isStrange) {
                addMimeMultipartMixed(mpart, false);
            } else if (alts.calPart != null) {

                // This case will be handled depended on the class 
                // of the meeting (meeting request, response or cancellation).

                addCalendarPartAsBody(alts.calPart);

                // If the calendar did not yield a meeting, use the html
                // or text part as the body.
                
                if (!MIMECVT.isMeeting(msgc)) {
                    if (alts.htmlPart != null)
                        addHtmlPartAsBody(alts.htmlPart);
                    else if (alts.txtPart != null)
                        addTextPartAsBody(alts.txtPart);
                }
            } else if (alts.multiPart != null) {
                
                // Recursively.
                
                addMimePart(alts.multiPart, maybeBody);
            } else if (alts.htmlPart != null) {
                addHtmlPartAsBody(alts.htmlPart);
            } else if (alts.txtPart != null) {
                addTextPartAsBody(alts.txtPart);
            }
        }
    }
    
    /**
     * Embeds a message as an attachment by creating an attachment with the embedded-message
     * method, opening its data object as a new IMessage and converting into it with a fresh
     * instance. The inner message is saved before the attachment, and both are closed even on
     * failure. The nested conversion has no receiving mailbox, so its to-me flags are false.
     */
    private
    void addMessageRfc822(MimeMessage mimemsg)
        throws MAPIException, MessagingException {

        IAttach attach = null;
        IMessage mapimsg = null;
        try {
            SPropValue prop = new SPropValue();
            attach = msgo.CreateAttach(null, 0).lpAttach;
            prop.ulPropTag = JUMAPI.PR_ATTACH_METHOD;
            prop.Value.l = JUMAPI.ATTACH_EMBEDDED_MSG;
            attach.HrSetOneProp(prop);
            mapimsg = (IMessage) attach.OpenProperty(
                                        JUMAPI.PR_ATTACH_DATA_OBJ,
                                        JUMAPI.IID_IMessage,
                                        0,
                                        JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);
            new Cvt2MAPI(mimemsg, mapimsg);
            mapimsg.SaveChanges(0);
            attach.SaveChanges(0);
        } finally {
            if (mapimsg != null)
                mapimsg.close();
            if (attach != null)
                attach.close();
        }
    }
    
    /**
     * hasBody is set before reading, so a part that fails partway still blocks later parts from
     * becoming the body. The part's content is decoded with the charset chosen by getCharset.
     */
    private
    void addTextPartAsBody(MimePart part)
        throws MAPIException, MessagingException, IOException {
        InputStreamReader reader = null;
        try {
            hasBody = true;
            reader = new InputStreamReader(part.getInputStream(), getCharset(part));
            addReaderAsBodyAndRTF(reader);
        } finally {
            if (reader != null)
                reader.close();
        }
    }
    
    /**
     * Used for calendar DESCRIPTION and COMMENT text; unlike the MIME body paths, it does not set
     * hasBody.
     */
    private
    void addStringAsBodyAndRTF(String text)
        throws MAPIException, MessagingException, IOException {

        addReaderAsBodyAndRTF(new StringReader(text));
    }

    /**
     * Writes the same text twice in one pass over the reader: as UTF-16 big-endian without a
     * byte-order mark for PR_BODY_W, and through RTFWriter for PR_RTF_COMPRESSED. Both outputs are
     * staged in temporary data sources because PutData reads from an InputStream, and each writer
     * must be closed before its data source is read back.
     */
    private
    void addReaderAsBodyAndRTF(Reader reader)
        throws MAPIException, MessagingException, IOException {
        
        IStream strmtxt = null;
        TempDataSource dstxt = null;
        OutputStreamWriter wrtxt = null;
        InputStream istxt = null;
        
        IStream strmrtf = null;
        TempDataSource dsrtf = null;
        RTFWriter wrrtf = null;
        InputStream isrtf = null;
        
        try {
            
            // Open the property streams and temporary data sources.
    
            strmtxt = (IStream) msgo.OpenProperty(
                                       JUMAPI.PR_BODY_W,
                                       null,
                                       0,
                                       JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);
            dstxt = new TempDataSource();
            wrtxt = new OutputStreamWriter(
                            dstxt.getOutputStream(),
                            "UnicodeBigUnmarked");
            strmrtf = (IStream) msgo.OpenProperty(
                                       JUMAPI.PR_RTF_COMPRESSED,
                                       null,
                                       0,
                                       JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);
            dsrtf = new TempDataSource();
            wrrtf = new RTFWriter(dsrtf.getOutputStream(), RTFWriter.SOURCE_TEXT);
            
            // Copy the text.

            char buf[] = new char[4096];
            int len;
            while ((len = reader.read(buf)) != -1) {
                wrtxt.write(buf, 0, len);
                wrrtf.write(buf, 0, len);
            }
            
            // Flush and close the temporary streams.

            wrtxt.flush();
            wrtxt.close();
            istxt = dstxt.getInputStream();
            strmtxt.PutData(istxt);
            
            wrrtf.flush();
            wrrtf.close();
            isrtf = dsrtf.getInputStream();
            strmrtf.PutData(isrtf);
            
            // Set some extra rtf properties.
            
            setRTFExtraProps();
        } finally {
            if (wrtxt != null)
                wrtxt.close();
            if (istxt != null)
                istxt.close();
            if (strmtxt != null)
                strmtxt.close();
            
            if (wrrtf != null)
                wrrtf.close();
            if (isrtf != null)
                isrtf.close();
            if (strmrtf != null)
                strmrtf.close();
        }
    }
    
    /**
     * Marks the RTF as matching the body and records UTF-8 as the internet code page; both body
     * writers call it after the streams are stored.
     */
    private
    void setRTFExtraProps()
        throws MAPIException {
        
        SPropValue props[] = SPropValue.HrAllocPropArray(2);
        props[0].ulPropTag = JUMAPI.PR_RTF_IN_SYNC;
        props[0].Value.b = 1;
        props[1].ulPropTag = OUTLOOK.PR_INTERNET_CPID;
        props[1].Value.l = COMMON.CP_UTF8;
        msgo.SetProps(props);
    }
    
    /**
     * Converts HTML in two passes over the part's content. The first pass extracts plain text as
     * UTF-8 into PR_BODY_A. The second pass writes RTF with \fromhtml1 that encapsulates the
     * original HTML followed by the extracted text. The temporary text is read twice, once into
     * the RTF and once into the body, and hasBody is set only after both property streams are
     * filled.
     */
    private
    void addHtmlPartAsBody(MimePart part)
        throws MAPIException, MessagingException, IOException {
        
        IStream strmtxt = null;
        IStream strmrtf = null;
        TempDataSource dstxt = new TempDataSource();
        TempDataSource dsrtf = new TempDataSource();
        InputStream ishtml = null;
        String charset = getCharset(part);
        OutputStream ostxt = null;
        OutputStream osrtf = null;
        InputStream istxt = null;
        InputStream isrtf = null;
        HTMLParser parser = null;
        RTFWriter writer = null;
        try {
                        
            // Open the property streams.
    
            strmtxt = (IStream) msgo.OpenProperty(
                                       JUMAPI.PR_BODY_A,
                                       null,
                                       0,
                                       JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);
            strmrtf = (IStream) msgo.OpenProperty(
                                       JUMAPI.PR_RTF_COMPRESSED,
                                       null,
                                       0,
                                       JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);

            // First pass. Extract text.
    
            ishtml = part.getInputStream();
            parser = new HTMLParser(ishtml, charset);
            ostxt = dstxt.getOutputStream();
            // When the first extraction returns false, the stream is reopened and parsed again
            // with the flag set to true, writing into the same output.
            if (!parser.writeTextTo(ostxt, "utf-8", false)) {
                ishtml.close();
                ishtml = part.getInputStream();
                parser = new HTMLParser(ishtml, charset);
                parser.writeTextTo(ostxt, "utf-8", true);
            }
                        
            // Flush input and output stream.
    
            ishtml.close();
            ishtml = null;
            ostxt.flush();
            ostxt.close();
            ostxt = null;
            
            // Second pass. Write rtf.
    
            osrtf = dsrtf.getOutputStream();
            writer = new RTFWriter(osrtf, "\\fromhtml1");
            ishtml = part.getInputStream();
            writer.beginHTML();
            // Without a declared charset, the RTF pass uses the charset the HTML parser detected,
            // mapped by MIMECVT, instead of the default returned by getCharset.
            if (hasNoCharset(part))
                charset = MIMECVT.mapCharsetName(parser.getCharset());
            writer.slurpStream(ishtml, charset);
            writer.endHTML();
            
            // Flush input and output stream.
    
            ishtml.close();
            ishtml = null;
            
            // Copy the text to the mapi stream rtf.
            
            istxt = dstxt.getInputStream();
            writer.beginRTF();
            writer.slurpStream(istxt, "utf-8");
            writer.endRTF();
            istxt.close();
            istxt = null;
            writer.flush();
            writer.close();
            
            // Copy the text to the mapi text stream.
            
            istxt = dstxt.getInputStream();
            isrtf = dsrtf.getInputStream();
            strmtxt.PutData(istxt);
            strmrtf.PutData(isrtf);
            hasBody = true;
            
            // Set some extra rtf properties.
            
            setRTFExtraProps();
        } finally {
            if (ishtml != null)
                ishtml.close();
            if (ostxt != null)
                ostxt.close();
            if (osrtf != null)
                osrtf.close();
            if (istxt != null)
                istxt.close();
            if (isrtf != null)
                isrtf.close();
            if (strmtxt != null)
                strmtxt.close();
            if (strmrtf != null)
                strmrtf.close();
        }
    }

    // Come here if the body of the message is a meeting request,
    // response or cancellation item.
    
    private
    void addCalendarPartAsBody(MimePart part)
        throws MAPIException, MessagingException, IOException {
        
        Calendar calendar = getCalendarFromPart(part);
        String msgclass = getCalendarClass(calendar);
        if (msgclass != null) {
            
            // Save the class. Convert to meeting class.
            
            msgc = msgclass;
            hasBody = true;
            convertTo_IPM_Meeting(calendar);
        } else {
            addPartAsAttachment(part);
            convertTo_IPM_Note();
        }
    }

    // Save a MimePart as an attachment.

    private
    void addPartAsAttachment(MimePart part)
        throws MAPIException, MessagingException, IOException {

        IAttach attach = null;
        IStream strm = null;
        InputStream istream = null;
        ContentType ct = getContentType(part);
        try {
            SPropValue aprops[] = SPropValue.HrAllocPropArray(10);
            int cprops = 0;

            attach = msgo.CreateAttach(null, 0).lpAttach;

            aprops[cprops].ulPropTag = JUMAPI.PR_ATTACH_METHOD;
            aprops[cprops].Value.l = JUMAPI.ATTACH_BY_VALUE;
            cprops++;

            String filename = getFileName(part);
            aprops[cprops].ulPropTag = JUMAPI.PR_ATTACH_FILENAME_W;
            aprops[cprops].Value.lpszW = filename;
            cprops++;

            aprops[cprops].ulPropTag = JUMAPI.PR_ATTACH_LONG_FILENAME_W;
            aprops[cprops].Value.lpszW = filename;
            cprops++;

            String value = part.getContentID();
            if (value != null) {
                aprops[cprops].ulPropTag = OUTLOOK.PR_ATTACH_CONTENT_ID_W;
                aprops[cprops].Value.lpszW = value;
                cprops++;
            }

            value = ct.getBaseType();
            if (value != null) {
                aprops[cprops].ulPropTag = JUMAPI.PR_ATTACH_MIME_TAG_W;
                aprops[cprops].Value.lpszW = value;
                cprops++;
            }

            value = getDisposition(part);
            if (value != null) {
                aprops[cprops].ulPropTag = OUTLOOK.PR_ATTACH_DISPOSITION_W;
                aprops[cprops].Value.lpszW = value;
                cprops++;
            }

            attach.SetProps(aprops);

            strm = (IStream) attach.OpenProperty(
                                     JUMAPI.PR_ATTACH_DATA_BIN,
                                     null,
                                     0,
                                     JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);

            istream = part.getInputStream();
            strm.PutData(istream);

            attach.SaveChanges(0);
        } finally {
            if (istream != null)
                istream.close();
            if (strm != null)
                strm.close();
            if (attach != null)
                attach.close();
        }
    }

    /**
     * Maps the charset parameter through MIMECVT and then to a Java name, and probes it by
     * encoding a sample string. A charset Java does not support is replaced, with a warning, by
     * the mapping of windows-1252.
     */
    private
    String getCharset(ContentType ct)
        throws MessagingException {

        String ret;
        ret = ct.getParameter("charset");
        ret = MIMECVT.mapCharsetName(ret);
        ret = javax.mail.internet.MimeUtility.javaCharset(ret);
        try {
            "this is a test".getBytes(ret);
        } catch (UnsupportedEncodingException e) {
            System.err.println("warning: bad encoding " + ret);
            ret = MIMECVT.mapCharsetName("windows-1252");
            ret = javax.mail.internet.MimeUtility.javaCharset(ret);
        }
        return ret;
    }
    
    private
    String getCharset(MimePart part)
        throws MessagingException {
        
        return getCharset(getContentType(part));
    }

    /**
     * Only reports whether the parameter is absent; an unsupported but present charset still
     * counts as declared.
     */
    private
    boolean hasNoCharset(ContentType ct)
        throws MessagingException {

        if (ct.getParameter("charset") == null)
            return true;
        return false;
    }

    private
    boolean hasNoCharset(MimePart part)
        throws MessagingException {

        return hasNoCharset(getContentType(part));
    }

    /**
     * Decodes RFC 2047 encoded words in the raw name; when the encoding is unsupported, the
     * undecoded name is kept.
     */
    private
    String getFileName(MimePart part)
        throws MessagingException {

        String filename;

        filename = getFileNameRaw(part);
        try {
            return javax.mail.internet.MimeUtility.decodeText(filename);
        } catch (java.io.UnsupportedEncodingException e) {
            return filename;
        }
    }

    /**
     * Looks for a name in this order: Content-Type name, Content-Type filename,
     * Content-Disposition name, Content-Disposition filename. Otherwise the name is synthesized.
     * Example: the first unnamed text/html part with disposition attachment and no charset becomes
     * "text_us-ascii_1.html", and an unnamed image/jpeg that follows becomes "image2.jpg". A
     * malformed disposition only triggers a warning and falls through to synthesis.
     */
    private
    String getFileNameRaw(MimePart part)
        throws MessagingException {

        String name;
        String suffix;

        ContentType ct = getContentType(part);

        // name="name" takes precedence over filename="filename".

        name = ct.getParameter("name");
        if (name != null)
            return name;

        name = ct.getParameter("filename");
        if (name != null)
            return name;

        String dispstr = getHeaderField(part, "Content-Disposition");
        if (dispstr != null) {
            int pos;
            if ((pos = dispstr.indexOf(';')) != -1) {
                try {
                    // Parsing starts at the first ';', so the ParameterList sees only the
                    // parameters after the disposition type.
                    ParameterList parms =
                        new ParameterList(dispstr.substring(pos));
                    name = parms.get("name");
                    if (name != null)
                        return name;
                    name = parms.get("filename");
                    if (name != null)
                        return name;
                } catch (javax.mail.internet.ParseException e) {
                    System.err.print("warning: malformed Content-Disposition: ");
                    System.err.println(dispstr);
                }
            }
        }

        //  If we have a delivery-status, name this part accordingly.

        if (ct.getBaseType().equalsIgnoreCase("message/delivery-status"))
            return "delivery-status.txt";

        //  Make up a filename from the media type.

        String pri = ct.getPrimaryType();
        String sub = ct.getSubType();

        if (pri.equalsIgnoreCase("text")) {
            String charset = ct.getParameter("charset");
            String disp = getDisposition(part);
            if (disp == null)
                disp = "inline";
            if (charset == null)
                charset = "us-ascii";
            if (disp.equalsIgnoreCase("inline"))
                name = "inline";
            else
                name = "text";
            name += '_';
            name += charset;
            name += '_';
            if (sub.equalsIgnoreCase("html"))
                suffix = "html";
            else
                suffix = "txt";
        } else if (pri.equalsIgnoreCase("message")) {
            name = "msg";
            suffix = "txt";
        } else if (pri.equalsIgnoreCase("image")) {
            name = "image";
            if (sub.equalsIgnoreCase("gif"))
                suffix = "gif";
            else if (sub.equalsIgnoreCase("jpeg"))
                suffix = "jpg";
            else if (sub.equalsIgnoreCase("tiff"))
                suffix = "tiff";
            else
                suffix = "dat";
        } else {
            name = "binary";
            suffix = "dat";
        }

        name += Integer.toString(++noNameAtt);
        name += '.';
        name += suffix;
        return name;
    }

    /**
     * Only the first occurrence of a header is used. It is unfolded and RFC 2047-decoded; an
     * unsupported encoding returns the raw first value, and a missing header returns null.
     */
    private
    static String getHeaderField(InternetHeaders hdrs, String field)
        throws MessagingException {

        String vals[] = hdrs.getHeader(field);
        try {
            return (vals == null) ?
                    null :
                    javax.mail.internet.MimeUtility.
                        decodeText(javax.mail.internet.MimeUtility.unfold(vals[0]));
        } catch (java.io.UnsupportedEncodingException e) {
            return vals[0];
        }
    }

    private
    static String getHeaderField(MimePart part, String field)
        throws MessagingException {

        String vals[] = part.getHeader(field);
        try {
            return (vals == null) ?
                    null :
                    javax.mail.internet.MimeUtility.
                        decodeText(javax.mail.internet.MimeUtility.unfold(vals[0]));
        } catch (java.io.UnsupportedEncodingException e) {
            return vals[0];
        }
    }

    private
    String getHeaderField(String field) throws MessagingException {

        return getHeaderField(msgi, field);
    }
    
    /**
     * Appends up to 25 entries to the shared accumulator without flushing it. It writes msgc, so
     * the class must be final when it runs; because PR_MESSAGE_CLASS_W is written here, a report
     * or meeting path that calls it before setting msgc would store null as the class.
     */
    private
    void setStandardProps()
        throws MAPIException, MessagingException {
        
        // Initialize a few standard properties. These are relevant
        // for all message classes.
        
        setDeliveryDate();
        setDate();
        setMsgID();
        setInReplyToID();
        setSubject();
        setThreadTopic();
        setThreadIndex();

        setKeywords();
        setReadReceipt();
        setFromSender();
        setImportance();
        setSensitivity();
        setAutoForwarded();
        setReceivedBy();
        
        aprops[cprops].ulPropTag = JUMAPI.PR_RTF_IN_SYNC;
        aprops[cprops].Value.b = 1;
        cprops++;
        
        aprops[cprops].ulPropTag = JUMAPI.PR_MESSAGE_CLASS_W;
        aprops[cprops].Value.lpszW = msgc;
        cprops++;
    }
    
    private
    void setDeliveryDate() {
        
        // The delivery time is the moment of conversion, not a header value.
        aprops[cprops].ulPropTag = JUMAPI.PR_MESSAGE_DELIVERY_TIME;
        aprops[cprops].Value.ft = new FILETIME(new Date());
        cprops++;
    }

    private
    void setDate()
        throws MessagingException {
        
        // getSentDate returns null for a missing or unparsable Date header, and then no submit
        // time is written.
        Date date = msgi.getSentDate();
        if (date != null) {
            aprops[cprops].ulPropTag = JUMAPI.PR_CLIENT_SUBMIT_TIME;
            aprops[cprops].Value.ft = new FILETIME(date);
            cprops++;
        }
    }

    private
    void setMsgID()
        throws MessagingException {

        String msgid = msgi.getMessageID();
        if (msgid != null) {
            aprops[cprops].ulPropTag = OUTLOOK.PR_INTERNET_MESSAGE_ID_W;
            aprops[cprops].Value.lpszW = msgid;
            cprops++;
        }
    }

    private
    void setInReplyToID()
        throws MessagingException {

        // When In-Reply-To is missing, the whole References header value is used instead.
        String value = getHeaderField("In-Reply-To");
        if (value == null)
            value = getHeaderField("References");

        if (value != null) {
            aprops[cprops].ulPropTag = OUTLOOK.PR_IN_REPLY_TO_ID_W;
            aprops[cprops].Value.lpszW = value;
            cprops++;
        }
    }
    
    private
    void setSubject()
        throws MessagingException {

        String value = getHeaderField("Subject");
        if (value != null) {
            aprops[cprops].ulPropTag = JUMAPI.PR_SUBJECT_W;
            aprops[cprops].Value.lpszW = value;
            cprops++;
        }
    }

    private
    void setThreadTopic()
            throws MessagingException {

        String value = getHeaderField("Thread-Topic");
        if (value != null) {
            aprops[cprops].ulPropTag = JUMAPI.PR_CONVERSATION_TOPIC_W;
            aprops[cprops].Value.lpszW = value;
            cprops++;
        }
    }

    private
    void setThreadIndex()
            throws MessagingException {

        String value = getHeaderField("Thread-Index");
        if (value != null) {
            try {
                // The tag is written before decoding; if decoding throws, cprops is not
                // incremented, so the next setter overwrites this slot. The MIME decoder skips
                // characters outside the Base64 alphabet, such as line breaks.
                aprops[cprops].ulPropTag = JUMAPI.PR_CONVERSATION_INDEX;
                aprops[cprops].Value.bin =
                    new SBinary(Base64.getMimeDecoder().decode(value));
                cprops++;
            } catch (IllegalArgumentException e) {
                System.err.println(
                   "warning: malfomed Thread-Index" + value);
            }
        }
    }

    /**
     * Registers or looks up the public-strings named property "Keywords" and retypes it as
     * multi-valued Unicode. The header is split at each single space, so "red blue" becomes two
     * values.
     */
    private
    void setKeywords()
        throws MAPIException, MessagingException {

        // locate the keywords header.

        String value = getHeaderField("Keywords");
        if (value != null) {
            
            // Prepare our keywords named property.
            
            MAPINAMEID mnids[] = new MAPINAMEID[1];
            mnids[0] = new MAPINAMEID();
            mnids[0].ulKind = JUMAPI.MNID_STRING;
            mnids[0].lpguid = JUMAPI.PS_PUBLIC_STRINGS;
            mnids[0].Kind.lpwstrName = "Keywords";
            int ulPropTag = msgo.GetIDsFromNames(mnids, JUMAPI.MAPI_CREATE).
                                aulPropTag[0];
                    
            // Use the multi-valued unicode string type.
            
            ulPropTag = JUMAPI.CHANGE_PROP_TYPE(ulPropTag, JUMAPI.PT_MV_UNICODE);
            
            // Set it
            
            aprops[cprops].ulPropTag = ulPropTag;
            aprops[cprops].Value.MVszW = value.split(" ");
            cprops++;
        }
    }
 
    private
    void setReadReceipt()
        throws MessagingException {

        // Only the presence of Disposition-Notification-To matters; its address is not used.
        String value = getHeaderField("Disposition-Notification-To");
        if (value != null) {
            aprops[cprops].ulPropTag = JUMAPI.PR_READ_RECEIPT_REQUESTED;
            aprops[cprops].Value.b = 1;
            cprops++;
        }
    }
    
    /**
     * Uses the first From address as the represented sender and the Sender header as the actual
     * sender. Unparsable headers only produce warnings and count as absent. When both headers name
     * the same address, ignoring case, the From object is reused so both sets of properties carry
     * the same display name; a missing Sender falls back to From, and with neither header no
     * sender properties are written.
     */
    private
    void setFromSender()
        throws MAPIException, MessagingException {
        
        InternetAddress from;
        InternetAddress sender;
        
        Address froms[] = null;
        from = null;
        sender = null;
        try {
            froms = msgi.getFrom();
        } catch (javax.mail.internet.AddressException e) {
            System.err.print("warning: ");
            System.err.println(e.getMessage());
        }
        if (froms != null && froms.length > 0)
            from = (InternetAddress) froms[0];
        try {
            sender = (InternetAddress) msgi.getSender();
        } catch (javax.mail.internet.AddressException e) {
            System.err.print("warning: ");
            System.err.println(e.getMessage());
        }
        if (from != null && sender != null &&
              sender.getAddress().equalsIgnoreCase(from.getAddress()))
            sender = from;
        
        // If no sender is given, take the from address as the sender.
        
        if (sender == null)
            sender = from;
        
        if (from != null) {
            ADDRESS adr = Resolve(from);
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENT_REPRESENTING_ADDRTYPE_W;
            aprops[cprops].Value.lpszW = adr.addrType;
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENT_REPRESENTING_EMAIL_ADDRESS_W;
            aprops[cprops].Value.lpszW = adr.internalAddress;
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENT_REPRESENTING_NAME_W;
            aprops[cprops].Value.lpszW = adr.displayName;
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENT_REPRESENTING_ENTRYID;
            aprops[cprops].Value.bin = new SBinary(adr.eid);
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENT_REPRESENTING_SEARCH_KEY;
            aprops[cprops].Value.bin = new SBinary(adr.searchKey);
            cprops++;
        }
        
        if (sender != null) {
            ADDRESS adr = Resolve(sender);
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENDER_ADDRTYPE_W;
            aprops[cprops].Value.lpszW = adr.addrType;
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENDER_EMAIL_ADDRESS_W;
            aprops[cprops].Value.lpszW = adr.internalAddress;
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENDER_NAME_W;
            aprops[cprops].Value.lpszW = adr.displayName;
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENDER_ENTRYID;
            aprops[cprops].Value.bin = new SBinary(adr.eid);
            cprops++;
    
            aprops[cprops].ulPropTag = JUMAPI.PR_SENDER_SEARCH_KEY;
            aprops[cprops].Value.bin = new SBinary(adr.searchKey);
            cprops++;
        }
    }
 
    private
    void setImportance()
        throws MessagingException {

        // Only high, normal and low are recognized, case-insensitively; any other value writes no
        // importance.
        String value = getHeaderField("importance");
        if (value != null) {
            if (value.equalsIgnoreCase("high")) {
                aprops[cprops].ulPropTag = JUMAPI.PR_IMPORTANCE;
                aprops[cprops].Value.l = JUMAPI.IMPORTANCE_HIGH;
                cprops++;
            } else if (value.equalsIgnoreCase("normal")) {
                aprops[cprops].ulPropTag = JUMAPI.PR_IMPORTANCE;
                aprops[cprops].Value.l = JUMAPI.IMPORTANCE_NORMAL;
                cprops++;
            }
            if (value.equalsIgnoreCase("low")) {
                aprops[cprops].ulPropTag = JUMAPI.PR_IMPORTANCE;
                aprops[cprops].Value.l = JUMAPI.IMPORTANCE_LOW;
                cprops++;
            }
        }
    }

    private
    void setSensitivity()
        throws MessagingException {

        // Only personal, private and company-confidential are recognized; any other value writes
        // no sensitivity.
        String value = getHeaderField("sensitivity");
        if (value != null) {
            if (value.equalsIgnoreCase("personal")) {
                aprops[cprops].ulPropTag = JUMAPI.PR_SENSITIVITY;
                aprops[cprops].Value.l = JUMAPI.SENSITIVITY_PERSONAL;
                cprops++;
            } else if (value.equalsIgnoreCase("private")) {
                aprops[cprops].ulPropTag = JUMAPI.PR_SENSITIVITY;
                aprops[cprops].Value.l = JUMAPI.SENSITIVITY_PRIVATE;
                cprops++;
            }
            if (value.equalsIgnoreCase("company-confidential")) {
                aprops[cprops].ulPropTag = JUMAPI.PR_SENSITIVITY;
                aprops[cprops].Value.l =
                    JUMAPI.SENSITIVITY_COMPANY_CONFIDENTIAL;
                cprops++;
            }
        }
    }

    private
    void setAutoForwarded()
        throws MessagingException {

        String value = getHeaderField("X-AutoForwarded");
        // Only the exact value "1" marks the message as auto-forwarded.
        if (value != null && value.equalsIgnoreCase("1")) {
            aprops[cprops].ulPropTag = JUMAPI.PR_AUTO_FORWARDED;
            aprops[cprops].Value.b = 1;
            cprops++;
        }
    }
    
    /**
     * Adds all addresses of one recipient type in a single ModifyRecipients call, six properties
     * each, and records whether the receiving mailbox is among them. The comparison uses the
     * resolved SMTP address on both sides, ignoring case. A TO or CC match sets the matching flag;
     * any match, BCC included, sets msgRecipMe.
     */
    private
    void setRecipients(Address adrs[], int ulType)
        throws MAPIException, MessagingException {
        
        // Shortcut if no recipients.
        
        if (adrs == null)
            return;
        
        ADRLIST mods = new ADRLIST(adrs.length);
        
        for (int i = 0; i < adrs.length; i++) {
            SPropValue props[] = SPropValue.HrAllocPropArray(6);
            ADDRESS adr = Resolve((InternetAddress) adrs[i]);
            mods.aEntries[i].rgPropVals = props;
            props[0].ulPropTag = JUMAPI.PR_ADDRTYPE_W;
            props[0].Value.lpszW = adr.addrType;
            props[1].ulPropTag = JUMAPI.PR_EMAIL_ADDRESS_W;
            props[1].Value.lpszW = adr.internalAddress;
            props[2].ulPropTag = JUMAPI.PR_DISPLAY_NAME_W;
            props[2].Value.lpszW = adr.displayName;
            props[3].ulPropTag = JUMAPI.PR_RECIPIENT_TYPE;
            props[3].Value.l = ulType;
            props[4].ulPropTag = JUMAPI.PR_ENTRYID;
            props[4].Value.bin = new SBinary(adr.eid);
            props[5].ulPropTag = JUMAPI.PR_SEARCH_KEY;
            props[5].Value.bin = new SBinary(adr.searchKey);
            
            // Detect if we are in the recipient.
            
            if (smtpRecip != null)
                if (adr.smtpAddress.equalsIgnoreCase(smtpRecip)) {
                    switch (ulType) {
                        case JUMAPI.MAPI_TO:
                            msgToMe = true;
                            break;
                        
                        case JUMAPI.MAPI_CC:
                            msgCcMe = true;
                            break;
                            
                        default:
                            break;
                    }
                    msgRecipMe = true;
                }
        }
        
        msgo.ModifyRecipients(JUMAPI.MODRECIP_ADD, mods);
    }

    private
    void setReceivedBy()
        throws MAPIException {
        
        // The one-off entry ID uses the SMTP address as both display name and address.
        if (smtpRecip != null) {
            aprops[cprops].ulPropTag = JUMAPI.PR_RECEIVED_BY_ENTRYID;
            aprops[cprops].Value.bin = MIMECVT.getOneOff(smtpRecip, smtpRecip);
            cprops++;
        }
    }
    
    // Get the recipients; malformed address headers yield null.
    
    private
    Address[] safeGetRecipients(MimeMessage msg,
                                Message.RecipientType type) {
        
        try {
            return msg.getRecipients(type);
        } catch (MessagingException e) {
            System.err.print("warning: ");
            System.err.println(e.toString());
        }
        
        return null;
    }
    
    /**
     * Adds TO, CC and BCC recipients and then the three to-me flags; the flags must come after the
     * three calls because those calls set them.
     */
    private
    void setRecipients()
        throws MAPIException, MessagingException {
        
        setRecipients(safeGetRecipients(msgi, Message.RecipientType.TO), JUMAPI.MAPI_TO);
        setRecipients(safeGetRecipients(msgi, Message.RecipientType.CC), JUMAPI.MAPI_CC);
        setRecipients(safeGetRecipients(msgi, Message.RecipientType.BCC), JUMAPI.MAPI_BCC);

        aprops[cprops].ulPropTag = JUMAPI.PR_MESSAGE_TO_ME;
        aprops[cprops].Value.b = (msgToMe ? (short) 1 : 0);
        cprops++;
        
        aprops[cprops].ulPropTag = JUMAPI.PR_MESSAGE_CC_ME;
        aprops[cprops].Value.b = (msgCcMe ? (short) 1 : 0);
        cprops++;
        
        aprops[cprops].ulPropTag = JUMAPI.PR_MESSAGE_RECIP_ME;
        aprops[cprops].Value.b = (msgRecipMe ? (short) 1 : 0);
        cprops++;
    }
    
    // Static helpers.

    static
    final boolean isBaseType(MimePart part, String type)
        throws MessagingException {

        ContentType ct = getContentType(part);
        return ct.getBaseType().equalsIgnoreCase(type);
    }


    // Test program: converts an RFC822 message file into a new message
    // in the receive folder of the private store.

    public static void main(String[] argv) {

        MAPISession session = null;
        IMAPIFolder folder = null;
        File file = null;
        int phase = 0;
        
        if (argv.length != 4) {
            System.err.println("usage:");
            System.err.print("de.cyvavel.jumapi.Cvt2MAPI ");
            System.err.print("host user password message_file");
            System.err.println();
            COMMON.Exit(99);
        }
        
        try {
            phase = 1;
            System.out.println("mapi logon..");
            session = new MAPISession();
            session.Logon(argv[0], argv[1], argv[2]);
            IMsgStore store = session.GetPrivateStore();
            byte[] eid = store.GetReceiveFolder(null, 0).lpEntryID;
            folder = (IMAPIFolder) store.OpenEntry(
                                          eid,
                                          null,
                                          JUMAPI.MAPI_MODIFY).lpUnk;
            file = new File(argv[3]);
            phase = 2;
            System.out.println("javamail parse..");
            MimeMessage msgi =
                new MimeMessage(MIMECVT.getJavaMailSession(),
                                new FileInputStream(file));
            phase = 3;
            System.out.println("mapi convert..");
            // SaveChanges commits the new message to the folder; without it the converted message
            // is not stored.
            new Cvt2MAPI(
                msgi,
                folder.CreateMessage(null, 0),
                "user@mail.example").getMessage().SaveChanges(0);
            System.out.println("done.");
        } catch (Exception e) {
            e.printStackTrace(System.err);
            COMMON.Exit(phase);
        }

        COMMON.Exit(0);
    }
}
