/*
 * Turns a message given as IMessage into a MimeMessage, writes its MIME text to a temporary file
 * and answers IMAP fetch data from it: envelope and body structure strings, header blocks, and
 * body sections sent as literals. At construction a writer thread streams the message through a
 * pipe. parseStructure reads that pipe line by line, copies each line to the file and builds a
 * tree of MyPart records giving each part's byte offset, size and line count in the file. Section
 * lookups walk that tree by dotted part numbers, while header, envelope and structure text come
 * from the MimeMessage objects themselves. close deletes the file, so section writes must come
 * before it, and parseFlagSet separately turns an IMAP flag list into a bit set.
 */
package de.cyvavel.jumapi;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.AddressException;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimePart;
import javax.mail.internet.MimeUtility;
import javax.mail.internet.ParameterList;
import javax.mail.internet.ParseException;

class IMAP4Message {
    /**
     * Snapshot of a Streams' line count and byte offset taken when a part begins; a part's size
     * and lines are the later counters minus these.
     */
    private class Counters {
        int lines;
        int offset;
        
        Counters(int lines, int offset) {
            this.lines = lines;
            this.offset = offset;
        }
    }
    
    /**
     * Children of a multipart in the same order as the MimeMultipart's body parts, so index i here
     * pairs with getBodyPart(i) in getSTRUCTUREStr.
     */
    private class MyMultipart {
        MyPart[] parts;
    }

    /**
     * Where one part lies in the temporary file: offset is its first byte, size its byte length
     * and lines its line count, both without the boundary line that ends it. For an RFC822 part,
     * contentpart is the MyPart of its body and contenttype that body's kind; for a MULTI part,
     * contentpart is a MyMultipart and contenttype is MULTIPARTS; a SIMPLE part leaves both unset.
     */
    private class MyPart {
        PartType type;
        int offset;
        int size;
        int lines;
        PartType contenttype;
        Object contentpart;

        MyPart(PartType type, int offset) {
            this.type = type;
            this.offset = offset;
            this.size = 0;
            this.lines = 0;
        }
    }
    
    /**
     * Reader over the piped MIME text that tracks how far it has read; line holds the current
     * line, or null once input is exhausted.
     */
    private class Streams {
        InputStream is;
        OutputStream os;
        int offset;
        int lines;
        String line;
        String prevline; // the line read before line
        
        Streams(InputStream is, OutputStream os) {
            this.is = is;
            this.os = os;
            this.offset = 0;
            this.lines = 0;
            this.line = null;
        }
        
        // reads one CRLF-terminated line, counts it and copies it to the output stream
        void nextLine() throws IOException {
            StringBuffer buffer = new StringBuffer();
            boolean eof = false;
            prevline = line;
            
            while (true) {
                int c;
                
                c = is.read();
                if (c == -1) {
                    eof = true;
                    break;
                }
                buffer.append((char)c);
                // Only CR followed by LF ends a line; a CR followed by anything else stays in the
                // line and reading goes on, and a bare LF never ends one.
                if (c == '\r') {
                    c = is.read();
                    if (c == -1) {
                        eof = true;
                        break;
                    }
                    buffer.append((char)c);
                    if (c == '\n')
                        break;
                }
            }
            
            // At end of input a last line without CRLF is still returned and counted; only an
            // empty read yields null, leaving the counters unchanged.
            if (eof && buffer.length() == 0) 
                line = null;
            else {
                line = buffer.toString();
                lines++;
                offset += line.length();
                // Each byte was appended as a char in 0..255 and ISO-8859-1 maps it back to the
                // same byte, so the file gets exactly the bytes read and offset counts file
                // positions.
                if (os != null) os.write(line.getBytes("ISO-8859-1"));
            }
        }
        
        /**
         * Decides whether the current line ends the part being read. A null delimiter means the
         * part runs to end of input, so only end of input matches; with a delimiter, end of input
         * throws EOFException. Matching is by prefix, so "--b" also matches the closing line
         * "--b--".
         */
        boolean matchesDelimiter(String delimiter) throws IOException {
            if (line == null) {
                if (delimiter != null)
                    throw new EOFException("expected delimiter " + delimiter + " not found");
                return true;
            }
            else 
                if (delimiter != null && line.startsWith(delimiter)) return true;
            return false;
        }
        
