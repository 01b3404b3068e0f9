/*
 * Converts between MIME/iCalendar concepts and MAPI/Outlook values. Static helpers classify
 * message-class strings (meeting request, cancel, response, report) and map them to iCalendar
 * methods and participation states; others map attendee roles to recipient types, participation
 * status to Outlook tracking status, and iCalendar UIDs to and from binary object IDs.
 * initNamedProps resolves the appointment named properties on a MAPI object and returns their tags
 * indexed by the IDX_ constants. Loading the class also sets JavaMail parsing properties, so they
 * are in place before getJavaMailSession builds a session.
 */
package de.cyvavel.jumapi;

import java.util.Properties;

import javax.mail.MessagingException;

import net.fortuna.ical4j.model.parameter.PartStat;
import net.fortuna.ical4j.model.parameter.Role;
import net.fortuna.ical4j.model.property.Method;

class MIMECVT
{
    static
    {
	// relax JavaMail parsing
	System.setProperty("mail.mime.address.strict", "false");
	// These are JVM-wide system properties, not entries in getJavaMailProperties, so once this
	// class is loaded they affect every JavaMail parse in the process.
	System.setProperty("mail.mime.base64.ignoreerrors", "true");
	System.setProperty("mail.mime.applefilenames", "true");
	System.setProperty("mail.mime.decodetext.strict", "false");
    }

    static Properties getJavaMailProperties()
    {
	// Returns a fresh, empty set on each call; the relaxed parsing settings come from the system
	// properties set in the static block.
	return new Properties();
    }

    static javax.mail.Session getJavaMailSession()
    {
	return javax.mail.Session.getInstance(getJavaMailProperties());
    }

    final static String MsgClassNote				= "IPM.Note";
    final static String MsgClassReportDR			= "REPORT.IPM.Note.DR";
    final static String MsgClassReportNDR			= "REPORT.IPM.Note.NDR";
    final static String MsgClassReportMIXED		= "REPORT.IPM.Note.MIXED";
    final static String MsgClassMeetingRequest		= "IPM.Schedule.Meeting.Request";
    final static String MsgClassMeetingCanceled	= "IPM.Schedule.Meeting.Canceled";
    final static String MsgClassMeetingRespPos		= "IPM.Schedule.Meeting.Resp.Pos";
    final static String MsgClassMeetingRespNeg		= "IPM.Schedule.Meeting.Resp.Neg";
    final static String MsgClassMeetingRespTent	= "IPM.Schedule.Meeting.Resp.Tent";
    final static String MsgClassTaskEntry			= "IPM.Task";
    final static String MsgClassTaskUpdate			= "IPM.Task.Update";
    final static String MsgClassTaskRequest		= "IPM.TaskRequest";
    final static String MsgClassTaskRequestAccept		= "IPM.TaskRequest.Accept";
    final static String MsgClassTaskRequestDecline	= "IPM.TaskRequest.Decline";

    /**
     * Normalizes a charset name: null becomes us-ascii, and the two listed names are replaced
     * case-insensitively by the names shown; any other name is returned unchanged, e.g. "UTF-8"
     * stays "UTF-8".
     */
    public static String mapCharsetName(String ret)
    {
	if (ret == null)
	    ret = "us-ascii"; // make it the default charset
	else if (ret.equalsIgnoreCase("macintosh"))
	    ret = "macroman";	
	else if (ret.equalsIgnoreCase("iso-8859-1"))
	    ret = "windows-1252";
	return ret;
    }

    /**
     * Null-safe, case-insensitive comparison, so the is* helpers return false rather than throwing
     * when the message class is missing.
     */
    private static boolean eq(String value, String match)
    {
	if (value == null)
	    return false;
	return value.equalsIgnoreCase(match);
    }

    static boolean isMeetingRequest(String msgclass)
    {
	return eq(msgclass, MsgClassMeetingRequest);
    }

