/*
 * Converts one MAPI message into a JavaMail MimeMessage: plain and HTML mail, meeting items
 * rendered as iCalendar, delivery reports, and a fallback for other classes. getMessage builds the
 * output message, reads a fixed set of properties into aprops through the tags array, and
 * dispatches on the lower-cased message class held in msgc. The converters share these fields, so
 * they depend on getMessage running first. Headers come from setStandardProps and recipients from
 * setRecipients. The body comes from compressed RTF when it is in sync, otherwise from the plain
 * body stream. Attachments are collected into the attRelated and attMixed lists and then appended
 * as MIME parts, and embedded messages are converted recursively.
 */
package de.cyvavel.jumapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimePart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.CalendarComponent;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.Cn;
import net.fortuna.ical4j.model.parameter.PartStat;
import net.fortuna.ical4j.model.parameter.Role;
import net.fortuna.ical4j.model.parameter.Rsvp;
import net.fortuna.ical4j.model.property.Attendee;
import net.fortuna.ical4j.model.property.Comment;
import net.fortuna.ical4j.model.property.Created;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.DtEnd;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.Organizer;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Status;
import net.fortuna.ical4j.model.property.Summary;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;

import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.lexer.Page;
import org.htmlparser.util.EncodingChangeException;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.Translate;
import org.htmlparser.visitors.NodeVisitor;

import java.util.Base64;

class Cvt2MIME
{
   /**
    * Line terminator used for every line of the generated report and forwarding-prefix text.
    */
   private static final String crlf = "\r\n"; // because of rfc822

   /**
    * Charset for every encoded header, text part and calendar body, and for HTML parsing.
    */
   private static final String CHARSET = "utf-8";
   /**
    * Passed as the encoding argument of MimeUtility.encodeText; null lets JavaMail choose between
    * B and Q encoding for each value.
    */
   private static final String ENCODING = null;

   /**
    * Property values fetched by getMessage; positions follow the tags array, so they are read
    * through the IDX_ constants with getProp(int).
    */
   private SPropValue aprops[];
   private IMessage msgi = null;
   /**
    * Lower-cased message class, set by getMessage and consulted by the meeting and report
    * converters to pick methods, part status and wording.
    */
   private String msgc = "";
   
   /**
    * Output message under construction; the converters and header setters all write into this one
    * object.
    */
   private MyMimeMessage msgo = null;
   /**
    * JavaMail session for the output message; fixUMSAddress also reads its gateway property from
    * it.
    */
   private javax.mail.Session session = null;

   /**
    * Uses the session returned by MIMECVT.getJavaMailSession; embedded messages are converted
    * through this constructor too.
    */
   Cvt2MIME(IMessage mi) throws MAPIException, MessagingException
   {
      this(
         mi,
         MIMECVT.getJavaMailSession()
         );
   }

   Cvt2MIME(IMessage mi, javax.mail.Session mos)
   {
      msgi = mi;
      session = mos;
   }

   /**
    * Adds no cleanup beyond what the superclass finalizer does.
    */
   protected void finalize() throws Throwable
   {
      super.finalize();
   };

   // returns infos about attachments
   class Attachment
   {
      /**
       * Attachment number, passed to OpenAttach to reopen the attachment when its part is written.
       */
      int num;
      /**
       * Attach method, which decides in addAttach whether the data is a byte stream, an embedded
       * message, or an error.
       */
      int method;
      /**
       * Content ID; when present (and mixing is not forced) the attachment goes into
       * multipart/related.
       */
      String id;
      /**
       * MIME type from the attachment table, or application/octet-stream when the row has none.
       */
      String tag;
      String name;
      /**
       * Content disposition copied into the part when non-empty.
       */
      String disp;
   }

   // attachments struct
   LinkedList<Attachment> attRelated = new LinkedList<Attachment>();
   /**
    * Attachments without a content ID, or all attachments when getAttachments is called with
    * forceMixed; each is appended to the multipart/mixed frame.
    */
   LinkedList<Attachment> attMixed = new LinkedList<Attachment>();

   /**
    * Property tags fetched in one GetProps call; every IDX_ constant below is a position in this
    * array, so inserting or reordering a tag requires updating the matching constant.
    */
   private final static int[] tags = {
      JUMAPI.PR_MESSAGE_DELIVERY_TIME,
      JUMAPI.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED,
      OUTLOOK.PR_INTERNET_MESSAGE_ID_W,
      OUTLOOK.PR_IN_REPLY_TO_ID_W,
      JUMAPI.PR_SUBJECT_W,
      JUMAPI.PR_CONVERSATION_TOPIC_W,
      JUMAPI.PR_CONVERSATION_INDEX,
      JUMAPI.PR_SENDER_ENTRYID,
      JUMAPI.PR_SENDER_NAME_W,
      JUMAPI.PR_SENDER_EMAIL_ADDRESS_W,
      JUMAPI.PR_SENDER_ADDRTYPE_W,
      JUMAPI.PR_SENT_REPRESENTING_ENTRYID,
      JUMAPI.PR_SENT_REPRESENTING_NAME_W,
      JUMAPI.PR_SENT_REPRESENTING_EMAIL_ADDRESS_W,
      JUMAPI.PR_SENT_REPRESENTING_ADDRTYPE_W,
      JUMAPI.PR_MESSAGE_CLASS_W,
      JUMAPI.PR_READ_RECEIPT_REQUESTED,
      JUMAPI.PR_CREATION_TIME,
      JUMAPI.PR_RTF_IN_SYNC,
      JUMAPI.PR_IMPORTANCE,
      JUMAPI.PR_SENSITIVITY,
      JUMAPI.PR_AUTO_FORWARDED,
      COMMON.PR_MUNGE,
      COMMON.PR_MUNGE_TO,
      COMMON.PR_MUNGE_CC,
      COMMON.PR_MUNGE_SUBJECT,
      JUMAPI.PR_ORIGINAL_SENDER_EMAIL_ADDRESS_W,
      JUMAPI.PR_ORIGINAL_SENDER_NAME_W,
      COMMON.PR_MUNGE_DATE,
      COMMON.PR_OOF_STATE
   };

   /**
    * Positions into tags and therefore into aprops; for example, IDX_SUBJECT = 4 selects the value
    * fetched for PR_SUBJECT_W.
    */
   private final static int
      IDX_MESSAGE_DELIVERY_TIME = 0,
      IDX_ORIGINATOR_DELIVERY_REPORT_REQUESTED = 1,
      IDX_INTERNET_MESSAGE_ID = 2,
      IDX_IN_REPLY_TO_ID = 3,
      IDX_SUBJECT = 4,
      IDX_CONVERSATION_TOPIC = 5,
      IDX_CONVERSATION_INDEX = 6,
      IDX_SENDER_ENTRYID = 7,
      IDX_SENDER_NAME = 8,
      IDX_SENDER_EMAIL_ADDRESS = 9,
      IDX_SENDER_ADDRTYPE = 10,
      IDX_SENT_REPRESENTING_ENTRYID = 11,
      IDX_SENT_REPRESENTING_NAME = 12,
      IDX_SENT_REPRESENTING_EMAIL_ADDRESS = 13,
      IDX_SENT_REPRESENTING_ADDRTYPE = 14,
      IDX_MESSAGE_CLASS = 15,
      IDX_READ_RECEIPT_REQUESTED = 16,
      IDX_CREATION_TIME = 17,
      IDX_RTF_IN_SYNC = 18,
      IDX_IMPORTANCE = 19,
      IDX_SENSITIVITY = 20,
      IDX_AUTO_FORWARDED = 21,
      IDX_MUNGE = 22,
      IDX_MUNGE_TO = 23,
      IDX_MUNGE_CC = 24,
      IDX_MUNGE_SUBJECT = 25,
      IDX_ORIGINAL_SENDER_EMAIL_ADDRESS_W = 26,
      IDX_ORIGINAL_SENDER_NAME_W = 27,
      IDX_MUNGE_DATE = 28,
      IDX_OOF_STATE = 29
      ;

   /**
    * Reads the message properties once and dispatches on the lower-cased message class. Reports,
    * meetings and ipm.note* classes get real conversions. Anything else gets a placeholder part,
    * the body in a part of its own, plus all attachments.
    */
   MimeMessage getMessage() throws MAPIException, MessagingException
   {
      // A fresh output message for each call; all the later steps write into this object.
      msgo = new MyMimeMessage(session);

      // Requests the strings as Unicode, so the string values are read through lpszW.
      aprops =
         msgi.GetProps(
              new SPropTagArray(tags),
              JUMAPI.MAPI_UNICODE
         );

      // Lower-cased once so that the later prefix and suffix tests can compare against lower-case
      // class names.
      msgc = messageClass().toLowerCase();

      if (MIMECVT.isReport(msgc)) // delivery, non-delivery report
      {
         convert_IPM_Report();
      }
      else if (MIMECVT.isMeeting(msgc)
            || msgc.startsWith("ipm.note")
          )
      {
         convertMultiRelated();
      }
      else { convert_Unknown(); }

      // Finalises headers such as Content-Type and MIME-Version from the content set above before
      // the message is returned.
      msgo.saveChanges();
      return msgo;
   }