        Counters getCounters() {
            return new Counters(lines, offset);
        }
        
        /**
         * Reads at least one line before testing, so the current line is never taken as the
         * delimiter; on return the delimiter line has been read and copied.
         */
        void skipToDelimiter(String delimiter) throws IOException {
            for(;;) {
                nextLine();
                if (matchesDelimiter(delimiter)) break;
            }
        }
    }
    
    /**
     * Wraps an IOException or ParseException in a MessagingException with the original as cause,
     * so callers declare only MessagingException.
     */
    private class Unexpected extends MessagingException {
        Unexpected(Exception e) {
            super("unexpected exception:" + e.getMessage(), e);
        }
        static final long serialVersionUID = 16011967;
    }
    
    /**
     * SIMPLE is a leaf part, MULTI a multipart and RFC822 a message, either the top-level one or
     * an embedded message/rfc822; MULTIPARTS appears only as the contenttype of a MULTI part.
     */
    private enum PartType { SIMPLE, MULTI, MULTIPARTS, RFC822 }

    /**
     * Flag bits 26 to 31, one per system flag; FLAG_ANSWERED is the sign bit, so a set containing
     * \Answered is a negative int.
     */
    static final int FLAG_RECENT = 0x4000000;
    static final int FLAG_DRAFT = 0x8000000;
    static final int FLAG_SEEN = 0x10000000;
    static final int FLAG_DELETED = 0x20000000;
    static final int FLAG_FLAGGED = 0x40000000;
    static final int FLAG_ANSWERED = 0x80000000;
    
    /**
     * Parses a flag list that is either parenthesised and closed by ')' or bare and ending at end
     * of line, ORing one bit per recognised system flag. For (\Seen \Flagged) the result is
     * FLAG_SEEN | FLAG_FLAGGED = 0x50000000. Any other flag name, a ')' without an opening '(' or
     * a missing ')' throws IMAP4BadException.
     */
    static final int parseFlagSet(IMAP4Line line) throws IMAP4Exception, IOException {
        int ret = 0;
        boolean paren = false;
        
        if (line.isAtCurPos('(')) paren = true;
        while (true) {
            if (line.isAtCurPos(')'))
                if (paren) break; 
                else throw new IMAP4BadException(" ) is unexpected");
            if (line.isAtEOL()) 
                if (paren) throw new IMAP4BadException(") expected");
                else break;
            if (line.isAtCurPos("\\Answered"))
                ret |= FLAG_ANSWERED;
            else if (line.isAtCurPos("\\Flagged"))
                ret |= FLAG_FLAGGED;
            else if (line.isAtCurPos("\\Deleted"))
                ret |= FLAG_DELETED;
            else if (line.isAtCurPos("\\Seen"))
                ret |= FLAG_SEEN;
            else if (line.isAtCurPos("\\Draft"))
                ret |= FLAG_DRAFT;
            else if (line.isAtCurPos("\\Recent"))
                ret |= FLAG_RECENT;
            else throw new IMAP4BadException("FLAGSET expected");
            // The separating space is optional; the result of this test is ignored.
            line.isAtCurPos(' ');
        }
        return ret;
    }
    
    /**
     * Temporary file holding the MIME text exactly as parsed; every MyPart offset indexes into it,
     * and close sets this to null.
     */
    private File file = null;
    private IMAP4Folder folder;
    /**
     * Parsed MIME form of the message; headers, envelope and structure strings are read from it,
     * while section bytes come from file.
     */
    private MimeMessage mimemsg;
    /**
     * Root of the part tree: an RFC822 part for the whole message at offset 0, whose contentpart
     * is the message body.
     */
    private MyPart mypart;
    
    /**
     * Buffer size for copying a section from the file to the folder.
     */
    static final int BLOCKSIZE = 4096;

    /**
     * Creates the temporary file, converts msg to a MimeMessage through Cvt2MIME and parses it
     * into the file and the part tree; any IOException on the way is rethrown as Unexpected.
     */
    IMAP4Message(IMAP4Folder folder, IMessage msg) throws MAPIException, MessagingException {
        try {
            this.folder = folder;
            this.file = File.createTempFile("IMA", "mime");
            // Removes the file at JVM exit even when close is never called.
            this.file.deleteOnExit();
            mimemsg = new Cvt2MIME(msg).getMessage();
            parseStructure();
        }
        catch (IOException ex) {
            throw new Unexpected(ex);
        }
    }
    