    static boolean isMeetingCanceled(String msgclass)
    {	
	return eq(msgclass, MsgClassMeetingCanceled);
    }

    static boolean isMeetingResponse(String msgclass)
    {
	return (eq(msgclass, MsgClassMeetingRespPos) ||
		eq(msgclass, MsgClassMeetingRespNeg) ||
		eq(msgclass, MsgClassMeetingRespTent));
    }

    static boolean isMeeting(String msgclass)
    {
	return (isMeetingRequest(msgclass) ||
		isMeetingCanceled(msgclass) ||
		isMeetingResponse(msgclass));
    }

    /**
     * Only delivery and non-delivery reports count; REPORT.IPM.Note.MIXED is not matched here.
     */
    static boolean isReport(String msgclass)
    {
	return (eq(msgclass, MsgClassReportDR) ||
		eq(msgclass, MsgClassReportNDR));
    }

    /**
     * A missing role is treated as NON_PARTICIPANT and so maps to BCC. CHAIR and REQ_PARTICIPANT
     * both give MAPI_TO, so a round trip through recipType2role turns CHAIR into REQ_PARTICIPANT.
     */
    static int role2recipType(Role role)
	throws MessagingException
    {
	if (role == null)
	{
	    System.err.println("calendar: warning: no role, assuming NON-PARTICIPANT");
	    role = Role.NON_PARTICIPANT;
	}

	if (role == Role.REQ_PARTICIPANT)
	    return JUMAPI.MAPI_TO;
	else
	if (role == Role.OPT_PARTICIPANT)
	    return JUMAPI.MAPI_CC;
	else
	if (role == Role.CHAIR)
	    return JUMAPI.MAPI_TO;
	else
	if (role == Role.NON_PARTICIPANT)
	    return JUMAPI.MAPI_BCC;
	else
	    throw new MessagingException("calendar: unknown role: "+role.getValue());
    }

    /**
     * Inverse of role2recipType for the three recipient types; any other value raises
     * MessagingException.
     */
    static Role recipType2role(int recipType)
	throws MessagingException
    {
	if (recipType == JUMAPI.MAPI_TO)
	    return Role.REQ_PARTICIPANT;
	else
	if (recipType == JUMAPI.MAPI_CC)
	    return Role.OPT_PARTICIPANT;
	else
	if (recipType == JUMAPI.MAPI_BCC)
	    return Role.NON_PARTICIPANT;
	else
	    throw new MessagingException("calendar: unknown recipient type: "+Integer.toString(recipType));
    }

    /**
     * A missing PARTSTAT is read as NEEDS_ACTION, giving olResponseNone; any status other than the
     * four listed, e.g. DELEGATED, raises MessagingException.
     */
    static int partStat2trackStatus(net.fortuna.ical4j.model.parameter.PartStat stat)
	throws MessagingException
    {
	if (stat == null)
	{
	    System.err.println("calendar: warning: no partstat, assuming PARTSTAT-NEEDS-ACTION");
	    stat = PartStat.NEEDS_ACTION;
	}

	if (stat == PartStat.NEEDS_ACTION)
	    return OUTLOOK.olResponseNone;
	else
	if (stat == PartStat.ACCEPTED)
	    return OUTLOOK.olResponseAccepted;
	else
	if (stat == PartStat.DECLINED)
	    return OUTLOOK.olResponseDeclined;
	else
	if (stat == PartStat.TENTATIVE)
	    return OUTLOOK.olResponseTentative;
	else
	throw new MessagingException("calendat: unknown partstat: "+stat.getValue());
    }