   /**
    * Builds the nesting the attachments need and then fills the innermost part with the note or
    * meeting body. With both lists non-empty the tree is message -> multipart/mixed ->
    * [multipart/related -> [body, related attachments...], mixed attachments...]. With both lists
    * empty the body goes straight into the message.
    */
   private void convertMultiRelated()
       throws MAPIException, MessagingException
   {
      MimeMultipart frameMixed = null;
      MimeMultipart frameRelated = null;

      // bodyDst moves one level deeper for each frame created, so the body always lands in the
      // innermost first part.
      MimePart bodyDst = msgo;
      // Collects attachments before any frame is built, because the list sizes decide which frames
      // exist.
      getAttachments(false);

      // The new part is added as the first child, so the body precedes the attachments appended
      // later.
      if (attMixed.size() > 0)
      {
         frameMixed = new MimeMultipart();
         frameMixed.setSubType("mixed");
         bodyDst.setContent(frameMixed);
         bodyDst = new MimeBodyPart();
         frameMixed.addBodyPart((MimeBodyPart)bodyDst);
      }
      if (attRelated.size() > 0)
      {
         frameRelated = new MimeMultipart();
         frameRelated.setSubType("related");
         bodyDst.setContent(frameRelated);
         bodyDst = new MimeBodyPart();
         frameRelated.addBodyPart((MimeBodyPart)bodyDst);
      }

      if (MIMECVT.isMeeting(msgc))
         convert_IPM_Meeting(bodyDst);
      else
         convert_IPM_Note(bodyDst);

      // Attachments are appended after the body part, so each frame keeps the body first. A frame
      // that was not created stays null, but its list is then empty and no part is added.
      addAttachments(frameRelated, attRelated);
      addAttachments(frameMixed, attMixed);
   }

   /**
    * Ordinary mail: headers, then To/Cc/Bcc, then the body written into the given part.
    */
   private void convert_IPM_Note(MimePart bodyDst)
      throws MAPIException, MessagingException
   {
      setStandardProps();
      setRecipients();
      setBody(bodyDst);
   }

   /**
    * Reads the attachment table in batches of 10 until a batch comes back empty, sorting each row
    * into attRelated or attMixed. The lists are appended to, not cleared.
    */
   private void getAttachments(boolean forceMixed)
      throws MAPIException, MessagingException
   {
      IMAPITableReader tbl = null;
      int idx_num = -1,
         idx_method = -1,
         idx_mimetag = -1,
         idx_name = -1,
         idx_id = -1,
         idx_disp = -1,
         idx_namel = -1;
      try
      {
         SRowSet rows;
         SPropValue prps[], propnum, propmethod, proptag, propname, propid, propdisp;

         // The table reader is closed in the finally block even when a row fails to convert.
         tbl = msgi.GetAttachmentTable(JUMAPI.MAPI_UNICODE);

         for (;;)
         {
            // Batches of at most 10 rows; an empty batch marks the end of the table.
            rows = tbl.GetRows(10);
            if (rows.aRow.length == 0) break;

            for (int i = 0; i < rows.aRow.length; i++)
            {
               prps = rows.aRow[i].lpProps;
               // Column positions are looked up once, from the first row, and reused for every
               // later row of the same table.
               if (idx_num == -1)
               {
                  idx_num = getIndex(prps, JUMAPI.PR_ATTACH_NUM);
                  idx_method = getIndex(prps, JUMAPI.PR_ATTACH_METHOD);
                  idx_mimetag = getIndex(prps, JUMAPI.PR_ATTACH_MIME_TAG_W);
                  idx_name = getIndex(prps, JUMAPI.PR_ATTACH_FILENAME_W);
                  idx_namel = getIndex(prps, JUMAPI.PR_ATTACH_LONG_FILENAME_W);
                  idx_id = getIndex(prps, OUTLOOK.PR_ATTACH_CONTENT_ID_W);
                  idx_disp = getIndex(prps, OUTLOOK.PR_ATTACH_DISPOSITION_W);
               }
               propnum = getProp(prps, idx_num);
               propmethod = getProp(prps, idx_method);
               proptag = getProp(prps, idx_mimetag);
               // Prefers the long filename and falls back to the short one when the long one is
               // absent.
               propname = getProp(prps, idx_namel);
               if (propname == null)
                  propname = getProp(prps, idx_name);
               propid = getProp(prps, idx_id);
               propdisp = getProp(prps, idx_disp);

               Attachment att = new Attachment();
               att.num = propnum.Value.l;
               att.method = propmethod.Value.l;
               // Absent properties come back as null from getProp and get defaults here; only num
               // and method are read without a null check.
               att.tag = (proptag != null) ? proptag.Value.lpszW : "application/octet-stream";
               att.name = (propname != null) ? propname.Value.lpszW : null;
               att.id = (propid != null) ? propid.Value.lpszW : null;
               att.disp = (propdisp != null) ? propdisp.Value.lpszW : null;
               // Example: an inline image with id "img1" goes to related, while a document without
               // an id goes to mixed; with forceMixed both go to mixed.
               if (att.id == null || forceMixed) // as mixed
                  attMixed.add(att);
               else // as related
                  attRelated.add(att);
            }
         }
      }
      finally
      {
         // The reader is closed even when a row fails to convert.
         if (tbl != null)
            tbl.close();
         tbl = null;
      }
   }

   /**
    * Used by the report and unknown-class paths, which have no related frame: every attachment is
    * appended to mp regardless of content ID.
    */
   private void addAllAttachments(MimeMultipart mp)
      throws MAPIException, MessagingException
   {
      getAttachments(true);
      addAttachments(mp, attMixed);
   }

   /**
    * Appends each attachment in table order; an exception on one attachment stops the whole loop.
    */
   private void addAttachments(MimeMultipart mp, LinkedList<Attachment> l)
      throws MAPIException, MessagingException
   {
      for (ListIterator<Attachment> it = l.listIterator(); it.hasNext(); )
      {
         addAttach(mp, it.next());
      }
   }

   /**
    * Opens the attachment by its number, converts it into a part of mp, and closes it in every
    * case.
    */
   private void addAttach(MimeMultipart mp, Attachment att)
      throws MAPIException, MessagingException
   {
      IAttach attach = null;
      try
      {
         attach = msgi.OpenAttach(att.num, null, JUMAPI.MAPI_UNICODE);
         addAttach(mp, attach, att);
      }
      finally
      {
         if (attach != null) attach.close();
         attach = null;
      }
   }

   /**
    * Produces one part per attachment according to its method. Only by-value data and embedded
    * messages are converted; OLE, reference and unrecognised methods throw, which aborts the whole
    * getMessage call.
    */
   private void addAttach(MimeMultipart mp, IAttach attach, Attachment att)
      throws MAPIException, MessagingException
   {
      MimeBodyPart bp = new MimeBodyPart();
      // By-value attachments wrap the binary data stream in a data source that carries the MIME
      // type from the table.
      if (att.method == JUMAPI.ATTACH_BY_VALUE)
      {
         IStream strm = null;
         try
         {
            strm = (IStream)attach.OpenProperty(
                 JUMAPI.PR_ATTACH_DATA_BIN,
                 null,
                 0,
                 0);

            bp.setDataHandler(new DataHandler(new IStreamDataSource(strm, att.tag)));

            if (att.name != null && att.name.length() > 0)
               try
               {
                  // Non-ASCII filenames are encoded as a UTF-8 encoded word; ASCII names pass
                  // through unchanged.
                  bp.setFileName(MimeUtility.encodeText(att.name, CHARSET, ENCODING));
               }
               catch (UnsupportedEncodingException e)
               {
                  throw new MessagingException("bad encoding", e);
               }

            if (att.id != null && att.id.length() > 0)
               bp.setContentID(att.id);
            if (att.disp != null && att.disp.length() > 0)
               bp.setDisposition(att.disp);

            mp.addBodyPart(bp);
         }
         finally
         {
            if (strm != null) strm.close();
         }
      }
      else if (att.method == JUMAPI.ATTACH_EMBEDDED_MSG)
      {
         IMessage msg = null;
         try
         {
            // Embedded messages are opened as an IMessage object instead of a byte stream.
            msg = (IMessage)attach.OpenProperty(
               JUMAPI.PR_ATTACH_DATA_OBJ,
               JUMAPI.IID_IMessage,
               0,
               0);

            // Recursive conversion: the nested message is converted by its own instance with its
            // own attachment lists and is wrapped as message/rfc822.
            Cvt2MIME cvt = new Cvt2MIME(msg);
            bp = new MimeBodyPart();
            bp.setContent(cvt.getMessage(), "message/rfc822");
            mp.addBodyPart(bp);
         }
         finally
         {
            if (msg != null) msg.close();
            msg = null;
         }
      }
      else if (att.method == JUMAPI.ATTACH_OLE)
      {
        // OLE attachments are not converted; the exception ends the conversion of the whole
        // message.
        throw new MAPIException(JUMAPI.UMAPI_E_OLE_ATTACH);
      }
      else if (att.method == JUMAPI.ATTACH_BY_REFERENCE ||
               att.method == JUMAPI.ATTACH_BY_REF_RESOLVE ||
               att.method == JUMAPI.ATTACH_BY_REF_ONLY)
      {
        // Any of the three by-reference methods aborts the conversion in the same way.
        throw new MAPIException(JUMAPI.UMAPI_E_REF_ATTACH);
      }
      else
      {
        // something else: invalid parameter
        throw new MAPIException(JUMAPI.MAPI_E_INVALID_PARAMETER);
      }
   }