    /**
     * Deletes the temporary file; a second call does nothing. writePART reads this file, so call
     * this only once no more sections will be written.
     */
    void close() {
        if (this.file != null) {
            file.delete();
            file = null;
        }
    }
    
    MimeMessage getMessage() {
        return this.mimemsg;
    }
    
    /**
     * Builds the IMAP body structure list for part, taking type, parameters, ID, description and
     * encoding from the paired MIME object and size and lines from the MyPart. For a MULTI part
     * the children's lists are concatenated without separators before the subtype, as in
     * ((...)(...) "mixed"). A leaf gives type, subtype, parameter list or NIL, id, description,
     * encoding and size; a text part adds its line count, and a message/rfc822 part adds its
     * envelope, its body's structure and its line count.
     */
    private String getSTRUCTUREStr(MyPart part, Object mimeobj, boolean isExtended) throws MessagingException, ParseException, IOException {
        String ret = "(";
        
        if (part.type == PartType.MULTI) {
            MyMultipart mymp = (MyMultipart)part.contentpart;
            // mimeobj is a body part or an embedded MimeMessage; both are MimeParts whose content
            // is the MimeMultipart matching mymp.parts.
            MimeMultipart mimemp = (MimeMultipart)((MimePart)mimeobj).getContent();
            for (int i = 0; i < mymp.parts.length; i++) 
                ret += getSTRUCTUREStr(mymp.parts[i], mimemp.getBodyPart(i), isExtended);
            ret += ' ';
            ContentType type = new ContentType(mimemp.getContentType());
            ret += getnString(type.getSubType());
        }
        else {
            MimePart mimepart = (MimePart)mimeobj;
            ContentType type = new ContentType(mimepart.getContentType());
            ret += getnString(type.getPrimaryType());
            ret += ' ';
            ret += getnString(type.getSubType());
            ret += ' ';
            ParameterList pl;
            pl = type.getParameterList();
            Enumeration e = pl.getNames();
            if (e.hasMoreElements()) {
                // Parameter names are written in quotes as they are; only values go through
                // getnString escaping.
                ret += '(';
                while (e.hasMoreElements()) {
                    String name = (String)e.nextElement();
                    ret += '\"';
                    ret += name;
                    ret += '\"';
                    ret += ' ';
                    ret += getnString(pl.get(name));
                    if (e.hasMoreElements())
                        ret += ' ';
                }
                ret += ')';
            }
            else 
                ret += "NIL";
            ret += ' ';
            ret += getnString(mimepart.getContentID());
            ret += ' ';
            ret += getnString(mimepart.getDescription());
            ret += ' ';
            ret += getnString(mimepart.getEncoding());
            ret += ' ';
            // Bytes after the part's MIME header, without the boundary line; for an embedded
            // message this covers its header plus body.
            ret += Integer.toString(part.size);
            if (part.type == PartType.RFC822) {
                ret += ' ';
                ret += getENVELOPEStr((MimeMessage)mimepart.getContent());
                ret += ' ';
                // part.contentpart is the MyPart of the embedded message's body, paired with the
                // embedded MimeMessage, so the recursion describes that body using the message's
                // Content-Type.
                ret += getSTRUCTUREStr((MyPart)part.contentpart, mimepart.getContent(), isExtended);
                ret += ' ';
                ret += Integer.toString(part.lines);
            }
            else
                if (type.getPrimaryType().toLowerCase().equals("text")) 
                {
                    ret += ' ';
                    ret += Integer.toString(part.lines);
                }
        }
        ret += ')';
        return ret;
    }
    
    /**
     * Starts at the body of the whole message paired with mimemsg, so the top-level list describes
     * the message's own Content-Type.
     */
    String getBODYSTRUCTUREStr(boolean isExtended) throws MessagingException {
        try {
            return getSTRUCTUREStr((MyPart)mypart.contentpart, mimemsg, isExtended);
        } catch (IOException ex) {
            throw new Unexpected(ex);
        } catch (ParseException ex) {
            throw new Unexpected(ex);
        }
    }
    