    /**
     * Both olResponseNone and olResponseOrganized map to NEEDS_ACTION, so converting back with
     * partStat2trackStatus gives olResponseNone for olResponseOrganized.
     */
    static PartStat trackStatus2partStat(int stat)
	throws MessagingException
    {
	if (stat == OUTLOOK.olResponseNone)
	    return PartStat.NEEDS_ACTION;
	else
	if (stat == OUTLOOK.olResponseOrganized)
	    return PartStat.NEEDS_ACTION;
	else
	if (stat == OUTLOOK.olResponseAccepted)
	    return PartStat.ACCEPTED;
	else
	if (stat == OUTLOOK.olResponseDeclined)
	    return PartStat.DECLINED;
	else
	if (stat == OUTLOOK.olResponseTentative)
	    return PartStat.TENTATIVE;
	else
	throw new MessagingException("calendar: unknown trackstatus: "+Integer.toString(stat));
    }

    /**
     * Hex spelling of the first 16 bytes of msuidvcl; uid2bytes looks for it to recognize UIDs
     * that already are hex-encoded binary IDs.
     */
    final static String msuidstr = "040000008200E00074C5B7101A82E008";
    /**
     * Fixed 52-byte prefix that uid2bytes puts in front of a non-hex UID and that bytes2uid looks
     * for to strip it again.
     */
    final static byte[] msuidvcl =
	{0x04, 0x00, 0x00, 0x00, (byte) 0x82,
	 0x00, (byte) 0xE0, 0x00, 0x74, (byte) 0xC5,
	 (byte) 0xB7, 0x10, 0x1A, (byte) 0x82, (byte) 0xE0, 0x08,
	 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
	 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
	 0x00, 0x00, 0x00, 0x00, (byte) 0x9D, 0x00, 0x00, 0x00,
	 0x76, 0x43, 0x61, 0x6C, 0x2D, 0x55, 0x69, 0x64,
	 0x01, 0x00, 0x00, 0x00};

    /**
     * Two encodings: a UID that is an even-length hex string starting with msuidstr is decoded
     * pair by pair into raw bytes; anything else is wrapped as msuidvcl, then the UID's ASCII
     * bytes, then one zero byte.
     */
    static byte[] uid2bytes(net.fortuna.ical4j.model.property.Uid uid)
	throws MessagingException
    {
	// Uppercasing makes the hex test case-insensitive, but the wrapping branch reads the original
	// value, so its case is kept.
	String str = uid.getValue().toUpperCase();
	byte[] ret;

	boolean ishex = true;
	// An odd length cannot be whole bytes, so such a UID always goes to the wrapping branch.
	if (str.length()%2 != 0)
	    ishex = false;
	for (int i = 0; ishex && i < str.length(); i++)
	{
	    char c = str.charAt(i);
	    if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F'))
		;
	    else
		ishex = false;
	}

	if (ishex && str.startsWith(msuidstr))
	{
	    // convert to bytes
	    ret = new byte[str.length()/2];
	    for (int i = 0; i < ret.length; i++)
		ret[i] = (byte) Integer.parseInt(str.substring(i*2+0, i*2+2), 16);
	    return ret;
	}
	else
	try
	{
	    byte[] uidbytes = uid.getValue().getBytes("us-ascii");

	    int pos = 0;
	    // Example: the UID "abc" gives 52 + 3 + 1 = 56 bytes, the last one the zero terminator.
	    ret = new byte[msuidvcl.length + uidbytes.length + 1];
	    for (int i = 0; i < msuidvcl.length; i++)
		ret[pos++] = msuidvcl[i];
	    for (int i = 0; i < uidbytes.length; i++)
		ret[pos++] = uidbytes[i];
	    ret[pos++] = 0;
	}
	catch (java.io.UnsupportedEncodingException e)
	{
	    throw new MessagingException("bad encoding: "+e.getMessage(), e);
	}
	return ret;
    }

