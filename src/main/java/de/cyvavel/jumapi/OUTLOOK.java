/*
 * Holds int, GUID and String constants for MAPI property tags, flag bits, response codes and
 * named-property ids, with no state or behaviour beyond computing them once when the class
 * initialises. Most tags come from JUMAPI.PROP_TAG with a PT_ type and an id; the _A and _W pairs
 * share an id and differ only in string type. The dispid and dispstr values follow the
 * property-set GUID they are listed under. Several names share one number, so code that compares
 * these constants cannot tell such names apart.
 */
package de.cyvavel.jumapi;

/**
* contains the possible value of a couple of MAPI Properties as int
**/

public class OUTLOOK {
  /**
   * Bit mask with exactly one bit set (bit 18), so test it against a flags word with a bitwise AND
   * rather than comparing for equality.
   */
  public final static int STORE_UNICODE_OK = 0x00040000;

  /**
   * These tags are all PT_BINARY; their ids run 0x36d0 to 0x36d4 across the group, with 0x36d7 on
   * the next line, so the listing order does not follow id order.
   */
  public static final int PR_IPM_APPOINTMENT_ENTRYID = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY,0x36d0);
  public static final int PR_IPM_CONTACT_ENTRYID = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY,0x36d1);
  public static final int PR_IPM_DRAFTS_ENTRYID = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY,0x36d7);
  public static final int PR_IPM_JOURNAL_ENTRYID = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY,0x36d2); 
  public static final int PR_IPM_NOTE_ENTRYID = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY,0x36d3); 
  public static final int PR_IPM_TASK_ENTRYID = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY,0x36d4);

  public static final int PR_INTERNET_CPID			   = JUMAPI.PROP_TAG(JUMAPI.PT_I4,0x3fde);
  public static final int PR_MESSAGE_CODEPAGE			= JUMAPI.PROP_TAG(JUMAPI.PT_I4,0x3ffd);

  /**
   * Each _A/_W pair shares its id, here 0x1035, and differs only in the type passed to PROP_TAG,
   * PT_STRING8 or PT_UNICODE; use the one that matches how the string is read or written.
   */
  public static final int PR_INTERNET_MESSAGE_ID_A = JUMAPI.PROP_TAG(JUMAPI.PT_STRING8,0x1035);
  public static final int PR_INTERNET_MESSAGE_ID_W = JUMAPI.PROP_TAG(JUMAPI.PT_UNICODE,0x1035);

  public static final int PR_IN_REPLY_TO_ID_A = JUMAPI.PROP_TAG(JUMAPI.PT_STRING8,0x1042);
  public static final int PR_IN_REPLY_TO_ID_W = JUMAPI.PROP_TAG(JUMAPI.PT_UNICODE,0x1042);

  public static final int PR_HTML = JUMAPI.PROP_TAG(JUMAPI.PT_BINARY,0x1013);

  public static final int PR_ICON_INDEX           = JUMAPI.PROP_TAG(JUMAPI.PT_I4,0x1080);

  public static final int PR_RECIPIENT_FLAGS              = JUMAPI.PROP_TAG( JUMAPI.PT_I4,   0x5FFD);
  public static final int PR_RECIPIENT_TRACKSTATUS        = JUMAPI.PROP_TAG( JUMAPI.PT_I4,   0x5FFF);
  
  /**
   * Response codes are plain sequential values 0 to 5, not bit flags and not property tags, so
   * compare them for equality.
   */
  public static final int olResponseNone         = 0;
  public static final int olResponseOrganized    = 1;
  public static final int olResponseTentative    = 2;
  public static final int olResponseAccepted     = 3;
  public static final int olResponseDeclined     = 4;
  public static final int olResponseNotResponded = 5;

  public static final int PR_ATTACH_MIME_SEQUENCE  = JUMAPI.PROP_TAG( JUMAPI.PT_I4, 0x3710);
  public static final int PR_ATTACH_CONTENT_BASE_A = JUMAPI.PROP_TAG( JUMAPI.PT_STRING8, 0x3711);
  public static final int PR_ATTACH_CONTENT_BASE_W = JUMAPI.PROP_TAG( JUMAPI.PT_UNICODE,  0x3711);
  public static final int PR_ATTACH_CONTENT_ID_A = JUMAPI.PROP_TAG( JUMAPI.PT_STRING8, 0x3712);
  public static final int PR_ATTACH_CONTENT_ID_W = JUMAPI.PROP_TAG( JUMAPI.PT_UNICODE,  0x3712);

  public static final int PR_ATTACH_CONTENT_LOCATION_A= JUMAPI.PROP_TAG( JUMAPI.PT_STRING8, 0x3713);
  public static final int PR_ATTACH_CONTENT_LOCATION_W= JUMAPI.PROP_TAG( JUMAPI.PT_UNICODE,  0x3713);
  public static final int PR_ATTACH_FLAGS          = JUMAPI.PROP_TAG( JUMAPI.PT_I4, 0x3714);

  /**
   * Each ATT_ value is a distinct single bit, so several can be OR-ed into one int and tested
   * alone with AND; for example 1 | 4 gives 5, which has ATT_INVISIBLE_IN_HTML and ATT_MHTML_REF
   * set but not ATT_INVISIBLE_IN_RTF.
   */
  public static final int ATT_INVISIBLE_IN_HTML =  0x00000001;
  public static final int ATT_INVISIBLE_IN_RTF  =  0x00000002;
  public static final int ATT_MHTML_REF         =  0x00000004;

  public static final int PR_ATTACH_DISPOSITION_A  = JUMAPI.PROP_TAG( JUMAPI.PT_STRING8, 0x3716);
  public static final int PR_ATTACH_DISPOSITION_W  = JUMAPI.PROP_TAG( JUMAPI.PT_UNICODE,  0x3716);

  /**
   * The dispid values after this GUID are plain ints, not property tags; as MAPI named properties,
   * an id names a property only when paired with its property-set GUID.
   */
  public static final GUID PSETID_Appointment = JUMAPI.DEFINE_OLEGUID(0x62002, (short) 0, (short) 0);
  public static final int dispidSendAsICAL       = 0x8200;
  public static final int dispidBusyStatus                 = 0x8205;
  public static final int dispidLocation                   = 0x8208;
  public static final int dispidStart                      = 0x820d;
  public static final int dispidEnd                        = 0x820e;
  public static final int dispidApptDuration               = 0x8213;
  public static final int dispidAllDayEvent                = 0x8215;
  public static final int dispidRecurrenceState            = 0x8216;
  public static final int dispidMessageStatus               = 0x8217;
  public static final int dispidResponseStatus             = 0x8218;
  public static final int dispidReplyTime                  = 0x8220;
  public static final int dispidIsRecurring                = 0x8223;
  public static final int dispidRecurrenceType                = 0x8231;
  public static final int dispidRecurrencePattern          = 0x8232;
  public static final int dispidTimezone                   = 0x8234;
  public static final int dispidRecurrenceStartDate        = 0x8235;
  public static final int dispidRecurrenceEndDate          = 0x8236;
  public static final int dispidAllAttendeesString         = 0x8238;
  public static final int dispidToAttendeesString          = 0x823b;
  public static final int dispidCCAttendeesString          = 0x823c;
  public static final int dispidNetMeeting                 = 0x8241;

  /**
   * Declared apart from the block above, yet 0x8233 falls between dispidRecurrencePattern (0x8232)
   * and dispidTimezone (0x8234).
   */
  public static final int dispidRecurringEventTimezone=0x8233;

  public static final GUID PSETID_Task = JUMAPI.DEFINE_OLEGUID(0x62003, (short) 0, (short) 0);
  public static final int dispidTaskStartDate              = 0x8104;
  public static final int dispidTaskDueDate                = 0x8105;
  public static final int dispidTaskActualEffort           = 0x8110;
  public static final int dispidTaskEstimatedEffort        = 0x8111;
  public static final int dispidTaskFRecur             = 0x8126;


  public static final GUID PSETID_Address = JUMAPI.DEFINE_OLEGUID(0x62004, (short) 0, (short) 0);
  /**
   * These five take 0x8045 to 0x8049, the same values as the dispidBusinessAddress constants
   * further down, so either name yields the same id.
   */
  public static final int dispidWorkAddressStreet         = 0x8045;
  public static final int dispidWorkAddressCity           = 0x8046;
  public static final int dispidWorkAddressState          = 0x8047;
  public static final int dispidWorkAddressPostalCode     = 0x8048;
  public static final int dispidWorkAddressCountry        = 0x8049;

  /**
   * Same value, 0x8062, as dispidIMAddress further down.
   */
  public static final int dispidInstMsg = 0x8062;

  public static final int dispidEmailDisplayName         = 0x8080;
  public static final int dispidEmailOriginalDisplayName = 0x8084;

  /**
   * Each email slot pairs an address id with a type id one lower, and the slots step by 0x10:
   * 0x8083/0x8082, 0x8093/0x8092, 0x80a3/0x80a2.
   */
  public static final int dispidEmail1Address      = 0x8083;
  public static final int dispidEmail1AddressType  = 0x8082;
  public static final int dispidEmail2Address      = 0x8093;
  public static final int dispidEmail2AddressType  = 0x8092;
  public static final int dispidEmail3Address      = 0x80a3;
  public static final int dispidEmail3AddressType  = 0x80a2;
  public static final int dispidFileAs                   = 0x8005;
  public static final int dispidSelectedMailingAddress    = 0x8022;

  public static final int dispidHomeAddress = 0x801a;
  public static final int dispidBusinessAddress = 0x801b;

  public static final int dispidBusinessAddressStreet     = 0x8045;
  public static final int dispidBusinessAddressCity       = 0x8046;
  public static final int dispidBusinessAddressState      = 0x8047;
  public static final int dispidBusinessAddressPostalCode = 0x8048;
  public static final int dispidBusinessAddressCountry    = 0x8049;

  public static final int dispidOtherAddress = 0x801c;
  public static final int dispidWebPage            = 0x802b;
  public static final int dispidIMAddress          = 0x8062;

  public static final GUID PSETID_Common = JUMAPI.DEFINE_OLEGUID(0x62008, (short) 0, (short) 0);
  public static final int dispidReminderSet = 0x8503;
  public static final int dispidSmartNoAttach = 0x8514;
  public static final int dispidCommonStart = 0x8516;
  public static final int dispidCommonEnd = 0x8517;
  public static final int dispidRequest = 0x8530;
  public static final int dispidCompanies = 0x8539;
  public static final int dispidReminderNextTime = 0x8560;
  public static final int dispidRecurringMsgType = 0x8510;

  public static final GUID PSETID_Log = JUMAPI.DEFINE_OLEGUID(0x6200a, (short) 0, (short) 0);
  public static final int dispidLogType = 0x8700;
  public static final int dispidLogStart = 0x8706;
  public static final int dispidLogDuration = 0x8707;
  public static final int dispidLogEnd = 0x8708;

  public static final GUID PSETID_Calendar = JUMAPI.DEFINE_OLEGUID(0x20329, (short) 0, (short) 0);
  /**
   * These are String names rather than numeric ids, used as string-named properties under the GUID
   * declared just above.
   */
  public static final String dispstrSequence = "urn:schemas:calendar:sequence";
  public static final String dispstrTimezoneid = "urn:schemas:calendar:timezoneid";
  public static final String dispstrVersion = "urn:schemas:calendar:version";

  public static final GUID PS_INTERNET_HEADERS = JUMAPI.DEFINE_OLEGUID(0x20386, (short) 0, (short) 0);
  public static final String dispstrReturnpath = "return-path";

  /**
   * Unlike the sets above, this GUID is built with DEFINE_GUID and spells out all eight trailing
   * bytes.
   */
  public static final GUID PSETID_StickyNote = JUMAPI.DEFINE_GUID(0x6200e, (short) 0, (short) 0,
                            (byte) 0xc0, (byte) 0x0,
                            (byte) 0x0,  (byte) 0x0,
                            (byte) 0x0,  (byte) 0x0,
                            (byte) 0x0,  (byte) 0x46);
  public static final int dispIdColor = 0x8B00;

  /**
   * The small ids that follow, 0x2, 0x3, 0x23, 0x24 and 26, are listed under this GUID.
   */
  public static final GUID PSETID_Outlook = JUMAPI.DEFINE_GUID(0x6ED8DA90, (short) 0x450B, (short) 0x101B,
                                                               (byte) 0x98,
                                                               (byte) 0xDA,
                                                               (byte) 0x00,
                                                               (byte) 0xAA,
                                                               (byte) 0x00,
                                                               (byte) 0x3F,
                                                               (byte) 0x13,
                                                               (byte) 0x05);

  public static final int dispIdLocation2 = 0x2;
  public static final int dispidGlobalObjectId = 0x3;
  public static final int dispidInstanceId = 0x23;
  public static final int dispidAppointment = 0x24;
  /**
   * Written in decimal, unlike its neighbours; 26 equals 0x1a.
   */
  public static final int dispidUnknownTime1 = 26;

  /**
   * From here on most tags are finished 32-bit literals rather than PROP_TAG calls, so the type
   * part is fixed in the number and does not follow any change to JUMAPI's PT_ constants.
   */
  public static final int PR_WB_SF_TEMPLATE_ID = 0x68410003;
  public static final int PR_WB_SF_TAG = 0x68470003;
  public static final int PR_WB_SF_EXPIRATION = 0x683A0003;
  public static final int PR_WB_EFP_FLAGS = 0x68480003;
  public static final int PR_WB_SF_ID = 0x68420102;
  public static final int PR_WB_SF_LAST_USED = 0x68340003;
  public static final int PR_WB_SF_STORAGE_TYPE = 0x68460003;
  public static final int PR_WB_SF_DEFINITION = 0x68450102;

  /**
   * PR_FREEBUSY_PUBLISH_END equals PR_WB_EFP_FLAGS (0x68480003) and PR_FREEBUSY_PUBLISH_START
   * equals PR_WB_SF_TAG (0x68470003), so a switch cannot list both names of a pair.
   */
  public static final int PR_FREEBUSY_PUBLISH_END = 0x68480003;
  public static final int PR_FREEBUSY_PUBLISH_START = 0x68470003;
  public static final int PR_FREEBUSY_BUSY_MONTHS = 0x68531003;

  /**
   * Same value as PR_WB_SF_TEMPLATE_ID, 0x68410003.
   */
  public static final int PR_SCHDINFO_RESOURCE_TYPE = 0x68410003;
  
  public static final int PR_SCHDINFO_MONTHS_MERGED = 0x684F1003;
  public static final int PR_SCHDINFO_MONTHS_OOF = 0x68551003;
  
  /**
   * The only tag in this group built with PROP_TAG, here with type PT_SYSTIME.
   */
  public static final int PR_FREEBUSY_RANGE_TIMESTAMP     = JUMAPI.PROP_TAG(JUMAPI.PT_SYSTIME, 0x6868);

  public static final int PR_SCHDINFO_FREEBUSY_OOF = 0x68561102;
  public static final int PR_SCHDINFO_FREEBUSY_MERGED = 0x68501102;
  public static final int PR_SCHDINFO_FREEBUSY_BUSY = 0x68541102;
  public static final int PR_SCHDINFO_DISALLOW_OVERLAPPING_APPS = 0x686F000B;
  public static final int PR_SCHDINFO_DISALLOW_RECURRING_APPTS = 0x686E000B;
  public static final int PR_SCHDINFO_BOSS_WANTS_COPY = 0x6842000B;
  public static final int PR_SCHDINFO_AUTO_ACCEPT_APPTS = 0x686D000B;
  public static final int PR_SCHDINFO_MONTHS_TENTATIVE = 0x68511003;
  public static final int PR_SCHDINFO_FREEBUSY_TENTATIVE = 0x68521102;
}