   /**
    * Thin helpers that append a component or property to a calendar or component list.
    */
   private void add(Calendar cal, Component comp)
   {
     cal.getComponents().add(comp);
   }

   private void add(Calendar cal, Property prop)
   {
     cal.getProperties().add(prop);
   }

   private void add(Component comp, Property prop)
   {
     comp.getProperties().add(prop);
   }

   /**
    * Sets the ordinary mail headers and recipients first, then fills the VEVENT from the subject,
    * the creation time and the named meeting properties. Each property is added only when present,
    * except SEQUENCE, which falls back to 0.
    */
   private void setMeetingStandardProps(VEvent vev)
      throws MAPIException, MessagingException
   {
     setStandardProps();
     setRecipients();

     // The named-property tags depend on the message, so they are resolved through
     // MIMECVT.initNamedProps for msgi and fetched in a second GetProps call.
     SPropValue namedProps[] = msgi.GetProps(
        new SPropTagArray(MIMECVT.initNamedProps(msgi)),
        0
        );

     SPropValue prop = getProp(aprops, IDX_SUBJECT);
     if (prop != null)
     {
        Summary summary = new Summary(prop.Value.lpszW);
        add(vev, summary);
     }

     prop = getProp(aprops, IDX_CREATION_TIME);
     if (prop != null)
     {
        Created created = new Created(new DateTime(prop.Value.ft.getDate()));
        add(vev, created);
     }

     // namedProps is indexed by the order of the tags returned by MIMECVT.initNamedProps, so
     // the MIMECVT.IDX_ positions apply. IDX_GLOBALOBJECTID is not read.
     prop = getProp(namedProps, MIMECVT.IDX_START); // start date
     if (prop != null)
     {
        // The second argument asks ical4j to write the time in UTC form.
        DtStart dtstart = new DtStart(new DateTime(prop.Value.ft.getDate()), true);
        add(vev, dtstart);
     }

     prop = getProp(namedProps, MIMECVT.IDX_END); // end date
     if (prop != null)
     {
        DtEnd dtend = new DtEnd(new DateTime(prop.Value.ft.getDate()), true);
        add(vev, dtend);
     }

     prop = getProp(namedProps, MIMECVT.IDX_LOCATION); // location
     if (prop != null)
     {
        Location location = new Location(prop.Value.lpszW);
        add(vev, location);
     }

     prop = getProp(namedProps, MIMECVT.IDX_SEQUENCE); // appointment sequence number
     if (prop != null)
     {
        Sequence seq = new Sequence(prop.Value.l);
        add(vev, seq);
     }
     else // fallback
     {
        // A SEQUENCE is always written; a message without the named property gets 0.
        Sequence seq = new Sequence(0);
        add(vev, seq);
     }

     prop = getProp(namedProps, MIMECVT.IDX_INSTANCEID); // clean global object id
     if (prop != null)
     {
        // The UID is derived from the instance-id bytes by MIMECVT.bytes2uid.
        Uid uid = MIMECVT.bytes2uid(prop.Value.bin.lpb);
        add(vev, uid);
     }
   }

   /**
    * Copies the plain body into the VEVENT as COMMENT for responses or DESCRIPTION otherwise; a
    * message without a body gets neither.
    */
   private void addBodyAsDescriptionOrComment(VEvent vev, boolean isComment)
      throws MAPIException, MessagingException
   {
      IStream bstrm = null;
      TempDataSource dstmp;
      InputStream istrm = null;

      try
      {
         try
         {
            // Only MAPI_E_NOT_FOUND is treated as an absent body; any other error propagates.
            bstrm = (IStream)msgi.OpenProperty(
               JUMAPI.PR_BODY_A,
               null,
               0,
               0);
         }
         catch (MAPIException e)
         {
            if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
               return; // no body => no descr
            else throw e;
         }

         // The body is first copied into a temporary data source and then read back in 4 KB chunks
         // into memory.
         dstmp = new TempDataSource();
         byte buffer[] = new byte[0x1000];
         ByteArrayOutputStream descbytes = new ByteArrayOutputStream();
         bstrm.GetData(dstmp.getOutputStream());
         istrm = dstmp.getInputStream();
         for (;;)
         {
            int len = istrm.read(buffer);
            if (len <= 0) break;
            descbytes.write(buffer, 0, len);
         }
         // Decoded once as a whole, so a character split between two reads stays whole.
         String descstr = descbytes.toString(CHARSET);

         // A response carries the reply text as a comment; a request or cancel uses the body as
         // the event description.
         if (isComment)
            add(vev, new Comment(descstr));
         else
            add(vev, new Description(descstr));
      }
      catch (IOException ioe)
      {
         throw new MAPIException("read:", ioe);
      }
      finally
      {
         try
         {
            if (istrm != null) istrm.close();
            istrm = null;
         }
         catch (IOException ioe) {}
         if (bstrm != null) bstrm.close();
         bstrm = null;
      }
   }

   /**
    * Renders a meeting request, cancel or response as an iCalendar object with VERSION, PRODID,
    * one VEVENT and METHOD, and makes it the content of bodyDst.
    */
   private void convert_IPM_Meeting(MimePart bodyDst)
      throws MAPIException, MessagingException
   {
      Calendar cal = new Calendar();
      VEvent vev = new VEvent();

      // The VEVENT is added to the calendar before it is filled; the calendar holds the same
      // object, so later additions still appear in the output.
      add(cal, Version.VERSION_2_0);
      add(cal, new ProdId("Conversations"));
      add(cal, vev);
      setMeetingStandardProps(vev);
      // METHOD is chosen from the message class by MIMECVT.msgClass2Method.
      add(cal, MIMECVT.msgClass2Method(msgc));

      // For a response, the sender is the attendee whose answer is reported and the first
      // recipient is taken as the organizer; for a request or cancel the roles are reversed.
      if (MIMECVT.isMeetingResponse(msgc))
      {
         addAttendeesFromSender(vev,
            MIMECVT.msgClassResponse2PartStat(msgc));
         addOrganizerFromRecipient(vev);
         addBodyAsDescriptionOrComment(vev,
            true);
      }
      else // request, cancel
      {
         addBodyAsDescriptionOrComment(vev,
            false);
         // A cancel additionally marks the event STATUS:CANCELLED.
         if (MIMECVT.isMeetingCanceled(msgc))
            add(vev, Status.VEVENT_CANCELLED);
         // RSVP=TRUE is requested from the attendees only for a request, not for a cancel.
         addAttendeesFromRecipients(vev,
            MIMECVT.isMeetingRequest(msgc));
         addOrganizerFromSender(vev);
      }

      // Example: the built type reads text/calendar;charset="utf-8";method=X;name="meeting.ics",
      // where X is the string returned by msgClass2MethodStr.
      String mimetype = "text/calendar;charset=\"" + CHARSET + "\";";
      mimetype += "method=" + MIMECVT.msgClass2MethodStr(msgc) + ";";
      mimetype += "name=" + "\"" + "meeting.ics" + "\"";

      // The header is encoded through setHeader; the value is ASCII, so it stays readable.
      setHeader(bodyDst, "Content-Class", "urn:content-classes:calendarmessage");

      bodyDst.setDataHandler(
         getStringDataHandler(
            cal.toString(),
            mimetype));
   }