    // writes the part as an IMAP literal, read from the temporary copy of the message
    private void writePART(MyPart part, int start, int length) throws IOException {
        RandomAccessFile raf = null;
        
        try {
            // start == -1 means no partial range was asked for, so no origin is written.
            if (start != -1) {
                folder.write("<");
                folder.write(Integer.toString(start));
                folder.write(">");
            }
            folder.write(" ");
            if (part == null) {
                folder.write("NIL");
                return;
            }
            int offset = part.offset, size = part.size;
            if (start != -1) {
                offset += start;
                size -= start;
                // A start beyond the end of the part gives an empty literal {0}.
                if (size < 0)
                    size = 0;
            }
            // length == -1 means no limit.
            if (length == -1 || length > size)
                length = size;
            folder.write("{");
            folder.write(Integer.toString(length));
            folder.write("}");
            folder.writeln();
            // An empty literal has nothing to copy, so the file is not opened.
            if (length == 0) return;
            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            int b = length;
            byte[] bytes = new byte[BLOCKSIZE];
            // Full buffers are read while at least BLOCKSIZE bytes remain, then the rest with a
            // read capped at b. For length 10000 that is two 4096-byte reads and one of 1808.
            while (b/BLOCKSIZE > 0) {
                int x = raf.read(bytes);
                folder.write(bytes, x);
                b -= x;
            }
            while (b%BLOCKSIZE > 0) {
                int x = raf.read(bytes, 0, b);
                folder.write(bytes, x);
                b -= x;
            }
        }
        finally {
            if (raf != null) raf.close();
        }
    }
    
    /**
     * Follows a dotted section number such as "2.1" from the root; null selects the whole message.
     * Returns null when a number exceeds a multipart's child count or names a part that has no
     * children.
     */
    private MyPart getBODYPart(String partstr) throws MessagingException {
        int pos = 0;
        MyPart part = this.mypart;
        
        if (partstr == null) return part;
        while (pos < partstr.length()) {
            String numstr = "";
            while (pos < partstr.length() && partstr.charAt(pos) != '.')
                numstr += partstr.charAt(pos++);
            // An empty number, as in "1..2", makes parseInt throw NumberFormatException.
            int num = Integer.parseInt(numstr);
            // A message with multipart content, and a multipart part, is numbered through its
            // children. A message with other content has only part 1, its body.
            if (part.contenttype == PartType.MULTI || part.type == PartType.MULTI) {
                // A multipart part holds its MyMultipart directly; a message with multipart
                // content holds it one level down, in its body's MyPart.
                MyMultipart mp = (MyMultipart)(part.type == PartType.MULTI ? part : (MyPart)part.contentpart).contentpart;
                if (num > mp.parts.length)
                    return null;
                // Section numbers are 1-based.
                part = mp.parts[num-1];
            }
            else 
                if (part.type == PartType.RFC822 && num == 1)
                    part = (MyPart)part.contentpart;
                else 
                    return null;
            if (pos < partstr.length())
                pos++;
        }
        return part;
    }
    
    /**
     * Selects the part for a BODY section and writes it; a section that selects nothing is sent as
     * NIL.
     */
    void writeBODY(String partstr, int start, int length) throws MessagingException, IOException {
        writePART(getBODYPart(partstr), start, length);
    }

    /**
     * Finds the message body that a TEXT section names. Null gives the body of the whole message;
     * otherwise each number must pick, within a multipart, a message/rfc822 child, whose body then
     * becomes the result. For "2" with child 2 an embedded message, the result is that message's
     * body without its header; a non-message child or a level without multipart content gives
     * null.
     */
    private MyPart getTEXTPart(String partstr) throws MessagingException {
        int pos = 0;
        MyPart part = this.mypart;
        
        if (partstr == null) 
            return (MyPart)part.contentpart;
        while (pos < partstr.length()) {
            String numstr = "";
            while (pos < partstr.length() && partstr.charAt(pos) != '.')
                numstr += partstr.charAt(pos++);
            int num = Integer.parseInt(numstr);
            // After a step, part is the body of an embedded message, which may be a multipart part.
            if (part.contenttype == PartType.MULTI || part.type == PartType.MULTI) {
                MyMultipart mp = (MyMultipart)(part.type == PartType.MULTI ? part : (MyPart)part.contentpart).contentpart;
                if (num > mp.parts.length)
                    return null;
                part = mp.parts[num-1];
                if (part.type == PartType.RFC822) 
                    part = (MyPart)part.contentpart;
                else return null;
                if (pos < partstr.length())
                    pos++;
            }
            else 
                return null;
        }
        return part;
    }