    /**
     * Reverses uid2bytes: bytes that start with msuidvcl lose that prefix and their final byte and
     * the rest is read as ASCII; any other bytes become an uppercase hex string. A null array
     * gives an empty UID.
     */
    static net.fortuna.ical4j.model.property.Uid bytes2uid(byte[] bytes)
	throws MessagingException
    {
	if (bytes == null)
	    return new net.fortuna.ical4j.model.property.Uid("");

	String str = "";

	boolean startswithvcl = false;

	// Strictly longer than the prefix is required, otherwise the slice below would get a negative
	// length; a 52-byte array equal to msuidvcl therefore takes the hex branch.
	if (bytes.length > msuidvcl.length)
	{
	    startswithvcl = true;
	    for (int i = 0; i < msuidvcl.length; i++)
		if (bytes[i] != msuidvcl[i])
		    startswithvcl = false;
	}

	if (startswithvcl)
	{
	    // Drops the prefix and the trailing byte that uid2bytes writes as zero: the 56 bytes from
	    // "abc" give back 3 bytes, "abc".
	    byte[] strbytes = new byte[bytes.length - msuidvcl.length - 1];
	    for (int i = 0; i < strbytes.length; i++)
		strbytes[i] = bytes[msuidvcl.length + i];
	    try
	    {
		str = new String(strbytes, "us-ascii");
	    }
	    catch (java.io.UnsupportedEncodingException e)
	    {
		throw new MessagingException("bad encoding: "+e.getMessage(), e);
	    }
	}
	else
	{
	    for (int i = 0; i < bytes.length; i++)
	    {
		// Masking with 0xFF avoids sign extension, so byte -1 gives "ff" rather than "ffffffff";
		// single digits are zero-padded, e.g. 0x04 becomes "04".
		String tmp = Integer.toHexString(bytes[i]&0xFF);
		if (tmp.length() < 2)
		    tmp = "0"+tmp;
		str = str + tmp;
	    }
	    str = str.toUpperCase();
	}

	return new net.fortuna.ical4j.model.property.Uid(str);
    }

    static net.fortuna.ical4j.model.property.Method msgClass2Method(String msgc)
	throws MessagingException
    {
	if (isMeetingRequest(msgc))
	    return Method.REQUEST;
	else	
	if (isMeetingCanceled(msgc))
	    return Method.CANCEL;
	else
	if (isMeetingResponse(msgc))
	    return Method.REPLY;
	else
	    throw new MessagingException("can not get method from "+msgc);
    }

    static String msgClass2MethodStr(String msgc)
	throws MessagingException
    {
	if (isMeetingRequest(msgc))
	    return "REQUEST";
	else	
	if (isMeetingCanceled(msgc))
	    return "CANCEL";
	else
	if (isMeetingResponse(msgc))
	    return "REPLY";
	else
	    throw new MessagingException("can not get method from "+msgc);
    }

    /**
     * msgc must not be null: unlike the is* helpers it is compared directly, case-insensitively.
     */
    static PartStat msgClassResponse2PartStat(String msgc)
	throws MessagingException
    {
	if (msgc.equalsIgnoreCase(MsgClassMeetingRespPos))
	    return PartStat.ACCEPTED;
	else
	if (msgc.equalsIgnoreCase(MsgClassMeetingRespNeg))
	    return PartStat.DECLINED;
	else
	if (msgc.equalsIgnoreCase(MsgClassMeetingRespTent))
	    return PartStat.TENTATIVE;
	else
	    throw new MessagingException("can not get partstat from "+msgc);
    }


    /**
     * Positions in the array returned by initNamedProps; they must follow the order in which the
     * names are filled in there.
     */
    final static int IDX_START = 0;
    final static int IDX_END = 1;
    final static int IDX_LOCATION = 2;
    final static int IDX_SEQUENCE = 3;
    final static int IDX_GLOBALOBJECTID = 4;
    final static int IDX_INSTANCEID = 5;
    final static int IDX_LOCATION2 = 6;
    final static int IDX_MEETINGSTATUS = 7;
    final static int IDX_UNKNOWNTIME1 = 8;