   /**
    * Adds one ATTENDEE for each recipient row. PARTSTAT is taken from the track status, or
    * NEEDS-ACTION when it is absent, and ROLE from the recipient type. Rows without a resolvable
    * address are skipped in addAttendee.
    */
   private void addAttendeesFromRecipients(CalendarComponent comp,
      boolean wantAnswer)
      throws MAPIException, MessagingException
   {
      IMAPITableReader tbl = null;
      boolean first = true;

      int idx_eid = -1,
         idx_name = -1,
         idx_address = -1,
         idx_addrtype = -1,
         idx_type = -1,
         idx_trkstat = -1;

      try
      {
         SRowSet rows;
         SPropValue prps[], prop;

         tbl = msgi.GetRecipientTable(JUMAPI.MAPI_UNICODE);

         for (;;)
         {
            rows = tbl.GetRows(10);
            if (rows.aRow.length == 0) break;

            for (int i = 0; i < rows.aRow.length; i++)
            {
               prps = rows.aRow[i].lpProps;
               // Column positions are taken from the first row only and reused for the remaining
               // rows.
               if (first)
               {
                  first = false;
                  idx_eid = getIndex(prps, JUMAPI.PR_ENTRYID);
                  idx_name = getIndex(prps, JUMAPI.PR_DISPLAY_NAME_W);
                  idx_address = getIndex(prps, JUMAPI.PR_EMAIL_ADDRESS_W);
                  idx_addrtype = getIndex(prps, JUMAPI.PR_ADDRTYPE_W);
                  idx_type = getIndex(prps, JUMAPI.PR_RECIPIENT_TYPE);
                  idx_trkstat = getIndex(prps, OUTLOOK.PR_RECIPIENT_TRACKSTATUS);
               }
               prop = getProp(prps, idx_trkstat);
               // A recipient without a tracking status is reported as NEEDS-ACTION.
               PartStat partstat = (prop == null)
                   ? PartStat.NEEDS_ACTION
                   : MIMECVT.trackStatus2partStat(prop.Value.l);
               Role role = MIMECVT.recipType2role(getProp(prps, idx_type).Value.l);
               addAttendee(
                  comp,
                  role,
                  partstat,
                  getProp(prps, idx_eid),
                  getProp(prps, idx_name),
                  getProp(prps, idx_address),
                  getProp(prps, idx_addrtype),
                  wantAnswer
                  );
            }
         }
      }
      finally
      {
         if (tbl != null) tbl.close();
         tbl = null;
      }
   }

   /**
    * The sender becomes a required participant carrying the part status that the response class
    * implies, without RSVP.
    */
   private void addAttendeesFromSender(CalendarComponent comp,
      PartStat partstat)
      throws MAPIException, MessagingException
   {
      addAttendee(
         comp,
         Role.REQ_PARTICIPANT,
         partstat,
         getProp(IDX_SENDER_ENTRYID),
         getProp(IDX_SENDER_NAME),
         getProp(IDX_SENDER_EMAIL_ADDRESS),
         getProp(IDX_SENDER_ADDRTYPE),
         false
         );
   }

   /**
    * Uses only the first row of the recipient table as organizer; with no recipients it prints a
    * warning and adds nothing.
    */
   private void addOrganizerFromRecipient(CalendarComponent comp)
      throws MAPIException, MessagingException
   {
      IMAPITableReader tbl = null;
      int idx_eid = -1,
         idx_name = -1,
         idx_address = -1,
         idx_addrtype = -1;
      try
      {
         SRowSet rows;
         SPropValue prps[];
         tbl = msgi.GetRecipientTable(JUMAPI.MAPI_UNICODE);
         // A single row is enough, because only the first recipient is used.
         rows = tbl.GetRows(1);

         if (rows.aRow.length == 0)
         {
            System.err.println("warning: no recipients. can not add organizer.");
            return;
         }

         prps = rows.aRow[0].lpProps;
         idx_eid = getIndex(prps, JUMAPI.PR_ENTRYID);
         idx_name = getIndex(prps, JUMAPI.PR_DISPLAY_NAME_W);
         idx_address = getIndex(prps, JUMAPI.PR_EMAIL_ADDRESS_W);
         idx_addrtype = getIndex(prps, JUMAPI.PR_ADDRTYPE_W);

         addOrganizer(
            comp,
            getProp(prps, idx_eid),
            getProp(prps, idx_name),
            getProp(prps, idx_address),
            getProp(prps, idx_addrtype)
            );
      }
      finally
      {
         if (tbl != null) tbl.close();
         tbl = null;
      }
   }

   private void addOrganizerFromSender(CalendarComponent comp)
      throws MAPIException, MessagingException
   {
      addOrganizer(
        comp,
        getProp(IDX_SENDER_ENTRYID),
        getProp(IDX_SENDER_NAME),
        getProp(IDX_SENDER_EMAIL_ADDRESS),
        getProp(IDX_SENDER_ADDRTYPE)
        );
   }

   /**
    * Adds ORGANIZER as a mailto URI with a CN parameter, or nothing when no address can be
    * determined.
    */
   private void addOrganizer(
      CalendarComponent comp,
      SPropValue propeid,
      SPropValue propname,
      SPropValue propaddress,
      SPropValue proptype)
      throws MAPIException, MessagingException
   {
      InternetAddress adr = getAddress(propeid,propname,propaddress,proptype);
      if (adr == null) return; // no address: no organizer
      Cn cn = getCN(adr);
      Organizer org = new Organizer(getURI(adr));
      if (cn != null)
         org.getParameters().add(getCN(adr));
      comp.getProperties().add(org);
   }

   /**
    * Builds an ATTENDEE with parameters in the order CN, PARTSTAT (when given), ROLE and RSVP
    * (only when wantAnswer is set).
    */
   private void addAttendee(CalendarComponent comp,
     Role role,
     PartStat partstat,
     SPropValue propeid,
     SPropValue propname,
     SPropValue propaddress,
     SPropValue proptype,
     boolean wantAnswer)
     throws MAPIException, MessagingException
   {
      InternetAddress adr = getAddress(propeid, propname, propaddress, proptype);
      if (adr == null) return; // no address: no attendee, as setRecipients skips it
      Cn cn = getCN(adr);
      Attendee att = new Attendee(getURI(adr));
      if (cn != null)
         att.getParameters().add(getCN(adr));
      if (partstat != null)
         att.getParameters().add(partstat);
      att.getParameters().add(role);
      if (wantAnswer)
         att.getParameters().add(new Rsvp(true));
      comp.getProperties().add(att);
   }

   private URI getURI(InternetAddress adr) throws MessagingException
   {
      try
      {
        return new URI("MAILTO", adr.getAddress(), null);
      }
      catch (URISyntaxException use)
      {
        throw new MessagingException("bad uri syntax", use);
      }
   }

   /**
    * Uses the display name when there is one; otherwise the bare address serves as CN, so CN is
    * never empty for a resolved address.
    */
   private Cn getCN(InternetAddress adr)
   {
      String ret = adr.getPersonal();
      if (ret == null) ret = adr.getAddress();
      return new Cn(ret);
   }

   /**
    * Builds a multipart/report of type delivery-status with a readable text part, then a
    * machine-readable status part, then every attachment as a mixed part. The report has headers
    * but no To/Cc/Bcc, because setRecipients is not called here.
    */
   private void convert_IPM_Report()
      throws MAPIException, MessagingException
   {
      String part1text = ""; // per rfc1892
      String part2text = ""; // per rfc3464
      setStandardProps();

      // Only classes ending in ".dr" count as delivery reports; every other report class is worded
      // as a non-delivery.
      boolean isDR = msgc.endsWith(".dr");
      part1text = reportRecipients(isDR, false);
      part2text = reportRecipients(isDR, true);

      // we make a multi part here:
      //   part 1: human readable text
      //   part 2: delivery-status

      MimeMultipart mp = new MimeMultipart("report; report-type=delivery-status");
      // The text part is set with an explicit charset, so non-ASCII recipient names survive.
      MimeBodyPart bp = new MimeBodyPart();
      bp.setText(part1text, CHARSET);
      mp.addBodyPart(bp);

      bp = new MimeBodyPart();
      // The status text is passed as UTF-8 bytes under the message/delivery-status type.
      bp.setDataHandler(
           getStringDataHandler(part2text, "message/delivery-status"));
      mp.addBodyPart(bp);

      addAllAttachments(mp);
      msgo.setContent(mp);
   }