    /**
     * Writes the TEXT section of the message partstr names, or NIL when getTEXTPart finds none.
     */
    void writeTEXT(String partstr, int start, int length) throws MessagingException, IOException {
        writePART(getTEXTPart(partstr), start, length);
    }
    
    /**
     * Walks the MIME objects rather than the part tree to find the part whose MIME header a
     * section names. ismsg says part is a message, which without multipart content has only number
     * 1. A message picked in the middle of a path is opened to its embedded message, while one
     * picked by the last number stays the body part itself, whose MIME header is wanted. partstr
     * must not be null.
     */
    private Part getMIMEPart(String partstr) throws MessagingException {
        int pos = 0;
        boolean ismsg = true;
        Part part = mimemsg;
        
        try {
            while (pos < partstr.length()) {
                String numstr = "";
                while (pos < partstr.length() && partstr.charAt(pos) != '.')
                    numstr += partstr.charAt(pos++);
                int num = Integer.parseInt(numstr);
                if (isMULTIPART(part)) {
                    MimeMultipart mp = (MimeMultipart)part.getContent();
                    if (num > mp.getCount())
                        return null;
                    part = mp.getBodyPart(num-1);
                    if (pos < partstr.length()) 
                        if (isMESSAGE(part)) {
                            ismsg = true;
                            part = (Part)part.getContent();
                        }
                        else 
                            ismsg = false;
                }
                else 
                    if (ismsg && num == 1)
                        ismsg = false;
                    else 
                        return null;
                if (pos < partstr.length())
                    pos++;
            }
            return part;
        } catch (IOException ex) {
            throw new Unexpected(ex);
        }
    }
    
    /**
     * Joins the part's header lines with CRLF and always ends with an empty line, even when the
     * part has no header lines; null when the section selects nothing.
     */
    String getMIMEHeaders(String partstr) throws MessagingException {
        MimePart part  = (MimePart)getMIMEPart(partstr);
        
        if (part == null) return null;
        String ret = "";
        Enumeration e = part.getAllHeaderLines();
        while (e.hasMoreElements()) {
            ret += (String)e.nextElement();
            ret += '\r';
            ret += '\n';
        }
        ret += '\r';
        ret += '\n';
        return ret;
    }
    
    /**
     * Finds the message whose header a section names. Null gives the whole message; otherwise each
     * number must pick, within a multipart, a message/rfc822 child whose embedded MimeMessage
     * becomes the current part. For "2.3", child 2 must be a message with multipart content whose
     * child 3 is again a message.
     */
    private MimePart getRFC822Part(String partstr) throws MessagingException {
        int pos = 0;
        MimePart part = mimemsg;
        
        if (partstr == null) return mimemsg;
        try {
            while (pos < partstr.length()) {
                String numstr = "";
                while (pos < partstr.length() && partstr.charAt(pos) != '.')
                    numstr += partstr.charAt(pos++);
                int num = Integer.parseInt(numstr);
                if (isMULTIPART(part)) {
                    MimeMultipart mp = (MimeMultipart)part.getContent();
                    if (num > mp.getCount())
                        return null;
                    BodyPart bp = mp.getBodyPart(num-1);
                    if (isMESSAGE(bp)) 
                        part = (MimePart)bp.getContent();
                    else return null;
                    if (pos < partstr.length())
                        pos++;
                }
                else 
                    return null;
            }
            return part;
        } catch (IOException ex) {
            throw new Unexpected(ex);
        }
    }