    static int[] initNamedProps(IMAPIProp obj)
	throws MAPIException
    {
	// The count must equal the number of entries filled below and match the IDX_ constants; adding
	// a property means changing all three.
	MAPINAMEID[] mnids = MAPINAMEID.HrAllocMAPINAMEIDArray(9);

	int idx = 0;

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Appointment;
	mnids[idx++].Kind.lID = OUTLOOK.dispidStart; // start time

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Appointment;
	mnids[idx++].Kind.lID = OUTLOOK.dispidEnd; // end time

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Appointment;
        mnids[idx++].Kind.lID = OUTLOOK.dispidLocation; // location
	
	mnids[idx].ulKind = JUMAPI.MNID_STRING;
	mnids[idx].lpguid = OUTLOOK.PSETID_Calendar;
	mnids[idx++].Kind.lpwstrName = OUTLOOK.dispstrSequence;

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Outlook;
	mnids[idx++].Kind.lID = OUTLOOK.dispidGlobalObjectId; // new globalobjetid

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Outlook;
        mnids[idx++].Kind.lID = OUTLOOK.dispidInstanceId; // instance id

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Outlook;
        mnids[idx++].Kind.lID = OUTLOOK.dispIdLocation2; // second location

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Appointment;
        mnids[idx++].Kind.lID = OUTLOOK.dispidMessageStatus; // meeting status

	mnids[idx].ulKind = JUMAPI.MNID_ID;
	mnids[idx].lpguid = OUTLOOK.PSETID_Outlook;
	mnids[idx++].Kind.lID = OUTLOOK.dispidUnknownTime1; // unknown time type

	// MAPI_CREATE lets the store assign IDs for names it has not seen yet; the returned tags come
	// back in the same order as mnids.
	SPropTagArray ret = obj.GetIDsFromNames(mnids, JUMAPI.MAPI_CREATE);

	// This array is changed in place: only the type half of each tag is replaced, while the
	// property ID assigned by the store stays.
	int[] tags = ret.aulPropTag;

	// force the expected property types
	tags[IDX_START] =		JUMAPI.CHANGE_PROP_TYPE(tags[IDX_START], JUMAPI.PT_SYSTIME);
	tags[IDX_END] =		JUMAPI.CHANGE_PROP_TYPE(tags[IDX_END], JUMAPI.PT_SYSTIME); 
	tags[IDX_LOCATION] =	JUMAPI.CHANGE_PROP_TYPE(tags[IDX_LOCATION], JUMAPI.PT_UNICODE);
	tags[IDX_SEQUENCE] =	JUMAPI.CHANGE_PROP_TYPE(tags[IDX_SEQUENCE], JUMAPI.PT_LONG);
	tags[IDX_GLOBALOBJECTID] = JUMAPI.CHANGE_PROP_TYPE(tags[IDX_GLOBALOBJECTID], JUMAPI.PT_BINARY);
	tags[IDX_INSTANCEID] =	JUMAPI.CHANGE_PROP_TYPE(tags[IDX_INSTANCEID], JUMAPI.PT_BINARY);
	tags[IDX_LOCATION2] =	JUMAPI.CHANGE_PROP_TYPE(tags[IDX_LOCATION2], JUMAPI.PT_UNICODE);
	tags[IDX_MEETINGSTATUS] = JUMAPI.CHANGE_PROP_TYPE(tags[IDX_MEETINGSTATUS], JUMAPI.PT_LONG);
	tags[IDX_UNKNOWNTIME1] = JUMAPI.CHANGE_PROP_TYPE(tags[IDX_UNKNOWNTIME1], JUMAPI.PT_SYSTIME);
	return tags;
    }

    /**
     * Builds a one-off SMTP entry ID from a display name and address, without rich-text
     * information and with UTF-8 strings, and wraps it as an SBinary.
     */
    public static SBinary getOneOff(String name, String adr)
	throws MAPIException
    {
	OneOff oo = new OneOff(name, "SMTP", adr, JUMAPI.MAPI_SEND_NO_RICH_INFO, "utf-8");
	return new SBinary(oo.getEntryID());
    }
}