   /**
    * Returns the text for one of the two report parts. Each call reads the whole recipient table
    * again, so the two parts list the same recipients in the same order.
    */
   private String reportRecipients(boolean isDR, boolean isP2)
      throws MAPIException, MessagingException
   {
      String ret = "";
      IMAPITableReader tbl = null;
      boolean first = true;

      int idx_name = -1,
         idx_address = -1,
         idx_eid = -1,
         idx_addrtype = -1;

      // The readable part starts with one sentence and a blank line, then one name per recipient
      // line.
      if (!isP2) // per rfc1892
      {
         if (isDR)
            ret = "The message was delivered to the following recipients:";
         else // nDR
            ret = "The message was not delivered to the following recipients:";
         ret += crlf;
         ret += crlf;
      }
      else // p2, per rfc3464
      {
         ret += "Reporting-MTA: dns; ";
         // The reporting domain comes from the session configuration value DOMAIN in section
         // SERVER.
         ret += msgi.session.GetConfig(
             "SERVER",
             "DOMAIN",
             JUMAPI.MAPI_UNICODE
             );
         ret += crlf;
         ret += crlf;
      }

      try
      {
         SRowSet rows;
         SPropValue prps[], prop;

         tbl = msgi.GetRecipientTable(JUMAPI.MAPI_UNICODE);

         for (;;)
         {
            rows = tbl.GetRows(10);
            if (rows.aRow.length == 0) break;

            for (int i = 0; i < rows.aRow.length; i++)
            {
               prps = rows.aRow[i].lpProps;
               if (first)
               {
                  first = false;
                  idx_eid = getIndex(prps, JUMAPI.PR_ENTRYID);
                  idx_name = getIndex(prps, JUMAPI.PR_DISPLAY_NAME_W);
                  idx_address = getIndex(prps, JUMAPI.PR_EMAIL_ADDRESS_W);
                  idx_addrtype = getIndex(prps, JUMAPI.PR_ADDRTYPE_W);
               }
               // Per recipient, the display name is used, else the address; a row with neither
               // still yields an empty line.
               if (!isP2) // per rfc1892
               {
                  prop = getProp(prps, idx_name);
                  if (prop != null)
                     ret += prop.Value.lpszW;
                  else
                  {
                     prop = getProp(prps, idx_address);
                     if (prop != null)
                        ret += prop.Value.lpszW;
                  }
                  ret += crlf;
               }
               else // p2, per rfc3464
               {
                  // Final-Recipient is written only when the row has an address property; Action
                  // and Status are written for every row. Example for a delivered recipient a@b:
                  // "Final-Recipient: rfc822; a@b", "Action: delivered", "Status: 2.0.0", each
                  // ending in CRLF.
                  prop = getProp(prps, idx_address);
                  if (prop != null)
                  {
                     InternetAddress adr = getAddress(
                        getProp(prps, idx_eid),
                        getProp(prps, idx_name),
                        getProp(prps, idx_address),
                        getProp(prps, idx_addrtype)
                        );
                     ret += "Final-Recipient: rfc822; ";
                     ret += adr.getAddress();
                     ret += crlf;
                  }
                  ret += "Action: ";
                  if (isDR)
                     ret += "delivered";
                  else
                     ret += "failed";
                  ret += crlf;

                  ret += "Status: ";
                  if (isDR)
                     ret += "2.0.0";
                  else // nDR
                     ret += "5.4.0";
                  ret += crlf;
               }
            }
         }
      }
      finally
      {
         if (tbl != null) tbl.close();
         tbl = null;
      }
      return ret;
   }

   /**
    * Fallback for classes without a converter: a multipart/mixed holding a notice that names the
    * class, then the body, then all attachments. Headers and recipients are set as for a normal
    * note.
    */
   private void convert_Unknown()
      throws MAPIException, MessagingException
   {
      MimeMultipart mp = new MimeMultipart();
      MimeBodyPart bp = new MimeBodyPart();
      setStandardProps();
      setRecipients();

      bp.setText("[can not convert mapi message class '" + msgc + "']", CHARSET);
      mp.addBodyPart(bp);
      // The body gets a part of its own after the notice, converted with the same RTF or
      // plain-text logic as a note.
      setBody(bp = new MimeBodyPart());
      mp.addBodyPart(bp);
      addAllAttachments(mp);
      msgo.setContent(mp);
   }

   /**
    * Encodes the string as UTF-8 bytes held in memory and labels them with the given MIME type.
    */
   private DataHandler getStringDataHandler(String s, String mimetype)
      throws MessagingException
   {
      try
      {
         return new DataHandler(
            new ByteArrayDataSource(
               s.getBytes(CHARSET),
               mimetype));
      }
      catch (UnsupportedEncodingException e)
      {
         throw new MessagingException("bad encoding, e");
      }
   }

   /**
    * Reads the value at position idx of a property array; callers treat null as "property absent".
    */
   private SPropValue getProp(SPropValue[] proparray, int idx)
      throws MAPIException
   {
      return SPropValue.getArrayProp(proparray, idx);
   }

   /**
    * Shortcut for the values fetched by getMessage, indexed by the IDX_ constants.
    */
   private SPropValue getProp(int idx)
      throws MAPIException
   {
      return getProp(aprops, idx);
   }

   /**
    * A message without a class property is treated as MIMECVT.MsgClassNote.
    */
   private String messageClass()
      throws MAPIException
   {
      SPropValue prop = getProp(IDX_MESSAGE_CLASS);
      if (prop != null)
         return prop.Value.lpszW;
      else
         return MIMECVT.MsgClassNote;
   }

   /**
    * Sets the header with an encoded value: ASCII is left unchanged, other text becomes a UTF-8
    * encoded word.
    */
   private void setHeader(MimePart bp, String field, String value)
        throws MessagingException
   {
      try
      {
         bp.setHeader(
            field,
            MimeUtility.encodeText(value, CHARSET, ENCODING));
      }
      catch (UnsupportedEncodingException e)
      {
         throw new MessagingException("bad encoding", e);
      }
   }

   private void setHeader(String field, String value)
        throws MessagingException
   {
        setHeader(msgo, field, value);
   }

   /**
    * Turns a fax, telex, voice or SMS number into a mail address for a messaging gateway. Only the
    * part after an '@' is kept, formatting characters are removed, and the service type and
    * gateway domain are appended. Example: "+1 (555) 123-4567" with type "FAX" becomes
    * "+15551234567/fax@" followed by the gateway domain.
    */
   private String fixUMSAddress(String addr, String type)
   {
      String ret = "";
      // Only the text after the first '@' is kept; an address without '@' is used as it is.
      int idx = addr.indexOf('@');
      if (idx >= 0)
         addr = addr.substring(idx+1); // keep the part after '@'

      // lose formatting chars
      for (idx = 0; idx < addr.length(); idx++)
      {
         char c = addr.charAt(idx);
         switch (c)
         {
           case '(':
           case ')':
           case '/':
           case '-':
           case ' ':
             break; // don't copy, loose char
           default:
             ret += c; // copy to return value
         }
      }

      ret += '/';
      ret += type.toLowerCase(); // service type
      // The gateway domain comes from the session property de.cyvavel.jumapi.mimesnd.umsgw;
      // without it, a fixed placeholder domain is used.
      String umsgw = session.getProperty("de.cyvavel.jumapi.mimesnd.umsgw");
      if (umsgw == null) umsgw = "no.property.MIMESND.UMSGW";
      ret += '@';
      ret += umsgw;

      return ret;
   }

   /**
    * Builds an address from the entry ID when the session can resolve it, and otherwise from the
    * name, address and type columns. It returns null when no address is known; callers skip null
    * instead of writing an empty address.
    */
   private InternetAddress getAddress(
      SPropValue prop_eid,
      SPropValue prop_name,
      SPropValue prop_address,
      SPropValue prop_type)
      throws MAPIException, MessagingException
   {
      String name, addr, type;
      InternetAddress ret = null;

      try
      {
         // A missing entry ID is raised as a MAPIException so that the catch below falls back to
         // the column values.
         if (prop_eid == null)
            throw new MAPIException(JUMAPI.MAPI_E_INVALID_PARAMETER);

         // Resolving the entry ID yields the display name, the SMTP address and the address type.
         ADDRESS adr = msgi.session.ResolveEntryID(prop_eid.Value.bin.lpb);

         name = adr.displayName;
         addr = adr.smtpAddress;
         type = adr.addrType;
         // resolved: ex -> smtp
         if (type.equalsIgnoreCase("ex"))
            type = "smtp";
      }
      catch (MAPIException e)
      {
         // Fallback: the raw column values are used, and a missing type is taken as "smtp".
         name = (prop_name != null) ? prop_name.Value.lpszW : null;
         addr = (prop_address != null) ? prop_address.Value.lpszW : null;
         type = (prop_type != null) ? prop_type.Value.lpszW : "smtp";
      }
      if (addr == null) // no addr
      {
         ret = null;
      }
      else
      {
         // Phone-style types are rewritten into gateway addresses by fixUMSAddress.
         if (type.equalsIgnoreCase("fax")
             || type.equalsIgnoreCase("telex")
             || type.equalsIgnoreCase("voice")
             || type.equalsIgnoreCase("sms")
            )
         {
            addr = fixUMSAddress(addr, type);
         }
         else if (!type.equalsIgnoreCase("smtp"))
         {
            // Any other non-SMTP type is kept with a visible marker. Example: type "X400" with
            // address "a" gives "bad_type_X400_a".
            addr = "bad_type_" + type + "_" + addr;
         }

         // With a name, the personal part is encoded in UTF-8; without one, the address is parsed
         // on its own.
         if (name == null) // no name
         {
            ret = new InternetAddress(addr);
         }
         else
         {
            try
            {
               ret = new InternetAddress(addr, name, CHARSET);
            }
            catch (UnsupportedEncodingException e)
            {
               throw new MessagingException("bad encoding", e);
            }
         }
      }
      return ret;
   }