    /**
     * Returns the header block for HEADER, HEADER.FIELDS or HEADER.FIELDS.NOT: fields null gives
     * all lines, otherwise isNot chooses between the lines not matching and the lines matching the
     * names. Lines are joined by CRLF, and the closing empty line is added only when at least one
     * line was found, so no matching field gives an empty string; null when the section selects
     * nothing.
     */
    String getRFC822Headers(String partstr, LinkedList<String> fields, boolean isNot) throws MessagingException {
        String[] names = null;
        MimePart part = getRFC822Part(partstr);
        
        if (part == null) return null;
        if (fields != null) 
            names = fields.toArray(new String[0]);
        Enumeration e; 
        if (names != null)
            if (isNot)
                e = part.getNonMatchingHeaderLines(names);
            else 
                e = part.getMatchingHeaderLines(names);
        else 
            e = part.getAllHeaderLines();
        String ret = "";
        while (e.hasMoreElements()) {
            ret += (String)e.nextElement();
            ret += '\r';
            ret += '\n';
        }
        if (ret.length() > 0) {
            ret += '\r';
            ret += '\n';
        }
        return ret;
    }

    /**
     * Returns the first value of a header with its folding removed, or null when the header is
     * absent.
     */
    static final String get1Header(MimeMessage msg, String header) throws MessagingException {
        String[] strs = msg.getHeader(header);
        if (strs == null) return null;
        return MimeUtility.unfold(strs[0]);
    }
    