   /**
    * Returns a parser over the decompressed RTF only when the RTF-in-sync flag is set and the
    * compressed RTF property exists; otherwise null, and setBody falls back to the plain body.
    */
   private RTFParser getRTFParser()
      throws MAPIException, IOException
   {
      SPropValue prop = getProp(IDX_RTF_IN_SYNC);
      IStream strm = null;
      RTFParser ret = null;

      // Both a missing flag and a zero flag skip RTF completely.
      if (prop != null && prop.Value.b != 0) // compressed rtf in sync
      {
         try
         {
            strm = (IStream)msgi.OpenProperty(
               JUMAPI.PR_RTF_COMPRESSED,
               null,
               0,
               0);

            ret = new RTFParser(new IStreamDataSource(strm).getInputStream());
         }
         catch (MAPIException e)
         {
            // A missing compressed RTF property gives null; any other MAPI error propagates.
            if (e.hr != JUMAPI.MAPI_E_NOT_FOUND)
               throw e;
         }
         finally
         {
            if (strm != null) strm.close();
            strm = null;
         }
      }
      return ret;
   }

   /**
    * Escapes text as HTML character references, so prefix values cannot inject markup.
    */
   private String htmlQuote(String str)
   {
     return Translate.encode(str);
   }

   /**
    * Writes the message body into bp. For auto-forwarded (munged) messages it first builds the
    * same "original message" header block twice, once as plain text and once as HTML, so that it
    * can be placed before the matching body variant.
    */
   private void setBody(MimePart bp)
      throws MAPIException, MessagingException
   {
      SPropValue prop;

      RTFParser prs = null;
      String prefixText = null;
      String prefixHtml = null;

      prop = getProp(IDX_MUNGE);
      // The prefix exists only when the munge flag is set; otherwise both prefixes stay null and
      // the body is copied without a header block.
      if (prop != null && prop.Value.b != 0)
      {
         prefixText = "---original message---" + crlf;
         prefixHtml = "<hr>";

         prefixText += "From: ";
         prefixHtml += "<b>From: </b>";

         // The From line holds the name followed by a space and then "[mailto:address]"; either
         // part is left out when its property is absent.
         prop = getProp(IDX_ORIGINAL_SENDER_NAME_W);
         if (prop != null)
         {
            String str = prop.Value.lpszW + " ";
            prefixText += str;
            prefixHtml += htmlQuote(str);
         }
         prop = getProp(IDX_ORIGINAL_SENDER_EMAIL_ADDRESS_W);
         if (prop != null)
         {
            String str = "[mailto:" + prop.Value.lpszW + "]";
            prefixText += str;
            prefixHtml += htmlQuote(str);
         }
         prefixText += crlf;
         prefixHtml += "<br>";

         prop = getProp(IDX_MUNGE_DATE);
         if (prop != null)
         {
            prefixText += "Date: ";
            prefixHtml += "<b>Date: </b>";

            // The munge date is formatted with US month names and a numeric zone offset,
            // independent of the default locale.
            Date date = prop.Value.ft.getDate();

            // The day has two digits; a leading zero becomes a blank, so a day of 07 shows as "
            // 7".
            String str = new SimpleDateFormat(
                 "dd-MMM-yyyy HH:mm:ss Z", Locale.US).format(date);

            // replace a leading zero of the day by a blank
            if (str.charAt(0) == '0')
               str = " " + str.substring(1);

            prefixText += str;
            prefixHtml += htmlQuote(str);
            prefixText += crlf;
            prefixHtml += "<br>";
         }

         // To, Cc and Subject lines are written only when the value is present and non-empty.
         prop = getProp(IDX_MUNGE_TO);
         if (prop != null && prop.Value.lpszW.length() != 0)
         {
            prefixText += "To: ";
            prefixHtml += "<b>To: </b>";
            prefixText += prop.Value.lpszW;
            prefixHtml += htmlQuote(prop.Value.lpszW);
            prefixText += crlf;
            prefixHtml += "<br>";
         }

         prop = getProp(IDX_MUNGE_CC);
         if (prop != null && prop.Value.lpszW.length() != 0)
         {
            prefixText += "Cc: ";
            prefixHtml += "<b>Cc: </b>";
            prefixText += prop.Value.lpszW;
            prefixHtml += htmlQuote(prop.Value.lpszW);
            prefixText += crlf;
            prefixHtml += "<br>";
         }

         prop = getProp(IDX_MUNGE_SUBJECT);
         if (prop != null && prop.Value.lpszW.length() != 0)
         {
            prefixText += "Subject: ";
            prefixHtml += "<b>Subject: </b>";
            prefixText += prop.Value.lpszW;
            prefixHtml += htmlQuote(prop.Value.lpszW);
            prefixText += crlf;
            prefixHtml += "<br>";
         }
         String str = "This message was automaticly forwarded.";
         prefixText += str + crlf + crlf;
         prefixHtml += "<b>" + htmlQuote(str) + "</b>" + "<br><br>";
      }

      // RTF is preferred when available; the parser decides between an HTML alternative and plain
      // text.
      try
      {
         prs = getRTFParser();
         if (prs != null)
            setBodyRTF(bp, prs, prefixText, prefixHtml);
         else
            setBodyTXT(bp, prefixText);
      }
      catch (IOException ioe)
      {
         throw new MessagingException("i/o error", ioe);
      }
   }

   /**
    * Writes RTF-derived content into bp. HTML-encapsulated RTF becomes a multipart/alternative
    * with text/plain first and text/html second; otherwise bp gets the plain text only. The text
    * prefix is written into the text stream before the parser output.
    */
   private void setBodyRTF(
      MimePart bp,
      RTFParser prs,
      String prefixText,
      String prefixHtml)
      throws MAPIException, MessagingException, IOException
   {
      // prefix text to text/plain
      // prefix html to text/html
      // works for tags like "<body>xyz</body>"

      TempDataSource dsTEXT = new TempDataSource("text/plain;charset=\"utf-8\"");
      OutputStream osTEXT = dsTEXT.getOutputStream();
      OutputStream osHTML = null;

      // The prefix must be written before the parser writes, so that it appears at the top of the
      // plain text.
      if (prefixText != null)
         osTEXT.write(prefixText.getBytes(CHARSET));

      try
      {
         // In the HTML case the parser fills the text and HTML streams in one pass.
         if (prs.isHTML())
         {
            TempDataSource dsHTML = new TempDataSource("text/html;charset=\"utf-8\"");
            osHTML = dsHTML.getOutputStream();
            prs.writeTextHtmlTo(osTEXT, osHTML, CHARSET);
            osTEXT.close();
            osTEXT = null;
            osHTML.close();
            osHTML = null;

            // The HTML prefix is inserted after the body start tag by reparsing the finished HTML
            // into a new data source.
            if (prefixHtml != null)
               dsHTML = addHtmlPrefix(dsHTML, prefixHtml);

            // bp itself becomes the alternative container; the plain part goes first and the HTML
            // part last, so readers that can show HTML prefer it.
            MimeMultipart mp = new MimeMultipart();
            mp.setSubType("alternative");
            bp.setContent(mp);

            MimePart bpTEXT = new MimeBodyPart();
            MimePart bpHTML = new MimeBodyPart();

            bpTEXT.setDataHandler(new DataHandler(dsTEXT));
            bpHTML.setDataHandler(new DataHandler(dsHTML));

            mp.addBodyPart((MimeBodyPart)bpTEXT);
            mp.addBodyPart((MimeBodyPart)bpHTML);
         }
         else
         { // write only plain text. bp is a text mime part
            // Without HTML, bp itself receives the text data and no multipart is created.
            MimePart bpTEXT = bp;
            prs.writeTextTo(osTEXT, CHARSET);
            osTEXT.close();
            osTEXT = null;
            bpTEXT.setDataHandler(new DataHandler(dsTEXT));
         }
      }
      finally
      {
         if (osTEXT != null) osTEXT.close();
         if (osHTML != null) osHTML.close();
      }
   }