    /**
     * Quotes value for IMAP, putting a backslash before each backslash and double quote; null
     * becomes NIL. For a"b the result is "a\"b".
     */
    static final String getnString(String value) {
        if (value == null)
            return "NIL";
        String ret = "\"";
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\"') 
                ret += '\\';
            ret += c;
        }
        ret += '\"';
        return ret;
    }
    
    /**
     * Formats addresses as an IMAP address list whose entries are (personal NIL mailbox host),
     * split at the first '@'. For a@b with no personal name the entry is (NIL NIL "a" "b");
     * without an '@' the whole address is the mailbox and host is NIL. A null or empty array gives
     * NIL, and each element must be an InternetAddress.
     */
    static final String getAddrs(Address[] addrs) {
        if (addrs == null || addrs.length == 0) 
            return "NIL";
        String ret = "(";
        
        for (int i = 0; i < addrs.length; i++) {
            InternetAddress adr = (InternetAddress)addrs[i];
            String mail = adr.getAddress();
            int idxat = mail.indexOf('@');
            ret += "(";
            ret += getnString(adr.getPersonal());
            ret += " NIL ";
            if (idxat == -1) {
                ret += getnString(mail);
                ret += " NIL";
            }
            else {
                ret += getnString(mail.substring(0, idxat));
                ret += " ";
                ret += getnString(mail.substring(idxat+1));
            }
            ret += ")";
        }
        ret += ")";
        return ret;
    }
    
    /**
     * An unparsable recipient header yields null, which getAddrs writes as NIL, instead of failing
     * the whole envelope.
     */
    static final Address[] getRecipients(Message msg, RecipientType type) throws MessagingException {
        try {
            return msg.getRecipients(type);
        } catch (AddressException ex) {
            return null;
        }
    }
    
    /**
     * Builds the IMAP envelope in its fixed field order: date, subject, from, sender, reply-to,
     * to, cc, bcc, in-reply-to, message-id. Date, subject and the two ID fields are the unfolded
     * header values, quoted.
     */
    static final String getENVELOPEStr(MimeMessage mimemsg) throws MessagingException {
        String senderStr = get1Header(mimemsg, "Sender");
        Address[] sender, from;
        
        from = mimemsg.getFrom();
        // Without a Sender header the sender list repeats From; the Sender value is parsed
        // non-strictly.
        if (senderStr != null) 
            sender = InternetAddress.parseHeader(senderStr, false);
        else
            sender = from;
        String ret = "(";
        ret += getnString(get1Header(mimemsg, "Date"));
        ret += " ";
        ret += getnString(get1Header(mimemsg, "Subject"));
        ret += " ";
        ret += getAddrs(from);
        ret += " ";
        ret += getAddrs(sender);
        ret += " ";
        ret += getAddrs(mimemsg.getReplyTo());
        ret += " ";
        ret += getAddrs(getRecipients(mimemsg, Message.RecipientType.TO));
        ret += " ";
        ret += getAddrs(getRecipients(mimemsg, Message.RecipientType.CC));
        ret += " ";
        ret += getAddrs(getRecipients(mimemsg, Message.RecipientType.BCC));
        ret += " ";
        ret += getnString(get1Header(mimemsg, "In-Reply-To"));
        ret += " ";
        ret += getnString(get1Header(mimemsg, "Message-ID"));
        ret += ")";
        return ret;
    }
    
    String getENVELOPEStr() throws MessagingException {
        return getENVELOPEStr(mimemsg);
    }
    
    /**
     * Whole message size in bytes as written to the file; the root has no following boundary, so
     * nothing was subtracted from it.
     */
    int getSize() {
        return mypart.size;
    }

    /**
     * True only for a multipart type that carries a boundary parameter; without one the part is
     * treated as a leaf, and an unparsable Content-Type also counts as not multipart.
     */
    private boolean isMULTIPART(Part part) {
        try {
            ContentType ct = new ContentType(part.getContentType());
            if (ct.getPrimaryType().equalsIgnoreCase("multipart"))
                if (ct.getParameter("boundary") != null)
                    return true;
        } catch (MessagingException ex) {
            return false;
        }
        return false;
    }
    
    /**
     * Matches the base type message/rfc822 in any letter case; a parse error counts as no match.
     */
    private boolean isMESSAGE(Part part) {
        try {
            ContentType ct = new ContentType(part.getContentType());
            return ct.getBaseType().equalsIgnoreCase("message/rfc822");
        } catch (MessagingException ex) {
            return false;
        }
    }
    
    // writes the message into a pipe in a separate thread so it can be read back line by line
    private class OutputThread extends Thread {
        MimeMessage mimemessage;
        PipedInputStream istream;
        PipedOutputStream ostream;
        /**
         * The writer's failure, stored here so that close can rethrow it on the reading thread.
         */
        IOException eio;
        MessagingException ems;
        
        /**
         * The thread starts here, so the caller's thread must read the pipe for the writer to get
         * past the pipe's buffer.
         */
        OutputThread(MimeMessage mimemessage) throws IOException {
            this.mimemessage = mimemessage;
            this.istream = new PipedInputStream();
            this.ostream = new PipedOutputStream(istream);
            this.eio = null;
            this.ems = null;
            start();
        }
        
        /**
         * Closes the reading end, then rethrows the exception the writer stored, if any.
         */
        void close() throws MessagingException, IOException {
            if (istream != null) {
                istream.close();
                istream = null;
            }
            if (eio != null) throw eio;
            if (ems != null) throw ems;
        }
        
        InputStream getInputStream() {
            return istream;
        }

        @Override
        public void run() {
            try {
                mimemessage.writeTo(ostream);
                ostream.flush();
                ostream.close();
                // Cleared so the finally block does not close the stream a second time.
                ostream = null;
            } catch (MessagingException ex) {
                ems = ex;
            } catch (IOException ex) {
                eio = ex;
            } finally {
                // A failed write still ends the pipe, so the reader sees its end instead of waiting.
                try {
                    if (ostream != null) ostream.close();
                } catch (IOException ex) {
                }
            }
        }
    }
    
    /**
     * Reads the piped MIME text of mimemsg once, copying every line into file while building the
     * part tree rooted at mypart. The null delimiter makes the root parse run to end of input.
     */
    private void parseStructure() throws MessagingException, IOException {
        OutputThread thr = null;
        InputStream is = null;
        OutputStream os = null;
        
        try {
            thr = new OutputThread(mimemsg);
            os = new FileOutputStream(file);
            is = thr.getInputStream();
            mypart = parseRFC822Part(mimemsg, new Streams(is, os), null);
        }
        finally {
            // The streams are closed before thr.close rethrows a writer failure.
            if (is != null) is.close();
            if (os != null) os.close();
            if (thr != null) thr.close();
        }
    }
    
    // skips up to and including the empty line that ends a header block
    private void skipHeader(Streams stms) throws IOException {
        for(;;) {
            stms.nextLine();
            if (stms.line == null) break;
            // A line of length 2 is the bare CRLF that ends a header.
            if (stms.line.length() == 2) break;
        }
    }
    
    /**
     * Records a multipart whose body starts at the current position. The preamble is skipped up to
     * the first boundary line; then each child, after its MIME header is skipped, is parsed up to
     * the next boundary in a way chosen by the MIME child's type. The child count comes from mp,
     * so the text must carry that many boundaries. Afterwards the epilogue is skipped to the
     * enclosing delimiter, and size and lines run from the start through it, minus that delimiter
     * line.
     */
    private MyPart parseMULTIPart(MimeMultipart mp, Streams stms, String delimiter) throws MessagingException, IOException {
        MyPart mypart = new MyPart(PartType.MULTI, stms.offset);
        Counters start = stms.getCounters();
        MyMultipart mymp = new MyMultipart();
        int count = mp.getCount();
        String mpdelimiter;
        
        try {
            ContentType ct = new ContentType(mp.getContentType());
            mpdelimiter = "--" + ct.getParameter("boundary");
        } catch (ParseException ex) {
            throw new Unexpected(ex);
        }
        mymp.parts = new MyPart[count];
        mypart.contenttype = PartType.MULTIPARTS;
        mypart.contentpart = mymp;
        stms.skipToDelimiter(mpdelimiter);
        for (int i = 0; i < count; i++) {
            skipHeader(stms);
            // For boundary b the last child is read up to the closing line "--b--"; the others
            // stop at the next "--b" line.
            if (i == count-1)
                mpdelimiter += "--";
            MimePart bp = (MimePart)mp.getBodyPart(i);
            if (isMULTIPART(bp)) 
                mymp.parts[i] = parseMULTIPart((MimeMultipart)bp.getContent(), stms, mpdelimiter);
            else 
                if (isMESSAGE(bp)) 
                    mymp.parts[i] = parseRFC822Part((MimePart)bp.getContent(), stms, mpdelimiter);
                else 
                    mymp.parts[i] = parseSIMPLEPart(stms, mpdelimiter);
        }
        // With a null delimiter this reads to end of input; otherwise it stops at the enclosing
        // part's next boundary.
        stms.skipToDelimiter(delimiter);
        mypart.size = stms.offset - start.offset;
        mypart.lines = stms.lines - start.lines;
        leaveOutDelimiter(mypart, stms);
        return mypart;
    }

    /**
     * Takes the delimiter line that ended a part, and the CRLF before it, out of the part's size and
     * lines. At end of input nothing is subtracted. An empty line before the delimiter holds only
     * the delimiter's CRLF and is no line of the part.
     */
    private static void leaveOutDelimiter(MyPart mypart, Streams stms) {
        if (stms.line != null) {
            mypart.lines -= "\r\n".equals(stms.prevline) ? 2 : 1;
            mypart.size -= stms.line.length() + 2;
        }
    }

    /**
     * A leaf part runs from the current position to the delimiter line.
     */
    private MyPart parseSIMPLEPart(Streams stms, String delimiter)  throws MessagingException, IOException {
        MyPart mypart = new MyPart(PartType.SIMPLE, stms.offset);
        Counters start = stms.getCounters();
        stms.skipToDelimiter(delimiter);
        mypart.size = stms.offset - start.offset;
        mypart.lines = stms.lines - start.lines;
        leaveOutDelimiter(mypart, stms);
        return mypart;
    }
    
    /**
     * Records a message starting at its header: the header is skipped, the body is parsed
     * according to the MIME type of mimepart, and the body's MyPart is kept as contentpart. The
     * message and its body end at the same delimiter, each measured from its own start, so the
     * message's size is its header plus its body.
     */
    private MyPart parseRFC822Part(MimePart mimepart, Streams stms, String delimiter) throws MessagingException, IOException {
        MyPart mypart = new MyPart(PartType.RFC822, stms.offset);
        Counters start = stms.getCounters();
        skipHeader(stms);
        if (isMULTIPART(mimepart)) {
            mypart.contenttype = PartType.MULTI;
            MimeMultipart mp = (MimeMultipart)mimepart.getContent();
            mypart.contentpart = parseMULTIPart(mp, stms, delimiter);
        }
        else 
            if (isMESSAGE(mimepart)) {
                mypart.contenttype = PartType.RFC822;
                mypart.contentpart = parseRFC822Part((MimePart)mimepart.getContent(), stms, delimiter);
            }
            else {
                mypart.contenttype = PartType.SIMPLE;
                mypart.contentpart = parseSIMPLEPart(stms, delimiter);
            }
        mypart.size = stms.offset - start.offset;
        mypart.lines = stms.lines - start.lines;
        leaveOutDelimiter(mypart, stms);
        return mypart;
    }
}