   /**
    * Copies the plain body into part, prepending prefixText when it is set. A message without a
    * body gets a text part holding only the prefix, or an empty text.
    */
   private void setBodyTXT(MimePart part, String prefixText)
      throws MAPIException, MessagingException, IOException
   {
      IStream strm = null;
      OutputStream osTEXT = null;

      try
      {
         strm = (IStream)msgi.OpenProperty(
            JUMAPI.PR_BODY_A,
            null,
            0,
            0);
      }
      catch (MAPIException e)
      {
         // Only MAPI_E_NOT_FOUND means there is no body; other errors propagate.
         if (e.hr != JUMAPI.MAPI_E_NOT_FOUND)
            throw e;
         else
         {
            part.setText(
               (prefixText != null) ? prefixText : "",
               CHARSET);
            return;
         }
      }

      try
      {
         // With a prefix, prefix and body bytes are concatenated into a temporary source; without
         // one, the body stream is handed to the part directly.
         if (prefixText != null)
         {
            TempDataSource dsTEXT = new TempDataSource("text/plain;charset=\"utf-8\"");
            osTEXT = dsTEXT.getOutputStream();
            osTEXT.write(prefixText.getBytes(CHARSET));
            strm.GetByteData(osTEXT);
            osTEXT.close();
            osTEXT = null;
            part.setDataHandler(new DataHandler(dsTEXT));
         }
         else
         {
           part.setDataHandler(new DataHandler(new IStreamDataSource(strm)));
         }
      }
      finally
      {
         if (osTEXT != null) osTEXT.close();
         if (strm != null) strm.close();
      }
   }

     /**
      * Writes every parsed node back out unchanged and outputs the prefix right after each body
      * start tag. HTML without a body tag therefore gets no prefix.
      */
     class MyVisitor extends NodeVisitor
     {
         OutputStream ostream;
         String prefix;
         /**
          * The visitor callbacks cannot throw checked exceptions, so the first write failure is
          * stored here and rethrown by checkForException after the visit.
          */
         IOException ioException = null;

         MyVisitor(OutputStream ostream, String prefix)
         {
           this.ostream = ostream;
           this.prefix = prefix;
         }

         /**
          * Called after visitAllNodesWith, so a stored write failure surfaces as an IOException.
          */
         void checkForException() throws IOException
         {
           if (ioException != null)
              throw ioException;
         }

         /**
          * Writes the string as UTF-8; a failure is stored rather than thrown, and later writes
          * are still attempted.
          */
         public void output(String str)
         {
            try
            {
               ostream.write(str.getBytes(CHARSET));
            }
            catch (IOException e)
            {
               ioException = e;
            }
         }

         public void visitStringNode(Text text)
         {
            output(text.getText());
         }

         /**
          * The start tag is written before the prefix, so the prefix becomes the first content
          * inside body.
          */
         public void visitTag(Tag tag)
         {
            output(tag.toTagHtml());
            if (tag.getTagName().equalsIgnoreCase("body"))
               output(prefix);
         }

         public void visitEndTag(Tag tag)
         {
            output(tag.toTagHtml());
         }
     }

   /**
    * Reparses the HTML in dsSrc, copies it into a new UTF-8 data source with prefixHtml inserted
    * after the body tag, and returns the new source. Both streams are closed in every case.
    */
   private TempDataSource addHtmlPrefix(TempDataSource dsSrc, String prefixHtml)
      throws MAPIException, MessagingException, IOException
   {
      TempDataSource dsDst = new TempDataSource("text/html;charset=\"" + CHARSET + "\"");
      InputStream is = dsSrc.getInputStream();
      OutputStream os = dsDst.getOutputStream();

     try
     {
         // The input is read as UTF-8, the same charset the HTML was written in.
         Parser parser = new Parser (new Lexer(new Page(is, CHARSET)));
         try
         {
             // On an EncodingChangeException the parser is reset and the whole visit runs again;
             // the loop ends after a visit completes.
             for (;;)
             {
                 try
                 {
                     MyVisitor visitor = new MyVisitor(os, prefixHtml);
                     parser.visitAllNodesWith(visitor);
                     visitor.checkForException();
                     break;
                 }
                 catch (EncodingChangeException e)
                 {
                    // we are just converting to and from utf-8. this should not happen
                    parser.reset();
                 }
             }
         }
         catch (ParserException e)
         {
             // Parser failures are wrapped in an IOException with the original as cause, matching
             // the declared exceptions.
             IOException ne = new IOException(e.getMessage());
             ne.initCause(e);
             throw ne;
         }
     }
     finally
     {
        if (is != null) is.close();
        is = null;
        if (os != null) os.close();
        os = null;
     }

      return dsDst;
   }

   /**
    * setFromSender must run first, because setDsn and setReadReceipt take their address from the
    * From and Sender headers it sets.
    */
   private void setStandardProps() throws MAPIException, MessagingException
   {
      setFromSender();
      setDate();
      setDsn();
      setMsgID();
      setInReplyToID();
      setSubject();
      setThreadTopic();
      setThreadIndex();
      setKeywords();
      setReadReceipt();
      setImportance();
      setSensitivity();
      setAutoForwarded();
      setOofState();
   }

   /**
    * The delivery time becomes the Date header; without it no sent date is set here.
    */
   private void setDate() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_MESSAGE_DELIVERY_TIME);
      if (prop != null)
         msgo.setSentDate(prop.Value.ft.getDate());
   }

   /**
    * When a delivery report was requested, Return-Receipt-To gets the report address.
    */
   private void setDsn() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_ORIGINATOR_DELIVERY_REPORT_REQUESTED);
      if (prop != null && prop.Value.b != 0) // dsn requested
      {
         InternetAddress adr = getReportAddress();
         if (adr != null) // return-receipt-to
            setHeader("Return-Receipt-To", adr.toString());
      }
   }

   /**
    * The Internet message ID is set as Message-ID when present.
    */
   private void setMsgID() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_INTERNET_MESSAGE_ID);
      if (prop != null)
         msgo.setMessageID(prop.Value.lpszW);
   }

   /**
    * The single in-reply-to ID is written to both In-Reply-To and References.
    */
   private void setInReplyToID() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_IN_REPLY_TO_ID);
      if (prop != null)
      {
         setHeader("In-Reply-To", prop.Value.lpszW);
         setHeader("References", prop.Value.lpszW);
      }
   }

   /**
    * The subject is encoded in UTF-8 when it contains non-ASCII text.
    */
   private void setSubject() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_SUBJECT);
      if (prop != null)
         msgo.setSubject(prop.Value.lpszW, CHARSET);
   }

   /**
    * Joins the multi-valued "Keywords" named property with single spaces, for example ["a","b"]
    * becomes "a b"; a message without it gets no Keywords header.
    */
   private void setKeywords() throws MAPIException, MessagingException
   {
      SPropValue prop;
      try
      {
         // Read as a named property from the public strings set instead of from aprops, so a
         // missing value surfaces as MAPI_E_NOT_FOUND.
         prop = msgi.HrGetNamedProp(
            JUMAPI.PS_PUBLIC_STRINGS,
            "Keywords"
            );

         String str = "";
         boolean first = true;
         for (int i = 0; i < prop.Value.MVszW.length; i++)
         {
            if (first)
               first = false;
            else
               str += ' ';
            str += prop.Value.MVszW[i];
         }
         setHeader("Keywords", str);
      }
      catch (MAPIException e)
      {
         if (e.hr != JUMAPI.MAPI_E_NOT_FOUND) throw e;
      }
   }

   /**
    * When a read receipt was requested, Disposition-Notification-To gets the report address.
    */
   private void setReadReceipt() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_READ_RECEIPT_REQUESTED);
      if (prop != null && prop.Value.b != 0) // read receipt requested
      {
         InternetAddress adr = getReportAddress();
         if (adr != null)
            setHeader("Disposition-Notification-To", adr.toString());
      }
   }

   /**
    * Returns the first From address, or the Sender when there is no From; null when neither was
    * set.
    */
   InternetAddress getReportAddress()
      throws MAPIException, MessagingException
   {
      Address adrs[] = msgo.getFrom();
      if (adrs == null || adrs.length == 0)
         return (InternetAddress)msgo.getSender();
      else
         return (InternetAddress)adrs[0];
   }

   /**
    * The conversation topic becomes Thread-Topic.
    */
   private void setThreadTopic() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_CONVERSATION_TOPIC);
      if (prop != null)
         setHeader("Thread-Topic", prop.Value.lpszW);
   }

   /**
    * Writes the conversation index Base64-encoded in lines of 76 characters, separated by the
    * platform line separator.
    */
   private void setThreadIndex() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_CONVERSATION_INDEX);
      if (prop != null)
      {
         byte[] nl = System.lineSeparator().getBytes();
         String s = Base64.getMimeEncoder(76, nl).encodeToString(prop.Value.bin.lpb);
         // 76 Base64 characters carry 57 bytes, so an index whose length is a multiple of 57 ends
         // on a full line, and a separator is then appended. Example: 114 bytes give two lines
         // with one separator between them plus one at the end.
         if (prop.Value.bin.lpb.length > 0 && prop.Value.bin.lpb.length % 57 == 0) s += System.lineSeparator();
         setHeader("Thread-Index", s);
      }
   }

   /**
    * From is the "sent representing" address and Sender is the actual sender. When the
    * representing address is missing, From takes the sender.
    */
   private void setFromSender() throws MAPIException, MessagingException
   {
      InternetAddress
      from = getAddress(
         getProp(IDX_SENT_REPRESENTING_ENTRYID),
         getProp(IDX_SENT_REPRESENTING_NAME),
         getProp(IDX_SENT_REPRESENTING_EMAIL_ADDRESS),
         getProp(IDX_SENT_REPRESENTING_ADDRTYPE)
         ),
      sender = getAddress(
         getProp(IDX_SENDER_ENTRYID),
         getProp(IDX_SENDER_NAME),
         getProp(IDX_SENDER_EMAIL_ADDRESS),
         getProp(IDX_SENDER_ADDRTYPE)
         );

      // After the fallback, a Sender identical to From (ignoring case) is dropped, so that a
      // message sent by its own author carries only From.
      if (from == null) // no from => take sender
         from = sender;
      if (sender != null && from != null
          && sender.getAddress().equalsIgnoreCase(from.getAddress()))
         sender = null; // lose duplicate address in header

      if (sender != null)
         msgo.setSender(sender);
      if (from != null)
         msgo.setFrom(from);
   }

   /**
    * Maps the three importance levels to Importance values; any other value leaves the header
    * unset.
    */
   private void setImportance() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_IMPORTANCE);
      if (prop != null) switch (prop.Value.l)
      {
         case JUMAPI.IMPORTANCE_LOW:
            setHeader("Importance", "low");
            break;
         case JUMAPI.IMPORTANCE_NORMAL:
            setHeader("Importance", "normal");
            break;
         case JUMAPI.IMPORTANCE_HIGH:
            setHeader("Importance", "High");
            break;
         default: // mapi:unknown
            break;
      }
        }

   /**
    * Personal, private and company-confidential map to Sensitivity values; none and unlisted
    * values write nothing.
    */
   private void setSensitivity() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_SENSITIVITY);
      if (prop != null) switch (prop.Value.l)
      {
         case JUMAPI.SENSITIVITY_NONE:
            break;
         case JUMAPI.SENSITIVITY_PERSONAL:
            setHeader("Sensitivity", "Personal");
            break;
         case JUMAPI.SENSITIVITY_PRIVATE:
            setHeader("Sensitivity", "Private");
            break;
         case JUMAPI.SENSITIVITY_COMPANY_CONFIDENTIAL:
            setHeader("Sensitivity", "Company-Confidential");
            break;
      }
   }

   /**
    * A set auto-forwarded flag is marked with X-AutoForwarded: 1.
    */
   private void setAutoForwarded() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_AUTO_FORWARDED);
      if (prop != null && prop.Value.b != 0)
         setHeader("X-AutoForwarded", "1");
   }

   /**
    * A set out-of-office flag is marked with X-Oof: 1.
    */
   private void setOofState() throws MAPIException, MessagingException
   {
      SPropValue prop = getProp(IDX_OOF_STATE);
      if (prop != null && prop.Value.b != 0)
         setHeader("X-Oof", "1");
   }

   /**
    * Position of a tag within one row's property array, used to locate the table columns once per
    * table.
    */
   private int getIndex(SPropValue[] proparray, int ulPropTag)
   {
      return SPropValue.getArrayIndex(proparray, ulPropTag);
   }

   /**
    * Adds each recipient row to the output message as To, Cc or Bcc, one address per call so that
    * the order follows the table.
    */
   private void setRecipients() throws MAPIException, MessagingException
   {
      int
         idx_eid = -1,
         idx_name = -1,
         idx_address = -1,
         idx_addrtype = -1,
         idx_type = -1;

      boolean first = true;
      IMAPITableReader reader = null;
      try
      {
         SRowSet rows;
         SPropValue prps[];

         reader = msgi.GetRecipientTable(JUMAPI.MAPI_UNICODE);

         for (;;)
         {
            rows = reader.GetRows(10);
            if (rows.aRow.length == 0) break;

            for (int i = 0; i < rows.aRow.length; i++)
            {
               prps = rows.aRow[i].lpProps;
               InternetAddress[] adrs = new InternetAddress[1];

               // Column positions are taken from the first row and assumed to be the same for all
               // following rows.
               if(first)
               {
                  first = false;
                  idx_eid = getIndex(prps, JUMAPI.PR_ENTRYID);
                  idx_name = getIndex(prps, JUMAPI.PR_DISPLAY_NAME_W);
                  idx_address = getIndex(prps, JUMAPI.PR_EMAIL_ADDRESS_W);
                  idx_addrtype = getIndex(prps, JUMAPI.PR_ADDRTYPE_W);
                  idx_type= getIndex(prps, JUMAPI.PR_RECIPIENT_TYPE);
               }

               int type = getProp(prps, idx_type).Value.l;
               // Rows of type MAPI_P1 are skipped and produce no header.
               if (type != JUMAPI.MAPI_P1)
               {
                  RecipientType mtype; // mime recipient type
                  switch (type)
                  {
                   case JUMAPI.MAPI_TO:
                      mtype = RecipientType.TO;
                      break;
                   case JUMAPI.MAPI_CC:
                      mtype = RecipientType.CC;
                      break;
                   case JUMAPI.MAPI_BCC:
                      mtype = RecipientType.BCC;
                      break;
                   // Any recipient type other than To, Cc, Bcc or P1 aborts the conversion with
                   // this exception.
                   default:
                     throw new MessagingException("bad recipient type");
                  }

                  adrs[0] = getAddress(
                              getProp(prps, idx_eid),
                              getProp(prps, idx_name),
                              getProp(prps, idx_address),
                              getProp(prps, idx_addrtype)
                              );

                  // Recipients whose address cannot be determined are left out instead of failing.
                  if (adrs[0] != null)
                     msgo.addRecipients(mtype, adrs);
               }
            }
         }
      }
      finally
      {
         if (reader != null)
         { reader.close(); reader = null; }
      }
   }

   /**
    * Returns the entry ID of the first row of the Sent Items folder's contents table, as a test
    * input for main; an empty folder raises a MAPIException.
    */
   public static byte[] getEID(IMsgStore msgstore)
       throws MAPIException
   {
      IMAPIFolder fld = null;
      IMAPITable tbl = null;
      SRowSet rows;
      byte eid[];
      int[] aTags = { JUMAPI.PR_ENTRYID };

      try
      {
         // The folder is located through the store's PR_IPM_SENTMAIL_ENTRYID property.
         eid = msgstore.HrGetOneProp(
           JUMAPI.PR_IPM_SENTMAIL_ENTRYID).Value.bin.lpb;
         fld = (IMAPIFolder)msgstore.OpenEntry(eid, null,
                0
             ).lpUnk;
         tbl = fld.GetContentsTable(JUMAPI.MAPI_UNICODE);
         // Only PR_ENTRYID is requested, so lpProps[0] of a returned row is that entry ID.
         tbl.SetColumns(new SPropTagArray(aTags), 0);
         rows = tbl.QueryRows(1, 0);
         if (rows.aRow.length == 0)
            throw new MAPIException("no message found in \"Sent items\" folder.");
         return rows.aRow[0].lpProps[0].Value.bin.lpb;
      }
      finally
      {
         if (tbl != null) tbl.close();
         tbl = null;
         if (fld != null) fld.close();
         fld = null;
      }
   }

   /**
    * Logs on with host, user and password, converts the first message of Sent Items, and writes it
    * as MIME to standard output.
    */
   public static void main(String[] argv)
      throws MAPIException, MessagingException, IOException
   {
      MAPISession session = null;

      // A wrong argument count prints usage and passes 99 to COMMON.Exit.
      if (argv.length != 3)
      {
         System.err.println("usage:");
         System.err.print("de.cyvavel.jumapi.Cvt2MIME ");
         System.err.println("host user password");

         System.err.println("writes to stdout.");
         COMMON.Exit(99);
      }

      try
      {
         session = new MAPISession();
         session.Logon(argv[0], argv[1], argv[2]);

         IMsgStore store = session.GetPrivateStore();
         byte[] eid = getEID(store);
         IMessage msgi = (IMessage)store.OpenEntry(
            eid, null, JUMAPI.MAPI_UNICODE
            ).lpUnk;

         // Converts with the session from MIMECVT.getJavaMailSession and writes the message in
         // wire format to stdout.
         new Cvt2MIME(msgi).getMessage().writeTo(System.out);
      }
      catch(Exception e)
      {
         // Any failure prints the stack trace and passes 1 to COMMON.Exit; the session is closed
         // in the finally block.
         e.printStackTrace(System.err);
         COMMON.Exit(1);
      }
      finally
      {
         if (session != null) session.close();
         session = null;
      }
      COMMON.Exit(0);
   }

}
