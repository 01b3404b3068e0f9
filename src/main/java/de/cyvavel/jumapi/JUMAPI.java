/*
 * Gives Java code the numeric vocabulary of a MAPI-style mail API as int constants, plus a few
 * static helpers that build and take apart those numbers. Property tags come from PROP_TAG, which
 * puts an ID in the high 16 bits and a type in the low 16 bits; PROP_ID, PROP_TYPE,
 * CHANGE_PROP_TYPE and MVI_PROP read or rewrite those halves. Status codes come from
 * MAKE_MAPI_SCODE and its wrappers as a sign bit, a facility and a code; FAILED tests the sign
 * bit, and getErrorName turns a known code back into text. DEFINE_GUID and DEFINE_OLEGUID build
 * the shared GUID objects near the end. Fields whose value comes from a helper call are assigned
 * during class initialization in source order, so an alias such as PR_OFFICE_TELEPHONE_NUMBER has
 * to stay below the field it copies.
 */
package de.cyvavel.jumapi;

/**
 * This class contains the MAPI defines and the defines exported from umapi.Dll,
 * i.e. it maps the C defines of the MAPI headers to Java.
 * <p>
 * Usage:  It is recommended to import this module as follows:
 * <code>import static de.cyvavel.jumapi.JUMAPI.*;</code></p>
 * <p>
 * Property tags are 32 bit integers built from a 16 bit property ID (high word)
 * and a 16 bit property type (low word), see {@link #PROP_TAG(int, int)}. String
 * properties are also defined with the suffixes _W (Unicode) and _A (ANSI).</p>
 */
public final class JUMAPI {

   /* MAPI constants
    ************************************************************************/
    public static final int MAPI_MODIFY = 1;

    /* MAPI access flags */
    /**
     * Permission to modify object.
     */
    public static final int MAPI_ACCESS_MODIFY = 1;
    /**
     * Permission to get/open object.
     */
    public static final int MAPI_ACCESS_READ = 2;
    /**
     * Permission to delete/empty object.
     */
    public static final int MAPI_ACCESS_DELETE = 4;
    /**
     * Permission to create new sub containers.
     */
    public static final int MAPI_ACCESS_CREATE_HIERARCHY = 8;
    /**
     * Permission to create new contents.
     */
    public static final int MAPI_ACCESS_CREATE_CONTENTS = 16;
    /**
     * Permission to create new associated contents.
     */
    public static final int MAPI_ACCESS_CREATE_ASSOCIATED = 32;
    /**
     * All the strings in the structure are in UNICODE (_WIDE)
     */
    public static final int MAPI_UNICODE = -2147483648;

    /**
     * Recipient is the originator.
     */
    public static final int MAPI_ORIG = 0;
    /**
     * Recipient is a primary recipient.
     */
    public static final int MAPI_TO = 1;
    /**
     * Recipient is a copy recipient.
     */
    public static final int MAPI_CC = 2;
    /**
     * Recipient is a blind copy recipient.
     */
    public static final int MAPI_BCC = 3;
    /**
     * Message transport assigned or applies to the recipient.
     */
    public static final int MAPI_P1 = 268435456;
    /**
     * MAPI_SUBMITTED is -2147483648, which is 0x80000000, only the sign bit. That is the same
     * value as MAPI_UNICODE above, so the two can be told apart only by the call that receives
     * them. The five lines below are the single bits 128, 64, 32, 16 and 8. Because no two of them
     * share a bit, they can be ORed into one flags word; for example MAPI_NOW | MAPI_NOTRESERVED =
     * 24.
     */
    public static final int MAPI_SUBMITTED = -2147483648;
    /**
     * MAPI_SHORTTERM is 128, the same value as MAPI_COMPOUND further down. Which meaning applies
     * depends only on the call the flag is passed to, so a bit test for one of them in a word that
     * may carry the other cannot tell which was meant.
     */
    public static final int MAPI_SHORTTERM = 128;
    public static final int MAPI_NOTRECIP = 64;
    public static final int MAPI_THISSESSION = 32;
    public static final int MAPI_NOW = 16;
    public static final int MAPI_NOTRESERVED = 8;
    /**
     * Compound Interchange format is used
     */
    public static final int MAPI_COMPOUND = 128;

    /* ulKind */
    public static final int MAPI_STORE = 1;
    /**
     * The ulKind values from MAPI_STORE = 1 to MAPI_FORMINFO = 12 are consecutive ordinals, not
     * bits. Each names exactly one kind, and they can only be matched by equality. For example,
     * MAPI_FOLDER (3) has the same bits as MAPI_STORE | MAPI_ADDRBOOK (1 | 2), so a bit test would
     * confuse them.
     */
    public static final int MAPI_ADDRBOOK = 2;
    public static final int MAPI_FOLDER = 3;
    public static final int MAPI_ABCONT = 4;
    public static final int MAPI_MESSAGE = 5;
    public static final int MAPI_MAILUSER = 6;
    public static final int MAPI_ATTACH = 7;
    public static final int MAPI_DISTLIST = 8;
    public static final int MAPI_PROFSECT = 9;
    public static final int MAPI_STATUS = 10;
    public static final int MAPI_SESSION = 11;
    /**
     * MAPI_FORMINFO (12) closes the run 1..12; MAPI_TBLDATA below jumps to 256, clear of this
     * range.
     */
    public static final int MAPI_FORMINFO = 12;

    /* ulObjType for IMAPISupport (or SSAPI) */
    public static final int MAPI_TBLDATA = 256;

    /**
     * MAPI_TABLEREADER has the same value as MAPI_TBLDATA (256). The block then continues at 257,
     * 259, 260 and jumps to 269..273, so these values are not a dense range and cannot be used
     * directly as array offsets from 256.
     */
    public static final int MAPI_TABLEREADER = 256;
    public static final int MAPI_EVSUB = 257;
    public static final int MAPI_SIMPLESTREAM = 259;
    public static final int MAPI_TABLE = 260;
    public static final int MAPI_MODIFYTABLE = 269;
    /**
     * The four synchronizer and importer kinds take the consecutive values 270, 271, 272 and 273,
     * directly after MAPI_MODIFYTABLE (269).
     */
    public static final int MAPI_MSGSYNC = 270;// MessageSynchronizer
    public static final int MAPI_FLDSYNC = 271;// FolderSynchronizer
    public static final int MAPI_MSGIMP = 272;// MessageImporter
    public static final int MAPI_FLDIMP = 273;// FolderImporter

    /* Multi-valued property type flag */
    public static final int MV_FLAG = 4096;

    /* Property types */
    public static final int PT_UNSPECIFIED = 0;
    /**
     * Property type codes occupy the low 16 bits of a tag. They are plain codes, not bit flags:
     * PT_DOUBLE (5) has the bits of PT_R4 (4) and PT_NULL (1). So a type is recognised with
     * PROP_TYPE(tag) == PT_x rather than with a bit test.
     */
    public static final int PT_NULL = 1;
    public static final int PT_I2 = 2;
    public static final int PT_LONG = 3;
    public static final int PT_R4 = 4;
    public static final int PT_DOUBLE = 5;
    public static final int PT_CURRENCY = 6;
    public static final int PT_APPTIME = 7;
    /**
     * The codes skip 8 and 9, so PT_ERROR (10) follows PT_APPTIME (7); the type values are not
     * contiguous.
     */
    public static final int PT_ERROR = 10;
    public static final int PT_BOOLEAN = 11;
    public static final int PT_OBJECT = 13;
    public static final int PT_I8 = 20;
    public static final int PT_STRING8 = 30;
    /**
     * PT_UNICODE and PT_TSTRING are both 31 (0x1F), so every PR_x and PR_x_W pair built from
     * PT_TSTRING below holds the same tag value. Only the _A variants, built from PT_STRING8 (30),
     * differ, and only in the lowest bit: PR_SUBJECT_A is 0x0037001E where PR_SUBJECT is
     * 0x0037001F.
     */
    public static final int PT_UNICODE = 31;
    public static final int PT_TSTRING = 31;
    public static final int PT_SYSTIME = 64;
    public static final int PT_CLSID = 72;
    /**
     * PT_BINARY is 258 = 0x102, the only code here above 0xFF. PROP_TAG still puts it unchanged
     * into the low word; for example PR_ENTRYID = PROP_TAG(PT_BINARY, 0x0FFF) = 0x0FFF0102.
     */
    public static final int PT_BINARY = 258;

    // OLEDB
    public static final int PT_SHORT = 2;
    /**
     * The OLEDB names alias the MAPI type codes: PT_SHORT = PT_I2 = 2, PT_I4 = PT_LONG = 3,
     * PT_FLOAT = PT_R4 = 4, PT_R8 = PT_DOUBLE = 5 and PT_LONGLONG = PT_I8 = 20. Tags built from
     * either spelling are therefore identical, as PR_GENDER further down shows.
     */
    public static final int PT_I4 = 3;
    public static final int PT_FLOAT = 4;
    public static final int PT_R8 = 5;
    public static final int PT_LONGLONG = 20;

    
    /**
     * Low Word MASK for Property Type.
     */
    public static final int PROP_TYPE_MASK = 0xFFFF;
    /**
     * Property Id indicating that a Property Id is not to be used.
     */
    public static final int PROP_ID_NULL = 0;
    /**
     * Property Id indicating an invalid property id.
     */
    public static final int PROP_ID_INVALID = 0xFFFF;

    ////////////////////////////////////////////////////////////////////////////
    /* Macros */
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Extract property Type from PROP TAG. Equivalent <pre>PROP_TYPE_MACRO</pre>
     * from MAPI.H
     *
     * @param ulPropTag property tag
     * @return property type (ulPropTag & 0xFFFF)<br></br>
     */
    public static final int PROP_TYPE(int ulPropTag) {
        // Keeps only the low word through PROP_TYPE_MASK; for example PROP_TYPE(0x0037001F) = 0x1F
        // = PT_TSTRING. For a multi-valued tag such as PR_CONTACT_ADDRTYPES (0x3A54101F) it
        // returns 0x101F, which still carries MV_FLAG. Such a result matches PT_MV_TSTRING, and it
        // matches the base type only after MV_FLAG is masked off.
        return (ulPropTag & PROP_TYPE_MASK);
    }

    /**
     * Extract property ID from PROP TAG. Equivalent <pre>PROP_ID_MACRO</pre>
     * from MAPI.H
     *
     * @param ulPropTag property tag
     * @return property id (unsigned ulPropTag >> 16)<br></br>
     */
    public static final int PROP_ID(int ulPropTag) {
        // The unsigned shift >>> keeps the result in 0..0xFFFF even when the tag's top bit is set:
        // 0x8001001F >>> 16 = 0x8001. A signed >> would give 0xFFFF8001, a negative ID. The low
        // word is shifted out, so the type never affects the ID.
        return (ulPropTag >>> 16);
    }

    /**
     * Create a PropTag. Equivalent <pre>PROP_TAG_MACRO</pre> from MAPI.H
     *
     * @param ulPropType property type
     * @param ulPropID property ID
     * @return an PROP_TAG having the prop id and prop type designated by ulPropType and ulPropID<br></br>
     */
    public static final int PROP_TAG(int ulPropType, int ulPropID) {
        // Neither argument is masked. The ID loses any bits above bit 15 when shifted, and a type
        // wider than 16 bits would spill into the ID half, so callers keep the type within
        // 0..0xFFFF. Example: PROP_TAG(PT_I8, 0x6674) = 0x66740000 | 0x14 = 0x66740014, the value
        // of PR_RULE_ID. The type comes first in the argument list even though it ends up in the
        // low half.
        return ((ulPropID << 16) | ulPropType);
    }

    /* Macros from Mapidefs.h incomplete - only needed macros are defined */
    public static final int CHANGE_PROP_TYPE(int ulPropTag, int ulPropType) {
        // ~PROP_TYPE_MASK is 0xFFFF0000, so the old ID is kept and the old type is cleared before
        // the new type is ORed in; without that clearing the two types would merge bitwise.
        // Example: CHANGE_PROP_TYPE(PR_ATTACH_DATA_BIN = 0x37010102, PT_OBJECT = 0x0D) =
        // 0x37010000 | 0x0D = 0x3701000D, which is PR_ATTACH_DATA_OBJ. The new type is not masked,
        // the same rule as in PROP_TAG.
        return (((~PROP_TYPE_MASK) & ulPropTag) | ulPropType);
    }
    /**
     * PR_NULL = PROP_TAG(PT_NULL, PROP_ID_NULL) = (0 << 16) | 1 = 0x00000001. Because its value
     * comes from a method call at class initialization, it is not a compile-time constant, and
     * neither is any other field built with PROP_TAG or MAKE_MAPI_E. Such fields cannot be switch
     * case labels, and users read their value from this class at run time.
     */
    public static final int PR_NULL = PROP_TAG(PT_NULL, PROP_ID_NULL);

    /**
     * <pre>
     * MVI_PROP</pre> macro from mapidefs.h (0x3000 | ulTag)<br></br>
     * @param ulTag property tag
     * @return the property tag with the multi-valued instance flags set<br></br>
     */
    public static final int MVI_PROP(int ulTag) {
        // MVI_FLAG is 0x3000 (MV_FLAG 0x1000 | MV_INSTANCE 0x2000), so both bits are set in the
        // type half. For PR_FORM_HOST_MAP (0x33061003, already multi-valued) the result is
        // 0x33063003. For a single-valued tag such as PR_SUBJECT (0x0037001F) it is 0x0037301F,
        // because the OR adds MV_FLAG as well.
        return (MVI_FLAG | ulTag);//0x3000 | ulTag
    }

    /** Macros from mapicode.h */
    public static final int MAKE_MAPI_SCODE(int sev, int fac, int code) {
        // The severity goes to bit 31, the facility to bit 16 and up, and the code stays in the
        // low bits. Nothing is masked, so the code must fit in 16 bits and the facility in 15, or
        // their bits merge with their neighbours. Example: (1 << 31) | (4 << 16) | 0x010F =
        // 0x8004010F, which is MAPI_E_NOT_FOUND and is negative as a Java int.
        return ((sev << 31) | (fac << 16) | code);
    }

    /**
     * Fixes severity 1 and facility 4, so every result has the sign bit set and FAILED returns
     * true for it. Example: MAKE_MAPI_E(0x0102) = 0x80000000 | 0x00040000 | 0x0102 = 0x80040102 =
     * MAPI_E_NO_SUPPORT.
     */
    public static final int MAKE_MAPI_E(int err) {
        int severity = 1;
        int facility = 4;
        return MAKE_MAPI_SCODE(severity, facility, err);
    }

    /**
     * Uses the same layout with severity 0, giving a non-negative code that FAILED reports as not
     * failed. Example: MAKE_MAPI_S(0x0680) = 0x00040680 = MAPI_W_PARTIAL_COMPLETION. The MAPI_W_
     * constants below are all built this way.
     */
    public static final int MAKE_MAPI_S(int warn) {
        int severity = 0;
        int facility = 4;
        return MAKE_MAPI_SCODE(severity, facility, warn);
    }

    /**
     * Each multi-valued type is its base type with MV_FLAG (0x1000) ORed in; for example PT_MV_I2
     * = 0x1002, PT_MV_LONG = 0x1003 and PT_MV_SYSTIME = 0x1040. PROP_TYPE(tag) & ~MV_FLAG recovers
     * the base type: 0x1003 gives 3 = PT_LONG. No base code here reaches bit 12, so the OR never
     * collides with a base bit.
     */
    public static final int PT_MV_I2 = (MV_FLAG | PT_I2);
    public static final int PT_MV_LONG = (MV_FLAG | PT_LONG);
    public static final int PT_MV_R4 = (MV_FLAG | PT_R4);
    public static final int PT_MV_DOUBLE = (MV_FLAG | PT_DOUBLE);
    public static final int PT_MV_CURRENCY = (MV_FLAG | PT_CURRENCY);
    public static final int PT_MV_APPTIME = (MV_FLAG | PT_APPTIME);
    /**
     * PT_MV_SYSTIME = 0x1000 | 0x40 = 0x1040; the PT_NULL, PT_ERROR, PT_BOOLEAN and PT_OBJECT
     * codes have no PT_MV_ counterpart in this class.
     */
    public static final int PT_MV_SYSTIME = (MV_FLAG | PT_SYSTIME);

    public static final int PT_MV_STRING8 = (MV_FLAG | PT_STRING8);
    /**
     * PT_MV_BINARY = 0x1000 | 0x102 = 0x1102; 0x102 leaves bit 12 clear, so the result stays
     * distinct. PR_CONTACT_ENTRYIDS = PROP_TAG(PT_MV_BINARY, 0x3A53) = 0x3A531102.
     */
    public static final int PT_MV_BINARY = (MV_FLAG | PT_BINARY);
    
    /**
     * PT_MV_UNICODE and PT_MV_TSTRING both equal 0x101F, so multi-valued _W and unsuffixed tags
     * coincide just as the single-valued ones do, while _A tags use PT_MV_STRING8 = 0x101E.
     */
    public static final int PT_MV_UNICODE = (MV_FLAG | PT_UNICODE);
    public static final int PT_MV_TSTRING = (MV_FLAG | PT_TSTRING);
    public static final int PT_MV_CLSID = (MV_FLAG | PT_CLSID);
    /**
     * PT_MV_I8 = 0x1000 | 20 = 0x1014, the same as PT_MV_LONGLONG below.
     */
    public static final int PT_MV_I8 = (MV_FLAG | PT_I8);

    /* OLEDB */
    public static final int PT_MV_SHORT = (MV_FLAG | PT_SHORT);
    /**
     * Multi-valued OLEDB aliases: PT_MV_I4 = PT_MV_LONG = 0x1003, PT_MV_FLOAT = PT_MV_R4 = 0x1004,
     * PT_MV_R8 = PT_MV_DOUBLE = 0x1005, and PT_MV_SHORT above equals PT_MV_I2 = 0x1002.
     */
    public static final int PT_MV_I4 = (MV_FLAG | PT_I4);
    public static final int PT_MV_FLOAT = (MV_FLAG | PT_FLOAT);
    public static final int PT_MV_R8 = (MV_FLAG | PT_R8);
    public static final int PT_MV_LONGLONG = (MV_FLAG | PT_LONGLONG);
    
    
    // More Multi-Instance Generators
    public static final int MV_INSTANCE = 0x2000;
    /**
     * MVI_FLAG = 0x1000 | 0x2000 = 0x3000, the value MVI_PROP ORs into a tag. MV_INSTANCE alone
     * (0x2000) does not include MV_FLAG, so ORing only MV_INSTANCE would leave the multi-valued
     * bit clear.
     */
    public static final int MVI_FLAG = (MV_FLAG | MV_INSTANCE);//0x3000

    /* Defines from mapitags.h*/
    public static final int MAPI_NO_STRINGS = 1;
    /**
     * MAPI_NO_STRINGS (1) and MAPI_NO_IDS (2) are separate bits, so both can be passed together as
     * 3.
     */
    public static final int MAPI_NO_IDS = 2;

    /**
     * MNID_ID (0) and MNID_STRING (1) are two alternatives, not bits; a value is one or the other.
     */
    public static final int MNID_ID = 0;
    public static final int MNID_STRING = 1;

    /* restriction types */
    public static final int RES_AND = 0;
    /**
     * The restriction types run 0..10 without gaps, and each selects one restriction form. They
     * are exclusive codes: RES_CONTENT (3) has the same bits as RES_OR | RES_NOT (1 | 2), so only
     * equality identifies a type.
     */
    public static final int RES_OR = 1;
    public static final int RES_NOT = 2;
    public static final int RES_CONTENT = 3;
    public static final int RES_PROPERTY = 4;
    public static final int RES_COMPAREPROPS = 5;
    public static final int RES_BITMASK = 6;
    public static final int RES_SIZE = 7;
    public static final int RES_EXIST = 8;
    public static final int RES_SUBRESTRICTION = 9;
    /**
     * RES_COMMENT (10) ends the run; NULL_RESTRICTION near the end of the class uses 0xFF, outside
     * this range.
     */
    public static final int RES_COMMENT = 10;

    /* Relational operators */
    public static final int RELOP_LT = 0;
    /**
     * The relational operators are exclusive codes 0..6. RELOP_MEMBER_OF_DL further down is 100,
     * so a range check against RELOP_LT..RELOP_RE would not accept it.
     */
    public static final int RELOP_LE = 1;
    public static final int RELOP_GT = 2;
    public static final int RELOP_GE = 3;
    public static final int RELOP_EQ = 4;
    public static final int RELOP_NE = 5;
    public static final int RELOP_RE = 6;

    /* Bitmask relational operators */
    public static final int BMR_EQZ = 0;
    /**
     * BMR_EQZ and BMR_NEZ are the only two values, 0 and 1.
     */
    public static final int BMR_NEZ = 1;

    /* Flags for content restriction */
    public static final int FL_FULLSTRING = 0x00000000;
    /**
     * FL_FULLSTRING, FL_SUBSTRING and FL_PREFIX sit in the low word as alternatives 0, 1 and 2.
     * FL_IGNORECASE, FL_IGNORENONSPACE and FL_LOOSE are single bits in the high word that can be
     * ORed onto one of them; for example FL_SUBSTRING | FL_IGNORECASE = 0x00010001. Because
     * FL_FULLSTRING is 0, adding it changes nothing, and a word with no low bits reads as
     * full-string.
     */
    public static final int FL_SUBSTRING = 0x00000001;
    public static final int FL_PREFIX = 0x00000002;
    public static final int FL_IGNORECASE = 0x00010000;
    public static final int FL_IGNORENONSPACE = 0x00020000;
    /**
     * The three high-word options use bits 16, 17 and 18; all three together are 0x00070000.
     */
    public static final int FL_LOOSE = 0x00040000;

    /**
     * for fnevCRITICAL_ERROR events
     */
    public static final int fnevCriticalError = 0x00000001;
    /**
     * for fnevNEW_MAIL events
     */
    public static final int fnevNewMail = 0x00000002;
    /**
     * for fnevOBJECT_CREATED events
     */
    public static final int fnevObjectCreated = 0x00000004;
    /**
     * for fnevOBJECT_DELETED events
     */
    public static final int fnevObjectDeleted = 0x00000008;
    /**
     * for fnevOBJECT_MODIFIED events
     */
    public static final int fnevObjectModified = 0x00000010;
    /**
     * for fnevOBJECT_MOVED events
     */
    public static final int fnevObjectMoved = 0x00000020;
    /**
     * for fnevOBJECT_COPIED events
     */
    public static final int fnevObjectCopied = 0x00000040;
    /**
     * for fnevSEARCH_COMPLETE events
     */
    public static final int fnevSearchComplete = 0x00000080;
    /**
     * for fnevTABLE_MODIFIED events
     */
    public static final int fnevTableModified = 0x00000100;
    /**
     * for fnevSTATUS_OBJECT_MODIFIED events
     */
    public static final int fnevStatusObjectModified = 0x00000200;
    /**
     * Reserved for MAPI
     */
    public static final int fnevReservedForMapi = 0x40000000;
    /**
     * Extended event
     */
    public static final int fnevExtended = 0x80000000;

    /**
     * Event Table events
     */
    public static final int TABLE_CHANGED = 1;
    /**
     * TABLE_CHANGED begins a run of event codes 1..9. They are ordinals, unlike the fnev values
     * above, which are single bits that combine into a mask such as fnevNewMail |
     * fnevObjectCreated = 0x6. fnevExtended is 0x80000000 and is therefore a negative int.
     */
    public static final int TABLE_ERROR = 2;
    public static final int TABLE_ROW_ADDED = 3;
    public static final int TABLE_ROW_DELETED = 4;
    public static final int TABLE_ROW_MODIFIED = 5;
    public static final int TABLE_SORT_DONE = 6;
    public static final int TABLE_RESTRICT_DONE = 7;
    public static final int TABLE_SETCOL_DONE = 8;
    /**
     * TABLE_RELOAD (9) is the highest event code; a code outside 1..9 matches none of these
     * constants.
     */
    public static final int TABLE_RELOAD = 9;

    /* Defines from Mapidefs.h */
    /* Versions flags */
    public static final int MAPI_ERROR_VERSION = 0;
    /**
     * Open destination messages KEEPOPENREADONLY
     */
    public static final int KEEP_OPEN_READONLY = 1;
    /**
     * Open destination message KEEPOPENREADWRITE
     */
    public static final int KEEP_OPEN_READWRITE = 2;
    /**
     * Save destination message even if source message is not yet saved. FORCESAVE
     */
    public static final int FORCE_SAVE = 4;
    /**
     * MAPI_CREATE is 2, the same value as MAPI_NOREPLACE and KEEP_OPEN_READWRITE. Only the call
     * that receives the number decides which meaning applies.
     */
    public static final int MAPI_CREATE = 2;

    /**
     * STREAM_APPEND (4), MAPI_CREATE (2) and MAPI_MODIFY (1) use distinct bits, so all three
     * together are 7.
     */
    public static final int STREAM_APPEND = 4;

    /*flags for CopyTo */
    public static final int MAPI_MOVE = 1;
    /**
     * MAPI_MOVE (1) and MAPI_NOREPLACE (2) are distinct bits and combine as 3. MAPI_DECLINE_OK (4)
     * and MAPI_DIALOG (8) continue the same bit sequence, so all four together are 15.
     */
    public static final int MAPI_NOREPLACE = 2;
    /* for Progress & Save Changes */
    public static final int MAPI_DECLINE_OK = 4;
    /* for progress */
    public static final int MAPI_DIALOG = 8;

    /**
     * MAPI_USE_DEFAULT is 64 = 0x40, the same value as MAPI_NOTRECIP and MAPI_ASSOCIATED.
     */
    public static final int MAPI_USE_DEFAULT = 64;

    /* IMAPITable flags */
    /**
     * IMAPITable Table state: Complete
     */
    public static final int TBLSTAT_COMPLETE = 0x00;
    /**
     * IMAPITable Table state: Values no longer correct (Refresh recommended)
     */
    public static final int TBLSTAT_QCHANGED = 0x07;
    /**
     * IMAPITable Table state: Sorting in progress
     */
    public static final int TBLSTAT_SORTING = 0x09;
    /**
     * IMAPITable Table state: Sort failure
     */
    public static final int TBLSTAT_SORT_ERROR = 0x0A;
    /**
     * IMAPITable Table state: Columns being set
     */
    public static final int TBLSTAT_SETTING_COLS = 0x0B;
    /**
     * IMAPITable Table state: Error setting column(s)
     */
    public static final int TBLSTAT_SETCOL_ERROR = 0x0D;
    /**
     * IMAPITable Table state: Restriction being set
     */
    public static final int TBLSTAT_RESTRICTING = 0x0E;
    /**
     * IMAPITable Table state: Error setting the restriction
     */
    public static final int TBLSTAT_RESTRICT_ERROR = 0x0F;
    /**
     * IMAPITable Table type: SnapShot - no change
     */
    public static final int TBLTYPE_SNAPSHOT = 0;
    /**
     * IMAPITable Table type: supports updating (Insertion and deletion of rows)
     */
    public static final int TBLTYPE_KEYSET = 1;
    /**
     * IMAPITable Table type: Keyset + update the table values
     */
    public static final int TBLTYPE_DYNAMIC = 2;
    /**
     * IMAPITable sort order: sorting in ascending order
     */
    public static final int TABLE_SORT_ASCEND = 0;
    /**
     * IMAPITable sort order: sorting in descending order
     */
    public static final int TABLE_SORT_DESCEND = 1;
    /**
     * IMAPITable sort order: combine sorting orders
     */
    public static final int TABLE_SORT_COMBINE = 2;
    /**
     * IMAPITable Table bookmark flags: create a bookmark at the top line
     */
    public static final int BOOKMARK_BEGINNING = 0x00;
    /**
     * IMAPITable Table bookmark flags: Pointer to the current bookmark
     */
    public static final int BOOKMARK_CURRENT = 0x01;
    /**
     * IMAPITable Table bookmark flags: create a bookmark at the last line
     */
    public static final int BOOKMARK_END = 0x02;
    /**
     * IMAPITable TBL_ALL_COLUMNS - Return all available columns
     */
    public static final int TBL_ALL_COLUMNS = 0x1;

    /* Defines from mapidefs.h incomplete */
    public static final int TBL_NOWAIT = 1;
    /**
     * TBL_NOWAIT and TBL_ASYNC are both 1, so either name passes the same number. TBL_BATCH is 2,
     * and TBL_ASYNC | TBL_BATCH gives 3.
     */
    public static final int TBL_ASYNC = 1;
    public static final int TBL_BATCH = 2;

    /* Defines from mapidefs.h */
    /**
     * Search backward
     */
    public static final int DIR_BACKWARD = 1;
    /**
     * Do not move the cursor when FindRow is performed.
     */
    public static final int TBL_NOADVANCE = 1;

    /**
     * MAPI_BEST_ACCESS is 0x10 = 16, sharing its value with MAPI_NOW and
     * MAPI_ACCESS_CREATE_CONTENTS.
     */
    public static final int MAPI_BEST_ACCESS = 0x10;

    /* defines for GetHierarchyTable HeirarchyTable */
    public static final int CONVENIENT_DEPTH = 1;

    /* Search State */
    public static final int SEARCH_RUNNING = 1;
    /**
     * The search states are single bits 1, 2, 4 and 8, so one state word can hold several; for
     * example 5 = SEARCH_RUNNING | SEARCH_RECURSIVE.
     */
    public static final int SEARCH_REBUILD = 2;
    public static final int SEARCH_RECURSIVE = 4;
    public static final int SEARCH_FOREGROUND = 8;

    /* FLAGS for SetSearcCriteria */
    public static final int STOP_SEARCH = 1;
    /**
     * These flags are six consecutive bits, 0x01 to 0x20, and can be ORed; for example
     * RESTART_SEARCH | RECURSIVE_SEARCH = 6.
     */
    public static final int RESTART_SEARCH = 2;
    public static final int RECURSIVE_SEARCH = 4;
    public static final int SHALLOW_SEARCH = 8;
    public static final int FOREGROUND_SEARCH = 0x10;
    public static final int BACKGROUND_SEARCH = 0x20;

    /* Container Capabilities */
    public static final int AB_RECIPIENTS = 1;
    /**
     * The container capabilities are bits 1..0x20 in one word. AB_MODIFIABLE (4) and
     * AB_UNMODIFIABLE (8) are separate bits rather than one bit that is set or clear.
     */
    public static final int AB_SUBCONTAINERS = 2;
    public static final int AB_MODIFIABLE = 4;
    public static final int AB_UNMODIFIABLE = 8;
    public static final int AB_FIND_ON_OPEN = 0x10;
    public static final int AB_NOT_DEFAULT = 0x20;

    /**
     * Create an object used for Container: Strict Check duplicates
     */
    public static final int CREATE_CHECK_DUP_STRICT = 1;
    /**
     * Create an object used for Container: loose check of duplicates
     */
    public static final int CREATE_CHECK_DUP_LOOSE = 2;
    /**
     * CREATE_REPLACE (4) is the bit after CREATE_CHECK_DUP_STRICT (1) and CREATE_CHECK_DUP_LOOSE
     * (2), so it can be combined with either, giving 5 or 6.
     */
    public static final int CREATE_REPLACE = 4;

    /* From Mapidefs.h */
    public static final int MAPI_UNRESOLVED = 0;
    /**
     * MAPI_UNRESOLVED (0), MAPI_AMBIGUOUS (1) and MAPI_RESOLVED (2) are exclusive states, not
     * bits.
     */
    public static final int MAPI_AMBIGUOUS = 1;
    public static final int MAPI_RESOLVED = 2;

    /**
     * MAPI_SEND_NO_RICH_INFO is 0x10000, bit 16, above every 16-bit flag in this class, so it
     * never shares a bit with them when ORed into one word.
     */
    public static final int MAPI_SEND_NO_RICH_INFO = 0x10000;

    /* Folder types */
    public static final int FOLDER_ROOT = 0;
    /**
     * FOLDER_ROOT (0), FOLDER_GENERIC (1) and FOLDER_SEARCH (2) are exclusive type codes.
     */
    public static final int FOLDER_GENERIC = 1;
    /**
     * Search folder
     */
    public static final int FOLDER_SEARCH = 2;

    /**
     * Flags for CopyMessages, CreateFolder and DeleteFolder
     */
    public static final int MESSAGE_MOVE = 1;
    /**
     * MESSAGE_MOVE (1) and MESSAGE_DIALOG (2) combine as 3. OPEN_IF_EXISTS reuses the value 1 for
     * a different call.
     */
    public static final int MESSAGE_DIALOG = 2;
    public static final int OPEN_IF_EXISTS = 1;

    /**
     * DEL_MESSAGES (1), FOLDER_DIALOG (2), DEL_FOLDERS (4) and DEL_ASSOCIATED (8) are four
     * distinct bits; for example DEL_MESSAGES | DEL_FOLDERS = 5.
     */
    public static final int DEL_MESSAGES = 1;
    public static final int FOLDER_DIALOG = 2;
    public static final int DEL_FOLDERS = 4;
    /**
     * delete associated
     */
    public static final int DEL_ASSOCIATED = 8;

    /**
     * Options for CopyFolder *
     */
    public static final int FOLDER_MOVE = 1;
    /**
     * COPY_SUBFOLDERS is 0x10, so FOLDER_MOVE | COPY_SUBFOLDERS = 0x11; FOLDER_DIALOG (2) from the
     * block above also fits between them without overlap.
     */
    public static final int COPY_SUBFOLDERS = 0x10;

    /**
     * Message states, as for PR_MSG_STATUS
     */
    public static final int MSGSTATUS_HIGHLIGHTED = 1;
    /**
     * Message states use bits 1..8 in the low nibble, then MSGSTATUS_REMOTE_DOWNLOAD at 0x1000 and
     * MSGSTATUS_REMOTE_DELETE at 0x2000. A status of highlighted plus both remote marks is
     * therefore 0x3001.
     */
    public static final int MSGSTATUS_TAGGED = 2;
    public static final int MSGSTATUS_HIDDEN = 4;
    public static final int MSGSTATUS_DELMARKED = 8;
    public static final int MSGSTATUS_REMOTE_DOWNLOAD = 4096;
    public static final int MSGSTATUS_REMOTE_DELETE = 8192;

    /**
     * RECURSIVE_SORT is 2, the same value as MAPI_NOREPLACE and MAPI_CREATE; its meaning comes
     * only from the call it is passed to.
     */
    public static final int RECURSIVE_SORT = 2;

    /* Folder states for PR_FOLDER_STATUS */
    public static final int FLDSTATUS_HIGHLIGHTED = 1;
    /**
     * The folder states repeat the first four message-state values 1, 2, 4 and 8.
     */
    public static final int FLDSTATUS_TAGGED = 2;
    public static final int FLDSTATUS_HIDDEN = 4;
    public static final int FLDSTATUS_DELMARKED = 8;

    /* Store Support Masks for PR_STORE_SUPPORT_MASK */
    public static final int STORE_ENTRYID_UNIQUE = 0x00001;
    /**
     * The store support bits run without gaps from 0x1 to 0x8000, then STORE_HAS_SEARCHES jumps to
     * 0x01000000. For example, a mask of 0x2009 reads as STORE_ENTRYID_UNIQUE | STORE_MODIFY_OK |
     * STORE_SORT_OK (0x1 + 0x8 + 0x2000).
     */
    public static final int STORE_READONLY = 0x00002;
    public static final int STORE_SEARCH_OK = 0x00004;
    public static final int STORE_MODIFY_OK = 0x00008;
    public static final int STORE_CREATE_OK = 0x00010;
    public static final int STORE_ATTACH_OK = 0x00020;
    public static final int STORE_OLE_OK = 0x00040;
    public static final int STORE_SUBMIT_OK = 0x00080;
    public static final int STORE_NOTIFY_OK = 0x00100;
    public static final int STORE_MV_PROPS_OK = 0x00200;
    public static final int STORE_CATEGORIZE_OK = 0x00400;
    public static final int STORE_RTF_OK = 0x00800;
    public static final int STORE_RESTRICTION_OK = 0x01000;
    public static final int STORE_SORT_OK = 0x02000;
    public static final int STORE_PUBLIC_FOLDERS = 0x04000;
    public static final int STORE_UNCOMPRESSED_RTF = 0x08000;
    /**
     * STORE_HAS_SEARCHES at bit 24 leaves bits 16..23 unused by this mask.
     */
    public static final int STORE_HAS_SEARCHES = 0x01000000;

    /* Logoff flags */
    public static final int LOGOFF_NO_WAIT = 0x00000001;
    /**
     * The logoff flags form two groups: bits 0x1..0x10 in the low word and 0x10000..0x80000 in the
     * high word. Values from both groups combine, for example LOGOFF_ORDERLY | LOGOFF_INBOUND =
     * 0x00020002.
     */
    public static final int LOGOFF_ORDERLY = 0x00000002;
    public static final int LOGOFF_PURGE = 0x00000004;
    public static final int LOGOFF_ABORT = 0x00000008;
    public static final int LOGOFF_QUIET = 0x00000010;
    public static final int LOGOFF_COMPLETE = 0x00010000;
    public static final int LOGOFF_INBOUND = 0x00020000;
    public static final int LOGOFF_OUTBOUND = 0x00040000;
    public static final int LOGOFF_OUTBOUND_QUEUE = 0x00080000;

    /* MessageState */
    public static final int MSG_LOCKED = 1;
    /**
     * MSG_LOCKED (1) and MSG_UNLOCKED (0) are the two states.
     */
    public static final int MSG_UNLOCKED = 0;

    /* Valid folder mask flags */
    public static final int FOLDER_IPM_SUBTREE_VALID = 1;
    /**
     * The eight valid-folder bits are 1 to 0x80 and fit in one byte; with all of them set the mask
     * is 0xFF.
     */
    public static final int FOLDER_IPM_INBOX_VALID = 2;
    public static final int FOLDER_IPM_OUTBOX_VALID = 4;
    public static final int FOLDER_IPM_WASTEBASKET_VALID = 8;
    public static final int FOLDER_IPM_SENTMAIL_VALID = 16;
    public static final int FOLDER_VIEWS_VALID = 0x20;
    public static final int FOLDER_COMMON_VIEWS_VALID = 0x40;
    public static final int FOLDER_FINDER_VALID = 0x80;

    /**
     * Flags for SubmitOptions
     */
    public static final int FORCE_SUBMIT = 1;

    /**
     * Message status bit
     */
    public static final int MSGFLAG_READ = 1;
    /**
     * The message flags are ten consecutive bits, 1 to 0x200. For example, MSGFLAG_READ |
     * MSGFLAG_HASATTACH = 0x11 = 17, and testing (flags & MSGFLAG_READ) != 0 picks out one bit.
     */
    public static final int MSGFLAG_UNMODIFIED = 2;
    public static final int MSGFLAG_SUBMIT = 4;
    public static final int MSGFLAG_UNSENT = 8;
    public static final int MSGFLAG_HASATTACH = 16;
    public static final int MSGFLAG_FROMME = 32;
    /**
     * Associated message
     */
    public static final int MSGFLAG_ASSOCIATED = 64;
    /**
     * MSGFLAG_RESEND (128), MSGFLAG_RN_PENDING (256) and MSGFLAG_NRN_PENDING (512) continue the
     * bit run above MSGFLAG_ASSOCIATED (64).
     */
    public static final int MSGFLAG_RESEND = 128;
    public static final int MSGFLAG_RN_PENDING = 256;
    public static final int MSGFLAG_NRN_PENDING = 512;
    /* SubmitFlags */
    public static final int SUBMITFLAG_LOCKED = 1;
    /**
     * SUBMITFLAG_LOCKED (1) and SUBMITFLAG_PREPROCESS (2) are separate bits.
     */
    public static final int SUBMITFLAG_PREPROCESS = 2;
    /* Modes for ModifyRecipients */
    public static final int MODRECIP_ADD = 2;
    /**
     * The ModifyRecipients modes start at 2, so the values are 2, 4 and 8 and bit 1 is not used.
     */
    public static final int MODRECIP_MODIFY = 4;
    public static final int MODRECIP_REMOVE = 8;

    /**
     * Flags for SetReadFlag
     */
    public static final int SUPPRESS_RECEIPT = 1;
    /**
     * The SetReadFlag flags are 1, 4, 16, 32 and 64; bits 2 and 8 are not used. For example,
     * CLEAR_RN_PENDING | CLEAR_NRN_PENDING = 0x60.
     */
    public static final int CLEAR_READ_FLAG = 4;
    public static final int GENERATE_RECEIPT_ONLY = 16;
    public static final int CLEAR_RN_PENDING = 32;
    public static final int CLEAR_NRN_PENDING = 64;

    /* mapidefs.h Attachments function definition */
    public static final int ATTACH_DIALOG = 1;

    /* Flags for SECURE_FLAGS */
    public static final int SECURITY_SIGNED = 1;
    /**
     * SECURITY_SIGNED | SECURITY_ENCRYPTED = 3.
     */
    public static final int SECURITY_ENCRYPTED = 2;

    /* IMPORTANCE & PRIORITY & SENSITIVITY */
    public static final int PRIO_URGENT = 1;
    /**
     * The priority values centre on 0 (−1, 0, 1), while the IMPORTANCE_ scale below starts at 0
     * for low. Normal is 0 in one scale and 1 in the other, so a value cannot be copied from one
     * to the other unchanged.
     */
    public static final int PRIO_NORMAL = 0;
    public static final int PRIO_NONURGENT = -1;

    /**
     * The sensitivity levels are exclusive ordinals 0..3.
     */
    public static final int SENSITIVITY_NONE = 0;
    public static final int SENSITIVITY_PERSONAL = 1;
    public static final int SENSITIVITY_PRIVATE = 2;
    public static final int SENSITIVITY_COMPANY_CONFIDENTIAL = 3;

    /**
     * The importance values are ordinals 0..2.
     */
    public static final int IMPORTANCE_LOW = 0;
    public static final int IMPORTANCE_NORMAL = 1;
    public static final int IMPORTANCE_HIGH = 2;

    /* Attachment methods for PR_ATTACH_METHOD */
    public static final int NO_ATTACHMENT = 0;
    /**
     * The attachment methods are exclusive codes 0..6, with NO_ATTACHMENT at 0, so they can only
     * be matched by equality.
     */
    public static final int ATTACH_BY_VALUE = 1;
    public static final int ATTACH_BY_REFERENCE = 2;
    public static final int ATTACH_BY_REF_RESOLVE = 3;
    public static final int ATTACH_BY_REF_ONLY = 4;
    public static final int ATTACH_EMBEDDED_MSG = 5;
    public static final int ATTACH_OLE = 6;

    /* AdrFlags for AddrParams */
    public static final int ADRPARM_HELP_CTX = 0;
    /**
     * ADRPARM_HELP_CTX is 0 and adds nothing when ORed. The other values are the bits 1 to 0x20,
     * for example DIALOG_MODAL | ADDRESS_ONE = 9.
     */
    public static final int DIALOG_MODAL = 1;
    public static final int DIALOG_SDI = 2;
    public static final int DIALOG_OPTIONS = 4;
    public static final int ADDRESS_ONE = 8;
    public static final int AB_SELECTONLY = 0x10;
    public static final int AB_RESOLVE = 0x20;

    /**
     * Display Type constants
     */
    /* Domains */
    public static final int DT_MAILUSER = 0;
    /**
     * The display type domains are ordinals 0..6 in the low bits; the flag values below start at
     * 0x10000 and so never overlap them.
     */
    public static final int DT_DISTLIST = 1;
    public static final int DT_FORUM = 2;
    public static final int DT_AGENT = 3;
    public static final int DT_ORGANIZATION = 4;
    public static final int DT_PRIVATE_DISTLIST = 5;
    public static final int DT_REMOTE_MAILUSER = 6;

    /* Flags */
    public static final int DT_MODIFIABLE = 0x10000;
    /**
     * DT_MODIFIABLE (0x10000) and DT_GLOBAL (0x20000) are single bits, but DT_LOCAL (0x30000) is
     * their OR and DT_NOT_SPECIFIC (0x50000) is DT_MODIFIABLE | DT_WAN. A bit test against
     * DT_GLOBAL is therefore also true for DT_LOCAL. Combined with a domain, DT_MAILUSER |
     * DT_LOCAL = 0x30000.
     */
    public static final int DT_GLOBAL = 0x20000;
    public static final int DT_LOCAL = 0x30000;
    public static final int DT_WAN = 0x40000;
    public static final int DT_NOT_SPECIFIC = 0x50000;

    /* Special */
    public static final int DT_FOLDER = 0x1000000;
    /**
     * DT_FOLDER, DT_FOLDER_LINK and DT_FOLDER_SPECIAL are the separate bits 0x1000000, 0x2000000
     * and 0x4000000, above the flag group.
     */
    public static final int DT_FOLDER_LINK = 0x2000000;
    public static final int DT_FOLDER_SPECIAL = 0x4000000;

    /**
     * MAPI_DEFERRED_ERRORS (8) shares its value with MAPI_NOTRESERVED and MAPI_DIALOG, and
     * MAPI_ASSOCIATED (64) shares its value with MAPI_NOTRECIP.
     */
    public static final int MAPI_DEFERRED_ERRORS = 8;
    public static final int MAPI_ASSOCIATED = 64;

    /**
     * MDB_NO_DIALOG (1), MDB_WRITE (4), MDB_TEMPORARY (0x20) and MDB_NO_MAIL (0x80) are distinct
     * bits; for example MDB_NO_DIALOG | MDB_WRITE = 5.
     */
    public static final int MDB_NO_DIALOG = 1;
    public static final int MDB_WRITE = 0x4;
    public static final int MDB_TEMPORARY = 0x20;
    public static final int MDB_NO_MAIL = 0x80;

    /**
     * AB_NO_DIALOG is 1, the same value as MDB_NO_DIALOG.
     */
    public static final int AB_NO_DIALOG = 1;

    /*
     * MAPI error codes
     */
    /**
     * Call failed
     */
    public static final int MAPI_E_CALL_FAILED = 0x80004005;
    /**
     * Not enough memory
     */
    public static final int MAPI_E_NOT_ENOUGH_MEMORY = 0x8007000E;
    /**
     * Parameter error
     */
    public static final int MAPI_E_INVALID_PARAMETER = 0x80070057;
    /**
     * Interface is not supported
     */
    public static final int MAPI_E_INTERFACE_NOT_SUPPORTED = 0x80004002;
    /**
     * No access
     */
    public static final int MAPI_E_NO_ACCESS = 0x80070005;

    /**
     * Function not supported
     */
    public static final int MAPI_E_NO_SUPPORT = (MAKE_MAPI_E(0x0102));
    /**
     * MAPI_E_BAD_CHARWIDTH = 0x80040103.
     */
    public static final int MAPI_E_BAD_CHARWIDTH = (MAKE_MAPI_E(0x0103));

    /**
     * Error, string is too long
     */
    public static final int MAPI_E_STRING_TOO_LONG = (MAKE_MAPI_E(0x0105));
    /**
     * MAPI_E_UNKNOWN_FLAGS = 0x80040106.
     */
    public static final int MAPI_E_UNKNOWN_FLAGS = (MAKE_MAPI_E(0x0106));

    /**
     * Error invalid/expired entryid
     */
    public static final int MAPI_E_INVALID_ENTRYID = (MAKE_MAPI_E(0x0107));
    /**
     * Invalid object
     */
    public static final int MAPI_E_INVALID_OBJECT = (MAKE_MAPI_E(0x0108));
    /**
     * MAPI_E_OBJECT_CHANGED = 0x80040109 and MAPI_E_OBJECT_DELETED = 0x8004010A.
     */
    public static final int MAPI_E_OBJECT_CHANGED = (MAKE_MAPI_E(0x0109));
    public static final int MAPI_E_OBJECT_DELETED = (MAKE_MAPI_E(0x010A));

    /**
     * Resource Busy
     */
    public static final int MAPI_E_BUSY = (MAKE_MAPI_E(0x010B));

    /**
     * Out of disk space
     */
    public static final int MAPI_E_NOT_ENOUGH_DISK = (MAKE_MAPI_E(0x010D));
    /**
     * Not enough resources
     */
    public static final int MAPI_E_NOT_ENOUGH_RESOURCES = (MAKE_MAPI_E(0x010E));

    /**
     * Object not found
     */
    public static final int MAPI_E_NOT_FOUND = (MAKE_MAPI_E(0x010F));
    /**
     * Version error
     */
    public static final int MAPI_E_VERSION = (MAKE_MAPI_E(0x0110));

    /**
     * Logon failed
     */
    public static final int MAPI_E_LOGON_FAILED = (MAKE_MAPI_E(0x0111));
    /**
     * Too many sessions
     */
    public static final int MAPI_E_SESSION_LIMIT = (MAKE_MAPI_E(0x0112));

    /**
     * User Cancel
     */
    public static final int MAPI_E_USER_CANCEL = (MAKE_MAPI_E(0x0113));
    /**
     * MAPI_E_UNABLE_TO_ABORT = 0x80040114.
     */
    public static final int MAPI_E_UNABLE_TO_ABORT = (MAKE_MAPI_E(0x0114));

    /**
     * Network error
     */
    public static final int MAPI_E_NETWORK_ERROR = (MAKE_MAPI_E(0x0115));
    /**
     * These codes run from 0x80040116 to 0x8004011B. Within this family each code is the previous
     * one plus one, so hex order matches declaration order.
     */
    public static final int MAPI_E_DISK_ERROR = (MAKE_MAPI_E(0x0116));
    public static final int MAPI_E_TOO_COMPLEX = (MAKE_MAPI_E(0x0117));
    public static final int MAPI_E_BAD_COLUMN = (MAKE_MAPI_E(0x0118));
    public static final int MAPI_E_EXTENDED_ERROR = (MAKE_MAPI_E(0x0119));
    public static final int MAPI_E_COMPUTED = (MAKE_MAPI_E(0x011A));
    public static final int MAPI_E_CORRUPT_DATA = (MAKE_MAPI_E(0x011B));

    /* No configuration information available */
    public static final int MAPI_E_UNCONFIGURED = (MAKE_MAPI_E(0x011C));
    /**
     * MAPI_E_FAILONEPROVIDER = 0x8004011D.
     */
    public static final int MAPI_E_FAILONEPROVIDER = (MAKE_MAPI_E(0x011D));
    /**
     * unknown client codepage
     */
    public static final int MAPI_E_UNKNOWN_CPID = (MAKE_MAPI_E(0x011E));
    /**
     * unknown client locale
     */
    public static final int MAPI_E_UNKNOWN_LCID = (MAKE_MAPI_E(0x011F));


    /**
     * The password and account codes are 0x80040120 to 0x80040124.
     */
    public static final int MAPI_E_PASSWORD_CHANGE_REQUIRED = (MAKE_MAPI_E(0x0120));
    public static final int MAPI_E_PASSWORD_EXPIRED = (MAKE_MAPI_E(0x0121));
    public static final int MAPI_E_INVALID_WORKSTATION_ACCOUNT = (MAKE_MAPI_E(0x0122));
    public static final int MAPI_E_INVALID_ACCESS_TIME = (MAKE_MAPI_E(0x0123));
    public static final int MAPI_E_ACCOUNT_DISABLED = (MAKE_MAPI_E(0x0124));

    /**
     * The codes restart at 0x0200 for a new group: 0x80040200, 0x80040201 and 0x80040202.
     */
    public static final int MAPI_E_END_OF_SESSION = (MAKE_MAPI_E(0x0200));
    public static final int MAPI_E_UNKNOWN_ENTRYID = (MAKE_MAPI_E(0x0201));
    public static final int MAPI_E_MISSING_REQUIRED_COLUMN = (MAKE_MAPI_E(0x0202));

    /**
     * MAPI_W_NO_SERVICE = MAKE_MAPI_S(0x0203) = 0x00040203. It is positive, so FAILED returns
     * false, and getErrorName has no branch for it and returns its fallback text.
     */
    public static final int MAPI_W_NO_SERVICE = (MAKE_MAPI_S(0x0203)); // Some service providers failed to start

    /**
     * The value and type codes run from 0x80040301 to 0x80040307.
     */
    public static final int MAPI_E_BAD_VALUE = (MAKE_MAPI_E(0x0301));
    public static final int MAPI_E_INVALID_TYPE = (MAKE_MAPI_E(0x0302));
    public static final int MAPI_E_TYPE_NO_SUPPORT = (MAKE_MAPI_E(0x0303));
    public static final int MAPI_E_UNEXPECTED_TYPE = (MAKE_MAPI_E(0x0304));
    public static final int MAPI_E_TOO_BIG = (MAKE_MAPI_E(0x0305));
    public static final int MAPI_E_DECLINE_COPY = (MAKE_MAPI_E(0x0306));
    public static final int MAPI_E_UNEXPECTED_ID = (MAKE_MAPI_E(0x0307));

    /**
     * MAPI_W_ERRORS_RETURNED = 0x00040380. FAILED reports it as not failed, and getErrorName gives
     * the fallback text for it.
     */
    public static final int MAPI_W_ERRORS_RETURNED = (MAKE_MAPI_S(0x0380));

    /**
     * The codes from 0x80040400 to 0x80040403.
     */
    public static final int MAPI_E_UNABLE_TO_COMPLETE = (MAKE_MAPI_E(0x0400));
    public static final int MAPI_E_TIMEOUT = (MAKE_MAPI_E(0x0401));
    public static final int MAPI_E_TABLE_EMPTY = (MAKE_MAPI_E(0x0402));
    public static final int MAPI_E_TABLE_TOO_BIG = (MAKE_MAPI_E(0x0403));

    /**
     * MAPI_E_INVALID_BOOKMARK = 0x80040405.
     */
    public static final int MAPI_E_INVALID_BOOKMARK = (MAKE_MAPI_E(0x0405));

    /**
     * MAPI_W_POSITION_CHANGED = 0x00040481 and MAPI_W_APPROX_COUNT = 0x00040482. Both are
     * non-negative, so FAILED is false for them.
     */
    public static final int MAPI_W_POSITION_CHANGED = (MAKE_MAPI_S(0x0481));
    public static final int MAPI_W_APPROX_COUNT = (MAKE_MAPI_S(0x0482));

    /**
     * The codes from 0x80040500 to 0x80040502.
     */
    public static final int MAPI_E_WAIT = (MAKE_MAPI_E(0x0500));
    public static final int MAPI_E_CANCEL = (MAKE_MAPI_E(0x0501));
    public static final int MAPI_E_NOT_ME = (MAKE_MAPI_E(0x0502));

    /**
     * MAPI_W_CANCEL_MESSAGE = 0x00040580, a warning code.
     */
    public static final int MAPI_W_CANCEL_MESSAGE = (MAKE_MAPI_S(0x0580));

    /**
     * The store codes are 0x80040600, 0x80040601, 0x80040602 and 0x80040604.
     */
    public static final int MAPI_E_CORRUPT_STORE = (MAKE_MAPI_E(0x0600));
    public static final int MAPI_E_NOT_IN_QUEUE = (MAKE_MAPI_E(0x0601));
    public static final int MAPI_E_NO_SUPPRESS = (MAKE_MAPI_E(0x0602));
    public static final int MAPI_E_COLLISION = (MAKE_MAPI_E(0x0604));

    /**
     * The codes from 0x80040605 to 0x8004060A; MAPI_E_FOLDER_CYCLE below continues at 0x8004060B.
     */
    public static final int MAPI_E_NOT_INITIALIZED = (MAKE_MAPI_E(0x0605));
    public static final int MAPI_E_NON_STANDARD = (MAKE_MAPI_E(0x0606));
    public static final int MAPI_E_NO_RECIPIENTS = (MAKE_MAPI_E(0x0607));
    public static final int MAPI_E_SUBMITTED = (MAKE_MAPI_E(0x0608));
    public static final int MAPI_E_HAS_FOLDERS = (MAKE_MAPI_E(0x0609));
    public static final int MAPI_E_HAS_MESSAGES = (MAKE_MAPI_E(0x060A));
    /**
     * The source folder contains the destination
     */
    public static final int MAPI_E_FOLDER_CYCLE = (MAKE_MAPI_E(0x060B));
    /**
     * MAPI_E_AMBIGUOUS_RECIP = 0x80040700.
     */
    public static final int MAPI_E_AMBIGUOUS_RECIP = (MAKE_MAPI_E(0x0700));

    /**
     * Some operations did not complete
     */
    public static final int MAPI_W_PARTIAL_COMPLETION = (MAKE_MAPI_S(0x0680));

    /**
     * UMAPI specific error codes
     */
    static final int UMAPI_ERROR_BASE = 0x800E0000;

    /**
     * Each UMAPI code ORs a small number into UMAPI_ERROR_BASE 0x800E0000: UMAPI_E_OLDENTRYID =
     * 0x800E0001, up to UMAPI_E_BAD_CERT = 0x800E0010. Their facility, 0x0E, differs from the
     * facility 4 of the MAKE_MAPI_E codes, so the two families never collide. The set sign bit
     * makes FAILED true for all of them.
     */
    public static final int UMAPI_E_OLDENTRYID = MAKE_UMAPI_E(1);
    public static final int UMAPI_E_SQLERR = MAKE_UMAPI_E(2);
    public static final int UMAPI_E_NFU = MAKE_UMAPI_E(3);
    public static final int UMAPI_E_LICENSE_BAD = MAKE_UMAPI_E(4);
    public static final int UMAPI_E_LICENSE_LIMIT = MAKE_UMAPI_E(5);
    public static final int UMAPI_E_LICENSE_EXPIRED = MAKE_UMAPI_E(6);
    public static final int UMAPI_E_LICENSE_FEATURE = MAKE_UMAPI_E(7);

    /**
     * The codes from UMAPI_E_CONFIGDATA = 0x800E0008 to UMAPI_E_BAD_CERT = 0x800E0010 (16).
     */
    public static final int UMAPI_E_CONFIGDATA = MAKE_UMAPI_E(8);
    public static final int UMAPI_E_WRAPEID = MAKE_UMAPI_E(9);
    public static final int UMAPI_E_SIZE_LIMIT = MAKE_UMAPI_E(10);
    public static final int UMAPI_E_LDAPCFG = MAKE_UMAPI_E(11);
    public static final int UMAPI_E_LDAPERR = MAKE_UMAPI_E(12);
    public static final int UMAPI_E_DIRTY = MAKE_UMAPI_E(13);
    public static final int UMAPI_E_OLE_ATTACH = MAKE_UMAPI_E(14);
    public static final int UMAPI_E_REF_ATTACH = MAKE_UMAPI_E(15);
    public static final int UMAPI_E_BAD_CERT = MAKE_UMAPI_E(16);

    /**
     * Checks whether this HRESULT denotes an error.<br></br>
     *
     * @param hr HRESULT to check
     * @return true - hresult is an error code, false otherwise.<br></br>
     */
    public static final boolean FAILED(int hr) {
        // Testing the top bit is the same as hr < 0 for an int. So the MAKE_MAPI_E results and the
        // five literal codes such as 0x80070057 count as failures, while 0 and MAKE_MAPI_S
        // warnings such as MAPI_W_PARTIAL_COMPLETION (0x00040680) do not.
        return ((hr & 0x80000000) != 0);
    }

    /**
     * Does not mask x, so x must stay within 16 bits to leave the facility intact;
     * MAKE_UMAPI_E(0x10000) would give 0x800F0000, with the facility changed. The method is
     * package-private, unlike the public MAKE_MAPI_E.
     */
    static final int MAKE_UMAPI_E(int x) {
        return (UMAPI_ERROR_BASE | x);
    }

    /**
     * Compares hr with each known constant in turn and returns that constant's text, or a fallback
     * string when nothing matches, including 0 and most warning codes. Every compared constant
     * holds a distinct value, so at most one branch can match and the order of the tests does not
     * change the result. Most of these constants are not compile-time constants, so they could not
     * serve as switch labels. The result is never null.
     */
    public static final String getErrorName(int hr) {
        // The first five tests compare against literal codes with facilities other than 4; for
        // example 0x80070057 has facility 7 and code 0x57, and 0x80004005 has facility 0. Some
        // returned texts are only the name, others the name, a colon and a short description.
        if (hr == MAPI_E_CALL_FAILED) {
            return "MAPI_E_CALL_FAILED: Call failed";
        }
        if (hr == MAPI_E_NOT_ENOUGH_MEMORY) {
            return "MAPI_E_NOT_ENOUGH_MEMORY: Out of memory";
        }
        if (hr == MAPI_E_INVALID_PARAMETER) {
            return "MAPI_E_INVALID_PARAMETER";
        }
        if (hr == MAPI_E_INTERFACE_NOT_SUPPORTED) {
            return "MAPI_E_INTERFACE_NOT_SUPPORTED";
        }
        if (hr == MAPI_E_NO_ACCESS) {
            return "MAPI_E_NO_ACCESS: Access denied";
        }
        // From here the tests follow the MAKE_MAPI_E codes in ascending order, from 0x80040102
        // through MAPI_E_AMBIGUOUS_RECIP at 0x80040700.
        if (hr == MAPI_E_NO_SUPPORT) {
            return "MAPI_E_NO_SUPPORT";
        }
        if (hr == MAPI_E_BAD_CHARWIDTH) {
            return "MAPI_E_BAD_CHARWITH";
        }
        if (hr == MAPI_E_STRING_TOO_LONG) {
            return "MAPI_E_STRING_TOO_LONG";
        }
        if (hr == MAPI_E_UNKNOWN_FLAGS) {
            return "MAPI_E_UNKNOWN_FLAGS";
        }
        if (hr == MAPI_E_INVALID_ENTRYID) {
            return "MAPI_E_INVALID_ENTRYID";
        }
        if (hr == MAPI_E_INVALID_OBJECT) {
            return "MAPI_E_INVALID_OBJECT";
        }
        if (hr == MAPI_E_OBJECT_CHANGED) {
            return "MAPI_E_OBJECT_CHANGED";
        }
        if (hr == MAPI_E_OBJECT_DELETED) {
            return "MAPI_E_OBJECT_DELETED";
        }
        if (hr == MAPI_E_BUSY) {
            return "MAPI_E_BUSY";
        }
        if (hr == MAPI_E_NOT_ENOUGH_DISK) {
            return "MAPI_E_NOT_ENOUGH_DISK: Out of disk space";
        }
        if (hr == MAPI_E_NOT_ENOUGH_RESOURCES) {
            return "MAPI_E_NOT_ENOUGH_RESOURCES";
        }
        if (hr == MAPI_E_NOT_FOUND) {
            return "MAPI_E_NOT_FOUND: Not found";
        }
        if (hr == MAPI_E_VERSION) {
            return "MAPI_E_VERSION: Invalid version";
        }
        if (hr == MAPI_E_LOGON_FAILED) {
            return "MAPI_E_LOGON_FAILED: Logon failed";
        }
        if (hr == MAPI_E_SESSION_LIMIT) {
            return "MAPI_E_SESSION_LIMIT: Session limit";
        }
        if (hr == MAPI_E_USER_CANCEL) {
            return "MAPI_E_USER_CANCEL";
        }
        if (hr == MAPI_E_UNABLE_TO_ABORT) {
            return "MAPI_E_UNABLE_TO_ABORT";
        }
        if (hr == MAPI_E_NETWORK_ERROR) {
            return "MAPI_E_NETWORK_ERROR: Network error or i/o error";
        }
        if (hr == MAPI_E_DISK_ERROR) {
            return "MAPI_E_DISK_ERROR: Disk error";
        }
        if (hr == MAPI_E_TOO_COMPLEX) {
            return "MAPI_E_TOO_COMPLEX: Too complex";
        }
        if (hr == MAPI_E_BAD_COLUMN) {
            return "MAPI_E_BAD_COLUMN";
        }
        if (hr == MAPI_E_EXTENDED_ERROR) {
            return "MAPI_E_EXTENDED_ERROR";
        }
        if (hr == MAPI_E_COMPUTED) {
            return "MAPI_E_COMPUTED";
        }
        if (hr == MAPI_E_CORRUPT_DATA) {
            return "MAPI_E_CORRUPT_DATA";
        }
        if (hr == MAPI_E_UNCONFIGURED) {
            return "MAPI_E_UNCONFIGURED: Not configured";
        }
        if (hr == MAPI_E_FAILONEPROVIDER) {
            return "MAPI_E_FAILONEPROVIDER";
        }
        if (hr == MAPI_E_UNKNOWN_CPID) {
            return "MAPI_E_UNKNOWN_CPID: Unknown client codepage";
        }
        if (hr == MAPI_E_UNKNOWN_LCID) {
            return "MAPI_E_UNKNOWN_LCID: Unknown client locale";
        }
        // The password and account group 0x80040120..0x80040124; only the first two carry a
        // description after the name.
        if (hr == MAPI_E_PASSWORD_CHANGE_REQUIRED) {
            return "MAPI_E_PASSWORD_CHANGE_REQUIRED: Please change your password";
        }
        if (hr == MAPI_E_PASSWORD_EXPIRED) {
            return "MAPI_E_PASSWORD_EXPIRED: Your password has expired";
        }
        if (hr == MAPI_E_INVALID_WORKSTATION_ACCOUNT) {
            return "MAPI_E_INVALID_WORKSTATION_ACCOUNT";
        }
        if (hr == MAPI_E_INVALID_ACCESS_TIME) {
            return "MAPI_E_INVALID_ACCESS_TIME";
        }
        if (hr == MAPI_E_ACCOUNT_DISABLED) {
            return "MAPI_E_ACCOUNT_DISABLED";
        }
        // The 0x0200 group: 0x80040200 to 0x80040202.
        if (hr == MAPI_E_END_OF_SESSION) {
            return "MAPI_E_END_OF_SESSION";
        }
        if (hr == MAPI_E_UNKNOWN_ENTRYID) {
            return "MAPI_E_UNKNOWN_ENTRYID";
        }
        if (hr == MAPI_E_MISSING_REQUIRED_COLUMN) {
            return "MAPI_E_MISSING_REQUIRED_COLUMN";
        }
        if (hr == MAPI_E_BAD_VALUE) {
            return "MAPI_E_BAD_VALUE";
        }
        if (hr == MAPI_E_INVALID_TYPE) {
            return "MAPI_E_INVALID_TYPE";
        }
        if (hr == MAPI_E_TYPE_NO_SUPPORT) {
            return "MAPI_E_TYPE_NO_SUPPORT";
        }
        if (hr == MAPI_E_UNEXPECTED_TYPE) {
            return "MAPI_E_UNEXPECTED_TYPE";
        }
        if (hr == MAPI_E_TOO_BIG) {
            return "MAPI_E_TOO_BIG";
        }
        if (hr == MAPI_E_DECLINE_COPY) {
            return "MAPI_E_DECLINE_COPY";
        }
        if (hr == MAPI_E_UNEXPECTED_ID) {
            return "MAPI_E_UNEXPECTED_ID";
        }
        // The table group: 0x80040400 to 0x80040405. No constant has the value 0x80040404, so that
        // value falls through to the fallback.
        if (hr == MAPI_E_UNABLE_TO_COMPLETE) {
            return "MAPI_E_UNABLE_TO_COMPLETE";
        }
        if (hr == MAPI_E_TIMEOUT) {
            return "MAPI_E_TIMEOUT";
        }
        if (hr == MAPI_E_TABLE_EMPTY) {
            return "MAPI_E_TABLE_EMPTY";
        }
        if (hr == MAPI_E_TABLE_TOO_BIG) {
            return "MAPI_E_TABLE_TOO_BIG";
        }
        if (hr == MAPI_E_INVALID_BOOKMARK) {
            return "MAPI_E_INVALID_BOOKMARK";
        }
        if (hr == MAPI_E_WAIT) {
            return "MAPI_E_WAIT";
        }
        if (hr == MAPI_E_CANCEL) {
            return "MAPI_E_CANCEL";
        }
        if (hr == MAPI_E_NOT_ME) {
            return "MAPI_E_NOT_ME";
        }
        // The store and queue group: 0x80040600 to 0x8004060B.
        if (hr == MAPI_E_CORRUPT_STORE) {
            return "MAPI_E_CORRUPT_STORE";
        }
        if (hr == MAPI_E_NOT_IN_QUEUE) {
            return "MAPI_E_NOT_IN_QUEUE";
        }
        if (hr == MAPI_E_NO_SUPPRESS) {
            return "MAPI_E_NO_SUPPRESS";
        }
        if (hr == MAPI_E_COLLISION) {
            return "MAPI_E_COLLISION";
        }
        if (hr == MAPI_E_NOT_INITIALIZED) {
            return "MAPI_E_NO_INITIALIZED";
        }
        if (hr == MAPI_E_NON_STANDARD) {
            return "MAPI_E_NON_STANDARD";
        }
        if (hr == MAPI_E_NO_RECIPIENTS) {
            return "MAPI_E_NO_RECIPIENTS";
        }
        if (hr == MAPI_E_SUBMITTED) {
            return "MAPI_E_SUBMITTED";
        }
        if (hr == MAPI_E_HAS_FOLDERS) {
            return "MAPI_E_HAS_FOLDERS";
        }
        if (hr == MAPI_E_HAS_MESSAGES) {
            return "MAPI_E_HAS_MESSAGES";
        }
        if (hr == MAPI_E_FOLDER_CYCLE) {
            return "MAPI_E_FOLDER_CYCLE: The source folder contains the destination.";
        }
        if (hr == MAPI_E_AMBIGUOUS_RECIP) {
            return "MAPI_E_AMBIGOUS_RECIP";
        }
        // The only warning code with its own text; other MAPI_W_ constants, such as
        // MAPI_W_ERRORS_RETURNED, fall through to the fallback.
        if (hr == MAPI_W_PARTIAL_COMPLETION) {
            return "MAPI_W_PARTIAL_COMPLETION: Some operations did not complete.";
        }

        // The UMAPI codes from 0x800E0001 onward. They are tested in numeric order except that
        // UMAPI_E_LICENSE_LIMIT (5) comes before UMAPI_E_LICENSE_BAD (4); this does not change the
        // result, since the values differ.
        if (hr == UMAPI_E_OLDENTRYID) {
            return "UMAPI_E_OLDENTRYID: Old ENTRYID. (Server db was recreated).";
        }
        if (hr == UMAPI_E_SQLERR) {
            return "UMAPI_E_SQLERR: SQL Error. Check umapi-server.log.";
        }
        if (hr == UMAPI_E_NFU) {
            return "UMAPI_E_NFU: Unexpected not found.";
        }
        if (hr == UMAPI_E_LICENSE_LIMIT) {
            return "UMAPI_E_LICENSE_LIMIT: License limit exceeded";
        }
        if (hr == UMAPI_E_LICENSE_BAD) {
            return "UMAPI_E_LICENSE_BAD: No license";
        }
        if (hr == UMAPI_E_LICENSE_EXPIRED) {
            return "UMAPI_E_LICENSE_EXPIRED: License expired";
        }
        if (hr == UMAPI_E_LICENSE_FEATURE) {
            return "UMAPI_E_LICENSE_FEATURE: Feature not licensed";
        }
        if (hr == UMAPI_E_CONFIGDATA) {
            return "UMAPI_E_CONFIGDATA: No configuration data for this entryid";
        }
        if (hr == UMAPI_E_WRAPEID) {
            return "UMAPI_E_WRAPEID";
        }
        if (hr == UMAPI_E_SIZE_LIMIT) {
            return "UMAPI_E_SIZE_LIMIT: Size limit exceeded (body too large?";
        }
        if (hr == UMAPI_E_LDAPCFG) {
            return "UMAPI_E_LDAPCFG: LDAP configuration error";
        }
        if (hr == UMAPI_E_LDAPERR) {
            return "UMAPI_E_LDAPERR: LDAP execution error";
        }
        if (hr == UMAPI_E_DIRTY) {
            return "UMAPI_E_DIRTY";
        }
        if (hr == UMAPI_E_OLE_ATTACH) {
            return "UMAPI_E_OLE_ATTACH";
        }
        if (hr == UMAPI_E_REF_ATTACH) {
            return "UMAPI_E_REF_ATTACH";
        }
        if (hr == UMAPI_E_BAD_CERT) {
            return "UMAPI_E_BAD_CERT";
        }
        // Reached for 0, for unmatched warnings and for any unknown code. Because this string,
        // like every other result, is a non-null literal, callers can concatenate the result
        // without a check.
        return "(no error desciption)";
    }

    /* MAPISPI.H */
    public static final int PR_MESSAGE_SYNCHRONIZER = 0x678C000D;
    /**
     * Both tags are written as literals. Split by PROP_ID and PROP_TYPE, they have IDs 0x678C and
     * 0x678D and type 0x0D = PT_OBJECT, the same values PROP_TAG(PT_OBJECT, 0x678C) gives. As
     * literals they are compile-time constants, unlike the PROP_TAG fields.
     */
    public static final int PR_FOLDER_SYNCHRONIZER = 0x678D000D;

    /* SyncFlags */
    public static final int MESSAGESYNCHRONIZER_NOMOVES = 0x1;
    /**
     * The message synchronizer flags are the bits 1, 2 and 4; all three together are 7.
     */
    public static final int MESSAGESYNCHRONIZER_ASSOCIATED = 0x2;
    public static final int MESSAGESYNCHRONIZER_CLIENTWINS = 0x4;
    /* FOLDER SYNCHRONISERFLAGS */
    public static final int FOLDERSYNCHRONIZER_IPMONLY = 0x1;
    /**
     * The folder synchronizer flags reuse 1, 2 and 4, so a number alone does not show which
     * synchronizer it was meant for.
     */
    public static final int FOLDERSYNCHRONIZER_SEARCHFOLDER = 0x2;
    public static final int FOLDERSYNCHRONIZER_CLIENTWINS = 0x4;

    /* MAPITAGS.h   - Message Properties */
    public static final int PR_ACKNOWLEDGEMENT_MODE = PROP_TAG(PT_LONG, 0x0001);
    /**
     * Each message property tag is PROP_TAG(type, id); for example PR_ALTERNATE_RECIPIENT_ALLOWED
     * = (0x0002 << 16) | 0x0B = 0x0002000B.
     */
    public static final int PR_ALTERNATE_RECIPIENT_ALLOWED = PROP_TAG(PT_BOOLEAN, 0x0002);
    public static final int PR_AUTHORIZING_USERS = PROP_TAG(PT_BINARY, 0x0003);
    /**
     * String properties appear three times. The unsuffixed and _W tags both use PT_TSTRING (0x1F)
     * and are equal, while the _A tag uses PT_STRING8 (0x1E). So PR_AUTO_FORWARD_COMMENT is
     * 0x0004001F, PR_AUTO_FORWARD_COMMENT_A is 0x0004001E, and CHANGE_PROP_TYPE(tag, PT_STRING8)
     * maps the first onto the second.
     */
    public static final int PR_AUTO_FORWARD_COMMENT = PROP_TAG(PT_TSTRING, 0x0004);
    public static final int PR_AUTO_FORWARD_COMMENT_W = PROP_TAG(PT_TSTRING, 0x0004);
    public static final int PR_AUTO_FORWARD_COMMENT_A = PROP_TAG(PT_STRING8, 0x0004);
    public static final int PR_AUTO_FORWARDED = PROP_TAG(PT_BOOLEAN, 0x0005);
    public static final int PR_CONTENT_CONFIDENTIALITY_ALGORITHM_ID = PROP_TAG(PT_BINARY, 0x0006);
    public static final int PR_CONTENT_CORRELATOR = PROP_TAG(PT_BINARY, 0x0007);
    public static final int PR_CONTENT_IDENTIFIER = PROP_TAG(PT_TSTRING, 0x0008);
    public static final int PR_CONTENT_IDENTIFIER_W = PROP_TAG(PT_TSTRING, 0x0008);
    public static final int PR_CONTENT_IDENTIFIER_A = PROP_TAG(PT_STRING8, 0x0008);
    public static final int PR_CONTENT_LENGTH = PROP_TAG(PT_LONG, 0x0009);
    public static final int PR_CONTENT_RETURN_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x000A);
    public static final int PR_CONVERSATION_KEY = PROP_TAG(PT_BINARY, 0x000B);
    public static final int PR_CONVERSION_EITS = PROP_TAG(PT_BINARY, 0x000C);
    public static final int PR_CONVERSION_WITH_LOSS_PROHIBITED = PROP_TAG(PT_BOOLEAN, 0x000D);
    public static final int PR_CONVERTED_EITS = PROP_TAG(PT_BINARY, 0x000E);
    /**
     * The time tags use PT_SYSTIME (0x40); for example PR_DEFERRED_DELIVERY_TIME = 0x000F0040.
     */
    public static final int PR_DEFERRED_DELIVERY_TIME = PROP_TAG(PT_SYSTIME, 0x000F);
    public static final int PR_DELIVER_TIME = PROP_TAG(PT_SYSTIME, 0x0010);
    public static final int PR_DISCARD_REASON = PROP_TAG(PT_LONG, 0x0011);
    public static final int PR_DISCLOSURE_OF_RECIPIENTS = PROP_TAG(PT_BOOLEAN, 0x0012);
    public static final int PR_DL_EXPANSION_HISTORY = PROP_TAG(PT_BINARY, 0x0013);
    public static final int PR_DL_EXPANSION_PROHIBITED = PROP_TAG(PT_BOOLEAN, 0x0014);
    public static final int PR_EXPIRY_TIME = PROP_TAG(PT_SYSTIME, 0x0015);
    public static final int PR_IMPLICIT_CONVERSION_PROHIBITED = PROP_TAG(PT_BOOLEAN, 0x0016);
    public static final int PR_IMPORTANCE = PROP_TAG(PT_LONG, 0x0017);
    public static final int PR_IPM_ID = PROP_TAG(PT_BINARY, 0x0018);
    public static final int PR_LATEST_DELIVERY_TIME = PROP_TAG(PT_SYSTIME, 0x0019);
    /**
     * PR_MESSAGE_CLASS = 0x001A001F and PR_MESSAGE_CLASS_A = 0x001A001E.
     */
    public static final int PR_MESSAGE_CLASS = PROP_TAG(PT_TSTRING, 0x001A);
    public static final int PR_MESSAGE_CLASS_W = PROP_TAG(PT_TSTRING, 0x001A);
    public static final int PR_MESSAGE_CLASS_A = PROP_TAG(PT_STRING8, 0x001A);
    public static final int PR_MESSAGE_DELIVERY_ID = PROP_TAG(PT_BINARY, 0x001B);
    public static final int PR_MESSAGE_SECURITY_LABEL = PROP_TAG(PT_BINARY, 0x001E);
    public static final int PR_OBSOLETED_IPMS = PROP_TAG(PT_BINARY, 0x001F);
    public static final int PR_ORIGINALLY_INTENDED_RECIPIENT_NAME = PROP_TAG(PT_BINARY, 0x0020);
    public static final int PR_ORIGINAL_EITS = PROP_TAG(PT_BINARY, 0x0021);
    public static final int PR_ORIGINATOR_CERTIFICATE = PROP_TAG(PT_BINARY, 0x0022);
    public static final int PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0023);
    public static final int PR_ORIGINATOR_RETURN_ADDRESS = PROP_TAG(PT_BINARY, 0x0024);
    public static final int PR_PARENT_KEY = PROP_TAG(PT_BINARY, 0x0025);
    public static final int PR_PRIORITY = PROP_TAG(PT_LONG, 0x0026);
    public static final int PR_ORIGIN_CHECK = PROP_TAG(PT_BINARY, 0x0027);
    public static final int PR_PROOF_OF_SUBMISSION_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0028);
    public static final int PR_READ_RECEIPT_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0029);
    public static final int PR_RECEIPT_TIME = PROP_TAG(PT_SYSTIME, 0x002A);
    public static final int PR_RECIPIENT_REASSIGNMENT_PROHIBITED = PROP_TAG(PT_BOOLEAN, 0x002B);
    public static final int PR_REDIRECTION_HISTORY = PROP_TAG(PT_BINARY, 0x002C);
    public static final int PR_RELATED_IPMS = PROP_TAG(PT_BINARY, 0x002D);
    public static final int PR_ORIGINAL_SENSITIVITY = PROP_TAG(PT_LONG, 0x002E);
    public static final int PR_LANGUAGES = PROP_TAG(PT_TSTRING, 0x002F);
    public static final int PR_LANGUAGES_W = PROP_TAG(PT_TSTRING, 0x002F);
    public static final int PR_LANGUAGES_A = PROP_TAG(PT_STRING8, 0x002F);
    public static final int PR_REPLY_TIME = PROP_TAG(PT_SYSTIME, 0x0030);
    public static final int PR_REPORT_TAG = PROP_TAG(PT_BINARY, 0x0031);
    public static final int PR_REPORT_TIME = PROP_TAG(PT_SYSTIME, 0x0032);
    public static final int PR_RETURNED_IPM = PROP_TAG(PT_BOOLEAN, 0x0033);
    public static final int PR_SECURITY = PROP_TAG(PT_LONG, 0x0034);
    public static final int PR_INCOMPLETE_COPY = PROP_TAG(PT_BOOLEAN, 0x0035);
    public static final int PR_SENSITIVITY = PROP_TAG(PT_LONG, 0x0036);
    /**
     * PR_SUBJECT = 0x0037001F; PROP_ID gives 0x37 and PROP_TYPE gives 0x1F back from it.
     */
    public static final int PR_SUBJECT = PROP_TAG(PT_TSTRING, 0x0037);
    public static final int PR_SUBJECT_W = PROP_TAG(PT_TSTRING, 0x0037);
    public static final int PR_SUBJECT_A = PROP_TAG(PT_STRING8, 0x0037);
    public static final int PR_SUBJECT_IPM = PROP_TAG(PT_BINARY, 0x0038);
    public static final int PR_CLIENT_SUBMIT_TIME = PROP_TAG(PT_SYSTIME, 0x0039);
    public static final int PR_REPORT_NAME = PROP_TAG(PT_TSTRING, 0x003A);
    public static final int PR_REPORT_NAME_W = PROP_TAG(PT_TSTRING, 0x003A);
    public static final int PR_REPORT_NAME_A = PROP_TAG(PT_STRING8, 0x003A);
    public static final int PR_SENT_REPRESENTING_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x003B);
    public static final int PR_X400_CONTENT_TYPE = PROP_TAG(PT_BINARY, 0x003C);
    public static final int PR_SUBJECT_PREFIX = PROP_TAG(PT_TSTRING, 0x003D);
    public static final int PR_SUBJECT_PREFIX_W = PROP_TAG(PT_TSTRING, 0x003D);
    public static final int PR_SUBJECT_PREFIX_A = PROP_TAG(PT_STRING8, 0x003D);
    public static final int PR_NON_RECEIPT_REASON = PROP_TAG(PT_LONG, 0x003E);
    public static final int PR_RECEIVED_BY_ENTRYID = PROP_TAG(PT_BINARY, 0x003F);
    public static final int PR_RECEIVED_BY_NAME = PROP_TAG(PT_TSTRING, 0x0040);
    public static final int PR_RECEIVED_BY_NAME_W = PROP_TAG(PT_TSTRING, 0x0040);
    public static final int PR_RECEIVED_BY_NAME_A = PROP_TAG(PT_STRING8, 0x0040);
    public static final int PR_SENT_REPRESENTING_ENTRYID = PROP_TAG(PT_BINARY, 0x0041);
    public static final int PR_SENT_REPRESENTING_NAME = PROP_TAG(PT_TSTRING, 0x0042);
    public static final int PR_SENT_REPRESENTING_NAME_W = PROP_TAG(PT_TSTRING, 0x0042);
    public static final int PR_SENT_REPRESENTING_NAME_A = PROP_TAG(PT_STRING8, 0x0042);
    public static final int PR_RCVD_REPRESENTING_ENTRYID = PROP_TAG(PT_BINARY, 0x0043);
    public static final int PR_RCVD_REPRESENTING_NAME = PROP_TAG(PT_TSTRING, 0x0044);
    public static final int PR_RCVD_REPRESENTING_NAME_W = PROP_TAG(PT_TSTRING, 0x0044);
    public static final int PR_RCVD_REPRESENTING_NAME_A = PROP_TAG(PT_STRING8, 0x0044);
    public static final int PR_REPORT_ENTRYID = PROP_TAG(PT_BINARY, 0x0045);
    public static final int PR_READ_RECEIPT_ENTRYID = PROP_TAG(PT_BINARY, 0x0046);
    public static final int PR_MESSAGE_SUBMISSION_ID = PROP_TAG(PT_BINARY, 0x0047);
    public static final int PR_PROVIDER_SUBMIT_TIME = PROP_TAG(PT_SYSTIME, 0x0048);
    public static final int PR_ORIGINAL_SUBJECT = PROP_TAG(PT_TSTRING, 0x0049);
    public static final int PR_ORIGINAL_SUBJECT_W = PROP_TAG(PT_TSTRING, 0x0049);
    public static final int PR_ORIGINAL_SUBJECT_A = PROP_TAG(PT_STRING8, 0x0049);
    public static final int PR_DISC_VAL = PROP_TAG(PT_BOOLEAN, 0x004A);
    public static final int PR_ORIG_MESSAGE_CLASS = PROP_TAG(PT_TSTRING, 0x004B);
    public static final int PR_ORIG_MESSAGE_CLASS_W = PROP_TAG(PT_TSTRING, 0x004B);
    public static final int PR_ORIG_MESSAGE_CLASS_A = PROP_TAG(PT_STRING8, 0x004B);
    public static final int PR_ORIGINAL_AUTHOR_ENTRYID = PROP_TAG(PT_BINARY, 0x004C);
    public static final int PR_ORIGINAL_AUTHOR_NAME = PROP_TAG(PT_TSTRING, 0x004D);
    public static final int PR_ORIGINAL_AUTHOR_NAME_W = PROP_TAG(PT_TSTRING, 0x004D);
    public static final int PR_ORIGINAL_AUTHOR_NAME_A = PROP_TAG(PT_STRING8, 0x004D);
    public static final int PR_ORIGINAL_SUBMIT_TIME = PROP_TAG(PT_SYSTIME, 0x004E);
    public static final int PR_REPLY_RECIPIENT_ENTRIES = PROP_TAG(PT_BINARY, 0x004F);
    public static final int PR_REPLY_RECIPIENT_NAMES = PROP_TAG(PT_TSTRING, 0x0050);
    public static final int PR_REPLY_RECIPIENT_NAMES_W = PROP_TAG(PT_TSTRING, 0x0050);
    public static final int PR_REPLY_RECIPIENT_NAMES_A = PROP_TAG(PT_STRING8, 0x0050);
    public static final int PR_RECEIVED_BY_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x0051);
    public static final int PR_RCVD_REPRESENTING_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x0052);
    public static final int PR_READ_RECEIPT_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x0053);
    public static final int PR_REPORT_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x0054);
    public static final int PR_ORIGINAL_DELIVERY_TIME = PROP_TAG(PT_SYSTIME, 0x0055);
    public static final int PR_ORIGINAL_AUTHOR_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x0056);
    public static final int PR_MESSAGE_TO_ME = PROP_TAG(PT_BOOLEAN, 0x0057);
    public static final int PR_MESSAGE_CC_ME = PROP_TAG(PT_BOOLEAN, 0x0058);
    public static final int PR_MESSAGE_RECIP_ME = PROP_TAG(PT_BOOLEAN, 0x0059);
    public static final int PR_ORIGINAL_SENDER_NAME = PROP_TAG(PT_TSTRING, 0x005A);
    public static final int PR_ORIGINAL_SENDER_NAME_W = PROP_TAG(PT_TSTRING, 0x005A);
    public static final int PR_ORIGINAL_SENDER_NAME_A = PROP_TAG(PT_STRING8, 0x005A);
    public static final int PR_ORIGINAL_SENDER_ENTRYID = PROP_TAG(PT_BINARY, 0x005B);
    public static final int PR_ORIGINAL_SENDER_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x005C);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_NAME = PROP_TAG(PT_TSTRING, 0x005D);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_NAME_W = PROP_TAG(PT_TSTRING, 0x005D);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_NAME_A = PROP_TAG(PT_STRING8, 0x005D);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_ENTRYID = PROP_TAG(PT_BINARY, 0x005E);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x005F);
    public static final int PR_START_DATE = PROP_TAG(PT_SYSTIME, 0x0060);
    public static final int PR_END_DATE = PROP_TAG(PT_SYSTIME, 0x0061);
    public static final int PR_OWNER_APPT_ID = PROP_TAG(PT_LONG, 0x0062);
    public static final int PR_RESPONSE_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0063);
    public static final int PR_SENT_REPRESENTING_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x0064);
    public static final int PR_SENT_REPRESENTING_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x0064);
    public static final int PR_SENT_REPRESENTING_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x0064);
    public static final int PR_SENT_REPRESENTING_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x0065);
    public static final int PR_SENT_REPRESENTING_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x0065);
    public static final int PR_SENT_REPRESENTING_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x0065);
    public static final int PR_ORIGINAL_SENDER_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x0066);
    public static final int PR_ORIGINAL_SENDER_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x0066);
    public static final int PR_ORIGINAL_SENDER_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x0066);
    public static final int PR_ORIGINAL_SENDER_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x0067);
    public static final int PR_ORIGINAL_SENDER_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x0067);
    public static final int PR_ORIGINAL_SENDER_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x0067);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x0068);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x0068);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x0068);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x0069);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x0069);
    public static final int PR_ORIGINAL_SENT_REPRESENTING_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x0069);
    /**
     * The IDs jump here from 0x0069 to 0x0070. PR_CONVERSATION_TOPIC = 0x0070001F, and
     * PR_CONVERSATION_INDEX below is binary, 0x00710102.
     */
    public static final int PR_CONVERSATION_TOPIC = PROP_TAG(PT_TSTRING, 0x0070);
    public static final int PR_CONVERSATION_TOPIC_W = PROP_TAG(PT_TSTRING, 0x0070);
    public static final int PR_CONVERSATION_TOPIC_A = PROP_TAG(PT_STRING8, 0x0070);
    public static final int PR_CONVERSATION_INDEX = PROP_TAG(PT_BINARY, 0x0071);
    public static final int PR_ORIGINAL_DISPLAY_BCC = PROP_TAG(PT_TSTRING, 0x0072);
    public static final int PR_ORIGINAL_DISPLAY_BCC_W = PROP_TAG(PT_TSTRING, 0x0072);
    public static final int PR_ORIGINAL_DISPLAY_BCC_A = PROP_TAG(PT_STRING8, 0x0072);
    public static final int PR_ORIGINAL_DISPLAY_CC = PROP_TAG(PT_TSTRING, 0x0073);
    public static final int PR_ORIGINAL_DISPLAY_CC_W = PROP_TAG(PT_TSTRING, 0x0073);
    public static final int PR_ORIGINAL_DISPLAY_CC_A = PROP_TAG(PT_STRING8, 0x0073);
    public static final int PR_ORIGINAL_DISPLAY_TO = PROP_TAG(PT_TSTRING, 0x0074);
    public static final int PR_ORIGINAL_DISPLAY_TO_W = PROP_TAG(PT_TSTRING, 0x0074);
    public static final int PR_ORIGINAL_DISPLAY_TO_A = PROP_TAG(PT_STRING8, 0x0074);
    public static final int PR_RECEIVED_BY_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x0075);
    public static final int PR_RECEIVED_BY_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x0075);
    public static final int PR_RECEIVED_BY_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x0075);
    public static final int PR_RECEIVED_BY_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x0076);
    public static final int PR_RECEIVED_BY_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x0076);
    public static final int PR_RECEIVED_BY_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x0076);
    public static final int PR_RCVD_REPRESENTING_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x0077);
    public static final int PR_RCVD_REPRESENTING_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x0077);
    public static final int PR_RCVD_REPRESENTING_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x0077);
    public static final int PR_RCVD_REPRESENTING_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x0078);
    public static final int PR_RCVD_REPRESENTING_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x0078);
    public static final int PR_RCVD_REPRESENTING_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x0078);
    public static final int PR_ORIGINAL_AUTHOR_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x0079);
    public static final int PR_ORIGINAL_AUTHOR_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x0079);
    public static final int PR_ORIGINAL_AUTHOR_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x0079);
    public static final int PR_ORIGINAL_AUTHOR_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x007A);
    public static final int PR_ORIGINAL_AUTHOR_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x007A);
    public static final int PR_ORIGINAL_AUTHOR_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x007A);
    public static final int PR_ORIGINALLY_INTENDED_RECIP_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x007B);
    public static final int PR_ORIGINALLY_INTENDED_RECIP_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x007B);
    public static final int PR_ORIGINALLY_INTENDED_RECIP_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x007B);
    public static final int PR_ORIGINALLY_INTENDED_RECIP_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x007C);
    public static final int PR_ORIGINALLY_INTENDED_RECIP_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x007C);
    public static final int PR_ORIGINALLY_INTENDED_RECIP_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x007C);
    public static final int PR_TRANSPORT_MESSAGE_HEADERS = PROP_TAG(PT_TSTRING, 0x007D);
    public static final int PR_TRANSPORT_MESSAGE_HEADERS_W = PROP_TAG(PT_TSTRING, 0x007D);
    public static final int PR_TRANSPORT_MESSAGE_HEADERS_A = PROP_TAG(PT_STRING8, 0x007D);
    public static final int PR_DELEGATION = PROP_TAG(PT_BINARY, 0x007E);
    public static final int PR_TNEF_CORRELATION_KEY = PROP_TAG(PT_BINARY, 0x007F);
    /**
     * PR_BODY = 0x1000001F; the ID 0x1000 starts a new group after 0x007F.
     */
    public static final int PR_BODY = PROP_TAG(PT_TSTRING, 0x1000);
    public static final int PR_BODY_W = PROP_TAG(PT_TSTRING, 0x1000);
    public static final int PR_BODY_A = PROP_TAG(PT_STRING8, 0x1000);
    public static final int PR_REPORT_TEXT = PROP_TAG(PT_TSTRING, 0x1001);
    public static final int PR_REPORT_TEXT_W = PROP_TAG(PT_TSTRING, 0x1001);
    public static final int PR_REPORT_TEXT_A = PROP_TAG(PT_STRING8, 0x1001);
    public static final int PR_ORIGINATOR_AND_DL_EXPANSION_HISTORY = PROP_TAG(PT_BINARY, 0x1002);
    public static final int PR_REPORTING_DL_NAME = PROP_TAG(PT_BINARY, 0x1003);
    public static final int PR_REPORTING_MTA_CERTIFICATE = PROP_TAG(PT_BINARY, 0x1004);
    public static final int PR_RTF_SYNC_BODY_CRC = PROP_TAG(PT_LONG, 0x1006);
    public static final int PR_RTF_SYNC_BODY_COUNT = PROP_TAG(PT_LONG, 0x1007);
    public static final int PR_RTF_SYNC_BODY_TAG = PROP_TAG(PT_TSTRING, 0x1008);
    public static final int PR_RTF_SYNC_BODY_TAG_W = PROP_TAG(PT_TSTRING, 0x1008);
    public static final int PR_RTF_SYNC_BODY_TAG_A = PROP_TAG(PT_STRING8, 0x1008);
    /**
     * PR_RTF_COMPRESSED = PROP_TAG(PT_BINARY, 0x1009) = 0x10090102.
     */
    public static final int PR_RTF_COMPRESSED = PROP_TAG(PT_BINARY, 0x1009);
    public static final int PR_RTF_SYNC_PREFIX_COUNT = PROP_TAG(PT_LONG, 0x1010);
    public static final int PR_RTF_SYNC_TRAILING_COUNT = PROP_TAG(PT_LONG, 0x1011);
    public static final int PR_ORIGINALLY_INTENDED_RECIP_ENTRYID = PROP_TAG(PT_BINARY, 0x1012);
    /* Mapitags.h - message envelope and recipient properties */
    public static final int PR_CONTENT_INTEGRITY_CHECK = PROP_TAG(PT_BINARY, 0x0C00);
    /**
     * This envelope group runs from ID 0x0C00 to 0x0C1F; for example PR_EXPLICIT_CONVERSION =
     * 0x0C010003.
     */
    public static final int PR_EXPLICIT_CONVERSION = PROP_TAG(PT_LONG, 0x0C01);
    public static final int PR_IPM_RETURN_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0C02);
    public static final int PR_MESSAGE_TOKEN = PROP_TAG(PT_BINARY, 0x0C03);
    public static final int PR_NDR_REASON_CODE = PROP_TAG(PT_LONG, 0x0C04);
    public static final int PR_NDR_DIAG_CODE = PROP_TAG(PT_LONG, 0x0C05);
    public static final int PR_NON_RECEIPT_NOTIFICATION_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0C06);
    public static final int PR_DELIVERY_POINT = PROP_TAG(PT_LONG, 0x0C07);
    public static final int PR_ORIGINATOR_NON_DELIVERY_REPORT_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0C08);
    public static final int PR_ORIGINATOR_REQUESTED_ALTERNATE_RECIPIENT = PROP_TAG(PT_BINARY, 0x0C09);
    public static final int PR_PHYSICAL_DELIVERY_BUREAU_FAX_DELIVERY = PROP_TAG(PT_BOOLEAN, 0x0C0A);
    public static final int PR_PHYSICAL_DELIVERY_MODE = PROP_TAG(PT_LONG, 0x0C0B);
    public static final int PR_PHYSICAL_DELIVERY_REPORT_REQUEST = PROP_TAG(PT_LONG, 0x0C0C);
    public static final int PR_PHYSICAL_FORWARDING_ADDRESS = PROP_TAG(PT_BINARY, 0x0C0D);
    public static final int PR_PHYSICAL_FORWARDING_ADDRESS_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0C0E);
    public static final int PR_PHYSICAL_FORWARDING_PROHIBITED = PROP_TAG(PT_BOOLEAN, 0x0C0F);
    public static final int PR_PHYSICAL_RENDITION_ATTRIBUTES = PROP_TAG(PT_BINARY, 0x0C10);
    public static final int PR_PROOF_OF_DELIVERY = PROP_TAG(PT_BINARY, 0x0C11);
    public static final int PR_PROOF_OF_DELIVERY_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0C12);
    public static final int PR_RECIPIENT_CERTIFICATE = PROP_TAG(PT_BINARY, 0x0C13);
    public static final int PR_RECIPIENT_NUMBER_FOR_ADVICE = PROP_TAG(PT_TSTRING, 0x0C14);
    public static final int PR_RECIPIENT_NUMBER_FOR_ADVICE_W = PROP_TAG(PT_TSTRING, 0x0C14);
    public static final int PR_RECIPIENT_NUMBER_FOR_ADVICE_A = PROP_TAG(PT_STRING8, 0x0C14);
    /**
     * PR_RECIPIENT_TYPE = 0x0C150003, a PT_LONG tag.
     */
    public static final int PR_RECIPIENT_TYPE = PROP_TAG(PT_LONG, 0x0C15);
    public static final int PR_REGISTERED_MAIL_TYPE = PROP_TAG(PT_LONG, 0x0C16);
    public static final int PR_REPLY_REQUESTED = PROP_TAG(PT_BOOLEAN, 0x0C17);
    public static final int PR_REQUESTED_DELIVERY_METHOD = PROP_TAG(PT_LONG, 0x0C18);
    /**
     * PR_SENDER_ENTRYID = 0x0C190102; the sender's name, address type and address follow at
     * 0x0C1A, 0x0C1E and 0x0C1F.
     */
    public static final int PR_SENDER_ENTRYID = PROP_TAG(PT_BINARY, 0x0C19);
    public static final int PR_SENDER_NAME = PROP_TAG(PT_TSTRING, 0x0C1A);
    public static final int PR_SENDER_NAME_W = PROP_TAG(PT_TSTRING, 0x0C1A);
    public static final int PR_SENDER_NAME_A = PROP_TAG(PT_STRING8, 0x0C1A);
    public static final int PR_SUPPLEMENTARY_INFO = PROP_TAG(PT_TSTRING, 0x0C1B);
    public static final int PR_SUPPLEMENTARY_INFO_W = PROP_TAG(PT_TSTRING, 0x0C1B);
    public static final int PR_SUPPLEMENTARY_INFO_A = PROP_TAG(PT_STRING8, 0x0C1B);
    public static final int PR_TYPE_OF_MTS_USER = PROP_TAG(PT_LONG, 0x0C1C);
    public static final int PR_SENDER_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x0C1D);
    public static final int PR_SENDER_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x0C1E);
    public static final int PR_SENDER_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x0C1E);
    public static final int PR_SENDER_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x0C1E);
    public static final int PR_SENDER_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x0C1F);
    public static final int PR_SENDER_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x0C1F);
    public static final int PR_SENDER_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x0C1F);
    /* Message content properties */
    public static final int PR_CURRENT_VERSION = PROP_TAG(PT_I8, 0x0E00);
    /**
     * The content group runs from 0x0E00 to 0x0E26; for example PR_DELETE_AFTER_SUBMIT =
     * 0x0E01000B.
     */
    public static final int PR_DELETE_AFTER_SUBMIT = PROP_TAG(PT_BOOLEAN, 0x0E01);
    public static final int PR_DISPLAY_BCC = PROP_TAG(PT_TSTRING, 0x0E02);
    public static final int PR_DISPLAY_BCC_W = PROP_TAG(PT_TSTRING, 0x0E02);
    public static final int PR_DISPLAY_BCC_A = PROP_TAG(PT_STRING8, 0x0E02);
    public static final int PR_DISPLAY_CC = PROP_TAG(PT_TSTRING, 0x0E03);
    public static final int PR_DISPLAY_CC_W = PROP_TAG(PT_TSTRING, 0x0E03);
    public static final int PR_DISPLAY_CC_A = PROP_TAG(PT_STRING8, 0x0E03);
    public static final int PR_DISPLAY_TO = PROP_TAG(PT_TSTRING, 0x0E04);
    public static final int PR_DISPLAY_TO_W = PROP_TAG(PT_TSTRING, 0x0E04);
    public static final int PR_DISPLAY_TO_A = PROP_TAG(PT_STRING8, 0x0E04);
    public static final int PR_PARENT_DISPLAY = PROP_TAG(PT_TSTRING, 0x0E05);
    public static final int PR_PARENT_DISPLAY_W = PROP_TAG(PT_TSTRING, 0x0E05);
    public static final int PR_PARENT_DISPLAY_A = PROP_TAG(PT_STRING8, 0x0E05);
    public static final int PR_MESSAGE_DELIVERY_TIME = PROP_TAG(PT_SYSTIME, 0x0E06);
    /**
     * PR_MESSAGE_FLAGS = 0x0E070003 and PR_MESSAGE_SIZE = 0x0E080003, both PT_LONG.
     */
    public static final int PR_MESSAGE_FLAGS = PROP_TAG(PT_LONG, 0x0E07);
    public static final int PR_MESSAGE_SIZE = PROP_TAG(PT_LONG, 0x0E08);
    public static final int PR_PARENT_ENTRYID = PROP_TAG(PT_BINARY, 0x0E09);
    public static final int PR_SENTMAIL_ENTRYID = PROP_TAG(PT_BINARY, 0x0E0A);
    public static final int PR_CORRELATE = PROP_TAG(PT_BOOLEAN, 0x0E0C);
    public static final int PR_CORRELATE_MTSID = PROP_TAG(PT_BINARY, 0x0E0D);
    public static final int PR_DISCRETE_VALUES = PROP_TAG(PT_BOOLEAN, 0x0E0E);
    public static final int PR_RESPONSIBILITY = PROP_TAG(PT_BOOLEAN, 0x0E0F);
    public static final int PR_SPOOLER_STATUS = PROP_TAG(PT_LONG, 0x0E10);
    public static final int PR_TRANSPORT_STATUS = PROP_TAG(PT_LONG, 0x0E11);
    /**
     * PR_MESSAGE_RECIPIENTS and PR_MESSAGE_ATTACHMENTS are PT_OBJECT (0x0D) tags: 0x0E12000D and
     * 0x0E13000D.
     */
    public static final int PR_MESSAGE_RECIPIENTS = PROP_TAG(PT_OBJECT, 0x0E12);
    public static final int PR_MESSAGE_ATTACHMENTS = PROP_TAG(PT_OBJECT, 0x0E13);
    public static final int PR_SUBMIT_FLAGS = PROP_TAG(PT_LONG, 0x0E14);
    public static final int PR_RECIPIENT_STATUS = PROP_TAG(PT_LONG, 0x0E15);
    public static final int PR_TRANSPORT_KEY = PROP_TAG(PT_LONG, 0x0E16);
    /**
     * PR_MSG_STATUS = 0x0E170003.
     */
    public static final int PR_MSG_STATUS = PROP_TAG(PT_LONG, 0x0E17);
    public static final int PR_MESSAGE_DOWNLOAD_TIME = PROP_TAG(PT_LONG, 0x0E18);
    /**
     * PR_CREATION_VERSION and PR_MODIFY_VERSION use PT_I8 (20 = 0x14), giving 0x0E190014 and
     * 0x0E1A0014.
     */
    public static final int PR_CREATION_VERSION = PROP_TAG(PT_I8, 0x0E19);
    public static final int PR_MODIFY_VERSION = PROP_TAG(PT_I8, 0x0E1A);
    public static final int PR_HASATTACH = PROP_TAG(PT_BOOLEAN, 0x0E1B);
    public static final int PR_BODY_CRC = PROP_TAG(PT_LONG, 0x0E1C);
    public static final int PR_NORMALIZED_SUBJECT = PROP_TAG(PT_TSTRING, 0x0E1D);
    public static final int PR_NORMALIZED_SUBJECT_W = PROP_TAG(PT_TSTRING, 0x0E1D);
    public static final int PR_NORMALIZED_SUBJECT_A = PROP_TAG(PT_STRING8, 0x0E1D);
    public static final int PR_RTF_IN_SYNC = PROP_TAG(PT_BOOLEAN, 0x0E1F);
    public static final int PR_ATTACH_SIZE = PROP_TAG(PT_LONG, 0x0E20);
    public static final int PR_ATTACH_NUM = PROP_TAG(PT_LONG, 0x0E21);
    public static final int PR_PREPROCESS = PROP_TAG(PT_BOOLEAN, 0x0E22);
    public static final int PR_ORIGINATING_MTA_CERTIFICATE = PROP_TAG(PT_BINARY, 0x0E25);
    public static final int PR_PROOF_OF_SUBMISSION = PROP_TAG(PT_BINARY, 0x0E26);
    /* Properties common to all MAPI objects */
    public static final int PR_ENTRYID = PROP_TAG(PT_BINARY, 0x0FFF);
    /**
     * The common object group counts down from 0x0FFF (PR_ENTRYID, just above) to 0x0FF4;
     * PR_OBJECT_TYPE = 0x0FFE0003.
     */
    public static final int PR_OBJECT_TYPE = PROP_TAG(PT_LONG, 0x0FFE);
    public static final int PR_ICON = PROP_TAG(PT_BINARY, 0x0FFD);
    public static final int PR_MINI_ICON = PROP_TAG(PT_BINARY, 0x0FFC);
    public static final int PR_STORE_ENTRYID = PROP_TAG(PT_BINARY, 0x0FFB);
    public static final int PR_STORE_RECORD_KEY = PROP_TAG(PT_BINARY, 0x0FFA);
    public static final int PR_RECORD_KEY = PROP_TAG(PT_BINARY, 0x0FF9);
    public static final int PR_MAPPING_SIGNATURE = PROP_TAG(PT_BINARY, 0x0FF8);
    /**
     * PR_ACCESS_LEVEL = 0x0FF70003 and PR_ACCESS = 0x0FF40003, both PT_LONG.
     */
    public static final int PR_ACCESS_LEVEL = PROP_TAG(PT_LONG, 0x0FF7);
    public static final int PR_INSTANCE_KEY = PROP_TAG(PT_BINARY, 0x0FF6);
    public static final int PR_ROW_TYPE = PROP_TAG(PT_LONG, 0x0FF5);
    public static final int PR_ACCESS = PROP_TAG(PT_LONG, 0x0FF4);

    /* MAPITAGS.H common properties */
    public static final int PR_ROWID = PROP_TAG(PT_LONG, 0x3000);
    /**
     * PR_DISPLAY_NAME and PR_DISPLAY_NAME_W are 0x3001001F, and PR_DISPLAY_NAME_A is 0x3001001E.
     */
    public static final int PR_DISPLAY_NAME = PROP_TAG(PT_TSTRING, 0x3001);
    public static final int PR_DISPLAY_NAME_W = PROP_TAG(PT_TSTRING, 0x3001);
    public static final int PR_DISPLAY_NAME_A = PROP_TAG(PT_STRING8, 0x3001);
    public static final int PR_ADDRTYPE = PROP_TAG(PT_TSTRING, 0x3002);
    public static final int PR_ADDRTYPE_W = PROP_TAG(PT_TSTRING, 0x3002);
    public static final int PR_ADDRTYPE_A = PROP_TAG(PT_STRING8, 0x3002);
    public static final int PR_EMAIL_ADDRESS = PROP_TAG(PT_TSTRING, 0x3003);
    public static final int PR_EMAIL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x3003);
    public static final int PR_EMAIL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x3003);
    public static final int PR_COMMENT = PROP_TAG(PT_TSTRING, 0x3004);
    public static final int PR_COMMENT_W = PROP_TAG(PT_TSTRING, 0x3004);
    public static final int PR_COMMENT_A = PROP_TAG(PT_STRING8, 0x3004);
    public static final int PR_DEPTH = PROP_TAG(PT_LONG, 0x3005);
    public static final int PR_PROVIDER_DISPLAY = PROP_TAG(PT_TSTRING, 0x3006);
    public static final int PR_PROVIDER_DISPLAY_W = PROP_TAG(PT_TSTRING, 0x3006);
    public static final int PR_PROVIDER_DISPLAY_A = PROP_TAG(PT_STRING8, 0x3006);
    public static final int PR_CREATION_TIME = PROP_TAG(PT_SYSTIME, 0x3007);
    public static final int PR_LAST_MODIFICATION_TIME = PROP_TAG(PT_SYSTIME, 0x3008);
    public static final int PR_RESOURCE_FLAGS = PROP_TAG(PT_LONG, 0x3009);
    public static final int PR_PROVIDER_DLL_NAME = PROP_TAG(PT_TSTRING, 0x300A);
    public static final int PR_PROVIDER_DLL_NAME_W = PROP_TAG(PT_TSTRING, 0x300A);
    public static final int PR_PROVIDER_DLL_NAME_A = PROP_TAG(PT_STRING8, 0x300A);
    /**
     * PR_SEARCH_KEY = 0x300B0102 and PR_PROVIDER_UID = 0x300C0102.
     */
    public static final int PR_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x300B);
    public static final int PR_PROVIDER_UID = PROP_TAG(PT_BINARY, 0x300C);
    public static final int PR_PROVIDER_ORDINAL = PROP_TAG(PT_LONG, 0x300D);
    /**
     * The IDs jump from 0x300D to 0x3301 for the form properties.
     */
    public static final int PR_FORM_VERSION = PROP_TAG(PT_TSTRING, 0x3301);
    public static final int PR_FORM_VERSION_W = PROP_TAG(PT_TSTRING, 0x3301);
    public static final int PR_FORM_VERSION_A = PROP_TAG(PT_STRING8, 0x3301);
    /**
     * PR_FORM_CLSID uses PT_CLSID (72 = 0x48), giving 0x33020048.
     */
    public static final int PR_FORM_CLSID = PROP_TAG(PT_CLSID, 0x3302);
    public static final int PR_FORM_CONTACT_NAME = PROP_TAG(PT_TSTRING, 0x3303);
    public static final int PR_FORM_CONTACT_NAME_W = PROP_TAG(PT_TSTRING, 0x3303);
    public static final int PR_FORM_CONTACT_NAME_A = PROP_TAG(PT_STRING8, 0x3303);
    public static final int PR_FORM_CATEGORY = PROP_TAG(PT_TSTRING, 0x3304);
    public static final int PR_FORM_CATEGORY_W = PROP_TAG(PT_TSTRING, 0x3304);
    public static final int PR_FORM_CATEGORY_A = PROP_TAG(PT_STRING8, 0x3304);
    public static final int PR_FORM_CATEGORY_SUB = PROP_TAG(PT_TSTRING, 0x3305);
    public static final int PR_FORM_CATEGORY_SUB_W = PROP_TAG(PT_TSTRING, 0x3305);
    public static final int PR_FORM_CATEGORY_SUB_A = PROP_TAG(PT_STRING8, 0x3305);
    /**
     * PR_FORM_HOST_MAP is multi-valued: PROP_TAG(PT_MV_LONG, 0x3306) = 0x33061003.
     */
    public static final int PR_FORM_HOST_MAP = PROP_TAG(PT_MV_LONG, 0x3306);
    public static final int PR_FORM_HIDDEN = PROP_TAG(PT_BOOLEAN, 0x3307);
    public static final int PR_FORM_DESIGNER_NAME = PROP_TAG(PT_TSTRING, 0x3308);
    public static final int PR_FORM_DESIGNER_NAME_W = PROP_TAG(PT_TSTRING, 0x3308);
    public static final int PR_FORM_DESIGNER_NAME_A = PROP_TAG(PT_STRING8, 0x3308);
    public static final int PR_FORM_DESIGNER_GUID = PROP_TAG(PT_CLSID, 0x3309);
    public static final int PR_FORM_MESSAGE_BEHAVIOR = PROP_TAG(PT_LONG, 0x330A);
    /* Message store properties */
    public static final int PR_DEFAULT_STORE = PROP_TAG(PT_BOOLEAN, 0x3400);
    /**
     * PR_STORE_SUPPORT_MASK = 0x340D0003 and PR_STORE_STATE = 0x340E0003.
     */
    public static final int PR_STORE_SUPPORT_MASK = PROP_TAG(PT_LONG, 0x340D);
    public static final int PR_STORE_STATE = PROP_TAG(PT_LONG, 0x340E);
    public static final int PR_IPM_SUBTREE_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x3410);
    public static final int PR_IPM_OUTBOX_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x3411);
    public static final int PR_IPM_WASTEBASKET_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x3412);
    public static final int PR_IPM_SENTMAIL_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x3413);
    public static final int PR_MDB_PROVIDER = PROP_TAG(PT_BINARY, 0x3414);
    public static final int PR_RECEIVE_FOLDER_SETTINGS = PROP_TAG(PT_OBJECT, 0x3415);
    /**
     * PR_VALID_FOLDER_MASK = 0x35DF0003 and sits just below the entry ID tags from 0x35E0 onward.
     */
    public static final int PR_VALID_FOLDER_MASK = PROP_TAG(PT_LONG, 0x35DF);
    public static final int PR_IPM_SUBTREE_ENTRYID = PROP_TAG(PT_BINARY, 0x35E0);
    /**
     * PR_NON_IPM_SUBTREE_ENTRYID uses ID 0x6620, outside the 0x35E0..0x35E7 run it is listed with,
     * giving 0x66200102.
     */
    public static final int PR_NON_IPM_SUBTREE_ENTRYID = PROP_TAG(PT_BINARY, 0x6620);
    public static final int PR_IPM_OUTBOX_ENTRYID = PROP_TAG(PT_BINARY, 0x35E2);
    public static final int PR_IPM_WASTEBASKET_ENTRYID = PROP_TAG(PT_BINARY, 0x35E3);
    public static final int PR_IPM_SENTMAIL_ENTRYID = PROP_TAG(PT_BINARY, 0x35E4);
    public static final int PR_VIEWS_ENTRYID = PROP_TAG(PT_BINARY, 0x35E5);
    public static final int PR_COMMON_VIEWS_ENTRYID = PROP_TAG(PT_BINARY, 0x35E6);
    public static final int PR_FINDER_ENTRYID = PROP_TAG(PT_BINARY, 0x35E7);
    /* Folder and address book container properties */
    public static final int PR_CONTAINER_FLAGS = PROP_TAG(PT_LONG, 0x3600);
    /**
     * The container group runs from 0x3600 to 0x3617; PR_FOLDER_TYPE = 0x36010003.
     */
    public static final int PR_FOLDER_TYPE = PROP_TAG(PT_LONG, 0x3601);
    public static final int PR_CONTENT_COUNT = PROP_TAG(PT_LONG, 0x3602);
    public static final int PR_CONTENT_UNREAD = PROP_TAG(PT_LONG, 0x3603);
    public static final int PR_CREATE_TEMPLATES = PROP_TAG(PT_OBJECT, 0x3604);
    public static final int PR_DETAILS_TABLE = PROP_TAG(PT_OBJECT, 0x3605);
    public static final int PR_SEARCH = PROP_TAG(PT_OBJECT, 0x3607);
    public static final int PR_SELECTABLE = PROP_TAG(PT_BOOLEAN, 0x3609);
    public static final int PR_SUBFOLDERS = PROP_TAG(PT_BOOLEAN, 0x360A);
    public static final int PR_STATUS = PROP_TAG(PT_LONG, 0x360B);
    public static final int PR_ANR = PROP_TAG(PT_TSTRING, 0x360C);
    public static final int PR_ANR_W = PROP_TAG(PT_TSTRING, 0x360C);
    public static final int PR_ANR_A = PROP_TAG(PT_STRING8, 0x360C);
    /**
     * PR_CONTENTS_SORT_ORDER is a multi-valued long: 0x360D1003.
     */
    public static final int PR_CONTENTS_SORT_ORDER = PROP_TAG(PT_MV_LONG, 0x360D);
    public static final int PR_CONTAINER_HIERARCHY = PROP_TAG(PT_OBJECT, 0x360E);
    public static final int PR_CONTAINER_CONTENTS = PROP_TAG(PT_OBJECT, 0x360F);
    public static final int PR_FOLDER_ASSOCIATED_CONTENTS = PROP_TAG(PT_OBJECT, 0x3610);
    public static final int PR_DEF_CREATE_DL = PROP_TAG(PT_BINARY, 0x3611);
    public static final int PR_DEF_CREATE_MAILUSER = PROP_TAG(PT_BINARY, 0x3612);
    public static final int PR_CONTAINER_CLASS = PROP_TAG(PT_TSTRING, 0x3613);
    public static final int PR_CONTAINER_CLASS_W = PROP_TAG(PT_TSTRING, 0x3613);
    public static final int PR_CONTAINER_CLASS_A = PROP_TAG(PT_STRING8, 0x3613);
    public static final int PR_CONTAINER_MODIFY_VERSION = PROP_TAG(PT_I8, 0x3614);
    public static final int PR_AB_PROVIDER_ID = PROP_TAG(PT_BINARY, 0x3615);
    public static final int PR_DEFAULT_VIEW_ENTRYID = PROP_TAG(PT_BINARY, 0x3616);
    public static final int PR_ASSOC_CONTENT_COUNT = PROP_TAG(PT_LONG, 0x3617);
    /* Attachment Properties */
    public static final int PR_ATTACHMENT_X400_PARAMETERS = PROP_TAG(PT_BINARY, 0x3700);
    /**
     * PR_ATTACH_DATA_OBJ and PR_ATTACH_DATA_BIN share ID 0x3701 and differ only in type,
     * 0x3701000D against 0x37010102. PROP_ID cannot tell them apart; only PROP_TYPE or the full
     * tag can.
     */
    public static final int PR_ATTACH_DATA_OBJ = PROP_TAG(PT_OBJECT, 0x3701);
    public static final int PR_ATTACH_DATA_BIN = PROP_TAG(PT_BINARY, 0x3701);
    public static final int PR_ATTACH_ENCODING = PROP_TAG(PT_BINARY, 0x3702);
    public static final int PR_ATTACH_EXTENSION = PROP_TAG(PT_TSTRING, 0x3703);
    public static final int PR_ATTACH_EXTENSION_W = PROP_TAG(PT_TSTRING, 0x3703);
    public static final int PR_ATTACH_EXTENSION_A = PROP_TAG(PT_STRING8, 0x3703);
    public static final int PR_ATTACH_FILENAME = PROP_TAG(PT_TSTRING, 0x3704);
    public static final int PR_ATTACH_FILENAME_W = PROP_TAG(PT_TSTRING, 0x3704);
    public static final int PR_ATTACH_FILENAME_A = PROP_TAG(PT_STRING8, 0x3704);
    /**
     * PR_ATTACH_METHOD = 0x37050003.
     */
    public static final int PR_ATTACH_METHOD = PROP_TAG(PT_LONG, 0x3705);
    public static final int PR_ATTACH_LONG_FILENAME = PROP_TAG(PT_TSTRING, 0x3707);
    public static final int PR_ATTACH_LONG_FILENAME_W = PROP_TAG(PT_TSTRING, 0x3707);
    public static final int PR_ATTACH_LONG_FILENAME_A = PROP_TAG(PT_STRING8, 0x3707);
    public static final int PR_ATTACH_PATHNAME = PROP_TAG(PT_TSTRING, 0x3708);
    public static final int PR_ATTACH_PATHNAME_W = PROP_TAG(PT_TSTRING, 0x3708);
    public static final int PR_ATTACH_PATHNAME_A = PROP_TAG(PT_STRING8, 0x3708);
    public static final int PR_ATTACH_RENDERING = PROP_TAG(PT_BINARY, 0x3709);
    public static final int PR_ATTACH_TAG = PROP_TAG(PT_BINARY, 0x370A);
    public static final int PR_RENDERING_POSITION = PROP_TAG(PT_LONG, 0x370B);
    public static final int PR_ATTACH_TRANSPORT_NAME = PROP_TAG(PT_TSTRING, 0x370C);
    public static final int PR_ATTACH_TRANSPORT_NAME_W = PROP_TAG(PT_TSTRING, 0x370C);
    public static final int PR_ATTACH_TRANSPORT_NAME_A = PROP_TAG(PT_STRING8, 0x370C);
    public static final int PR_ATTACH_LONG_PATHNAME = PROP_TAG(PT_TSTRING, 0x370D);
    public static final int PR_ATTACH_LONG_PATHNAME_W = PROP_TAG(PT_TSTRING, 0x370D);
    public static final int PR_ATTACH_LONG_PATHNAME_A = PROP_TAG(PT_STRING8, 0x370D);
    public static final int PR_ATTACH_MIME_TAG = PROP_TAG(PT_TSTRING, 0x370E);
    public static final int PR_ATTACH_MIME_TAG_W = PROP_TAG(PT_TSTRING, 0x370E);
    public static final int PR_ATTACH_MIME_TAG_A = PROP_TAG(PT_STRING8, 0x370E);
    public static final int PR_ATTACH_ADDITIONAL_INFO = PROP_TAG(PT_BINARY, 0x370F);

    
    /* Address book, mail user and distribution list properties */
    public static final int PR_DISPLAY_TYPE = PROP_TAG(PT_LONG, 0x3900);
    /**
     * PR_TEMPLATEID = 0x39020102 and PR_PRIMARY_CAPABILITY = 0x39040102.
     */
    public static final int PR_TEMPLATEID = PROP_TAG(PT_BINARY, 0x3902);
    public static final int PR_PRIMARY_CAPABILITY = PROP_TAG(PT_BINARY, 0x3904);
    /**
     * PR_7BIT_DISPLAY_NAME has only an 8-bit form, PT_STRING8, giving 0x39FF001E, with no _W or _A
     * companion.
     */
    public static final int PR_7BIT_DISPLAY_NAME = PROP_TAG(PT_STRING8, 0x39FF);
    public static final int PR_ACCOUNT = PROP_TAG(PT_TSTRING, 0x3A00);
    public static final int PR_ACCOUNT_W = PROP_TAG(PT_TSTRING, 0x3A00);
    public static final int PR_ACCOUNT_A = PROP_TAG(PT_STRING8, 0x3A00);
    public static final int PR_ALTERNATE_RECIPIENT = PROP_TAG(PT_BINARY, 0x3A01);
    public static final int PR_CALLBACK_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A02);
    public static final int PR_CALLBACK_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A02);
    public static final int PR_CALLBACK_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A02);
    public static final int PR_CONVERSION_PROHIBITED = PROP_TAG(PT_BOOLEAN, 0x3A03);
    public static final int PR_DISCLOSE_RECIPIENTS = PROP_TAG(PT_BOOLEAN, 0x3A04);
    public static final int PR_GENERATION = PROP_TAG(PT_TSTRING, 0x3A05);
    public static final int PR_GENERATION_W = PROP_TAG(PT_TSTRING, 0x3A05);
    public static final int PR_GENERATION_A = PROP_TAG(PT_STRING8, 0x3A05);
    public static final int PR_GIVEN_NAME = PROP_TAG(PT_TSTRING, 0x3A06);
    public static final int PR_GIVEN_NAME_W = PROP_TAG(PT_TSTRING, 0x3A06);
    public static final int PR_GIVEN_NAME_A = PROP_TAG(PT_STRING8, 0x3A06);
    public static final int PR_GOVERNMENT_ID_NUMBER = PROP_TAG(PT_TSTRING, 0x3A07);
    public static final int PR_GOVERNMENT_ID_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A07);
    public static final int PR_GOVERNMENT_ID_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A07);
    public static final int PR_BUSINESS_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A08);
    public static final int PR_BUSINESS_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A08);
    public static final int PR_BUSINESS_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A08);
    /**
     * PR_OFFICE_TELEPHONE_NUMBER and its _W and _A forms copy the business telephone tags, so both
     * names give 0x3A08001F. These copies read fields set during class initialization, and Java
     * rejects a forward reference by simple name, so they must stay below their sources.
     */
    public static final int PR_OFFICE_TELEPHONE_NUMBER = PR_BUSINESS_TELEPHONE_NUMBER;
    public static final int PR_OFFICE_TELEPHONE_NUMBER_W = PR_BUSINESS_TELEPHONE_NUMBER_W;
    public static final int PR_OFFICE_TELEPHONE_NUMBER_A = PR_BUSINESS_TELEPHONE_NUMBER_A;
    public static final int PR_HOME_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A09);
    public static final int PR_HOME_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A09);
    public static final int PR_HOME_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A09);
    public static final int PR_INITIALS = PROP_TAG(PT_TSTRING, 0x3A0A);
    public static final int PR_INITIALS_W = PROP_TAG(PT_TSTRING, 0x3A0A);
    public static final int PR_INITIALS_A = PROP_TAG(PT_STRING8, 0x3A0A);
    public static final int PR_KEYWORD = PROP_TAG(PT_TSTRING, 0x3A0B);
    public static final int PR_KEYWORD_W = PROP_TAG(PT_TSTRING, 0x3A0B);
    public static final int PR_KEYWORD_A = PROP_TAG(PT_STRING8, 0x3A0B);
    public static final int PR_LANGUAGE = PROP_TAG(PT_TSTRING, 0x3A0C);
    public static final int PR_LANGUAGE_W = PROP_TAG(PT_TSTRING, 0x3A0C);
    public static final int PR_LANGUAGE_A = PROP_TAG(PT_STRING8, 0x3A0C);
    public static final int PR_LOCATION = PROP_TAG(PT_TSTRING, 0x3A0D);
    public static final int PR_LOCATION_W = PROP_TAG(PT_TSTRING, 0x3A0D);
    public static final int PR_LOCATION_A = PROP_TAG(PT_STRING8, 0x3A0D);
    public static final int PR_MAIL_PERMISSION = PROP_TAG(PT_BOOLEAN, 0x3A0E);
    public static final int PR_MHS_COMMON_NAME = PROP_TAG(PT_TSTRING, 0x3A0F);
    public static final int PR_MHS_COMMON_NAME_W = PROP_TAG(PT_TSTRING, 0x3A0F);
    public static final int PR_MHS_COMMON_NAME_A = PROP_TAG(PT_STRING8, 0x3A0F);
    public static final int PR_ORGANIZATIONAL_ID_NUMBER = PROP_TAG(PT_TSTRING, 0x3A10);
    public static final int PR_ORGANIZATIONAL_ID_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A10);
    public static final int PR_ORGANIZATIONAL_ID_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A10);
    public static final int PR_SURNAME = PROP_TAG(PT_TSTRING, 0x3A11);
    public static final int PR_SURNAME_W = PROP_TAG(PT_TSTRING, 0x3A11);
    public static final int PR_SURNAME_A = PROP_TAG(PT_STRING8, 0x3A11);
    public static final int PR_ORIGINAL_ENTRYID = PROP_TAG(PT_BINARY, 0x3A12);
    public static final int PR_ORIGINAL_DISPLAY_NAME = PROP_TAG(PT_TSTRING, 0x3A13);
    public static final int PR_ORIGINAL_DISPLAY_NAME_W = PROP_TAG(PT_TSTRING, 0x3A13);
    public static final int PR_ORIGINAL_DISPLAY_NAME_A = PROP_TAG(PT_STRING8, 0x3A13);
    public static final int PR_ORIGINAL_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x3A14);
    public static final int PR_POSTAL_ADDRESS = PROP_TAG(PT_TSTRING, 0x3A15);
    public static final int PR_POSTAL_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x3A15);
    public static final int PR_POSTAL_ADDRESS_A = PROP_TAG(PT_STRING8, 0x3A15);
    public static final int PR_COMPANY_NAME = PROP_TAG(PT_TSTRING, 0x3A16);
    public static final int PR_COMPANY_NAME_W = PROP_TAG(PT_TSTRING, 0x3A16);
    public static final int PR_COMPANY_NAME_A = PROP_TAG(PT_STRING8, 0x3A16);
    public static final int PR_TITLE = PROP_TAG(PT_TSTRING, 0x3A17);
    public static final int PR_TITLE_W = PROP_TAG(PT_TSTRING, 0x3A17);
    public static final int PR_TITLE_A = PROP_TAG(PT_STRING8, 0x3A17);
    public static final int PR_DEPARTMENT_NAME = PROP_TAG(PT_TSTRING, 0x3A18);
    public static final int PR_DEPARTMENT_NAME_W = PROP_TAG(PT_TSTRING, 0x3A18);
    public static final int PR_DEPARTMENT_NAME_A = PROP_TAG(PT_STRING8, 0x3A18);
    public static final int PR_OFFICE_LOCATION = PROP_TAG(PT_TSTRING, 0x3A19);
    public static final int PR_OFFICE_LOCATION_W = PROP_TAG(PT_TSTRING, 0x3A19);
    public static final int PR_OFFICE_LOCATION_A = PROP_TAG(PT_STRING8, 0x3A19);
    public static final int PR_PRIMARY_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A1A);
    public static final int PR_PRIMARY_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A1A);
    public static final int PR_PRIMARY_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A1A);
    public static final int PR_BUSINESS2_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A1B);
    public static final int PR_BUSINESS2_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A1B);
    public static final int PR_BUSINESS2_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A1B);
    /**
     * The office2 names copy the business2 tags, 0x3A1B001F.
     */
    public static final int PR_OFFICE2_TELEPHONE_NUMBER = PR_BUSINESS2_TELEPHONE_NUMBER;
    public static final int PR_OFFICE2_TELEPHONE_NUMBER_W = PR_BUSINESS2_TELEPHONE_NUMBER_W;
    public static final int PR_OFFICE2_TELEPHONE_NUMBER_A = PR_BUSINESS2_TELEPHONE_NUMBER_A;
    public static final int PR_MOBILE_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A1C);
    public static final int PR_MOBILE_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A1C);
    public static final int PR_MOBILE_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A1C);
    /**
     * The cellular names copy the mobile tags, 0x3A1C001F.
     */
    public static final int PR_CELLULAR_TELEPHONE_NUMBER = PR_MOBILE_TELEPHONE_NUMBER;
    public static final int PR_CELLULAR_TELEPHONE_NUMBER_W = PR_MOBILE_TELEPHONE_NUMBER_W;
    public static final int PR_CELLULAR_TELEPHONE_NUMBER_A = PR_MOBILE_TELEPHONE_NUMBER_A;
    public static final int PR_RADIO_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A1D);
    public static final int PR_RADIO_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A1D);
    public static final int PR_RADIO_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A1D);
    public static final int PR_CAR_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A1E);
    public static final int PR_CAR_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A1E);
    public static final int PR_CAR_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A1E);
    public static final int PR_OTHER_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A1F);
    public static final int PR_OTHER_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A1F);
    public static final int PR_OTHER_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A1F);
    public static final int PR_TRANSMITABLE_DISPLAY_NAME = PROP_TAG(PT_TSTRING, 0x3A20);
    public static final int PR_TRANSMITABLE_DISPLAY_NAME_W = PROP_TAG(PT_TSTRING, 0x3A20);
    public static final int PR_TRANSMITABLE_DISPLAY_NAME_A = PROP_TAG(PT_STRING8, 0x3A20);
    public static final int PR_PAGER_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A21);
    public static final int PR_PAGER_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A21);
    public static final int PR_PAGER_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A21);
    /**
     * The beeper names copy the pager tags, 0x3A21001F.
     */
    public static final int PR_BEEPER_TELEPHONE_NUMBER = PR_PAGER_TELEPHONE_NUMBER;
    public static final int PR_BEEPER_TELEPHONE_NUMBER_W = PR_PAGER_TELEPHONE_NUMBER_W;
    public static final int PR_BEEPER_TELEPHONE_NUMBER_A = PR_PAGER_TELEPHONE_NUMBER_A;
    public static final int PR_USER_CERTIFICATE = PROP_TAG(PT_BINARY, 0x3A22);
    public static final int PR_PRIMARY_FAX_NUMBER = PROP_TAG(PT_TSTRING, 0x3A23);
    public static final int PR_PRIMARY_FAX_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A23);
    public static final int PR_PRIMARY_FAX_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A23);
    public static final int PR_BUSINESS_FAX_NUMBER = PROP_TAG(PT_TSTRING, 0x3A24);
    public static final int PR_BUSINESS_FAX_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A24);
    public static final int PR_BUSINESS_FAX_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A24);
    public static final int PR_HOME_FAX_NUMBER = PROP_TAG(PT_TSTRING, 0x3A25);
    public static final int PR_HOME_FAX_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A25);
    public static final int PR_HOME_FAX_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A25);
    public static final int PR_COUNTRY = PROP_TAG(PT_TSTRING, 0x3A26);
    public static final int PR_COUNTRY_W = PROP_TAG(PT_TSTRING, 0x3A26);
    public static final int PR_COUNTRY_A = PROP_TAG(PT_STRING8, 0x3A26);
    /**
     * The PR_BUSINESS_ADDRESS_ names copy the generic address tags at IDs 0x3A26 to 0x3A2B, while
     * the home and other addresses have their own IDs from 0x3A59 to 0x3A64.
     */
    public static final int PR_BUSINESS_ADDRESS_COUNTRY = PR_COUNTRY;
    public static final int PR_BUSINESS_ADDRESS_COUNTRY_W = PR_COUNTRY_W;
    public static final int PR_BUSINESS_ADDRESS_COUNTRY_A = PR_COUNTRY_A;
    public static final int PR_LOCALITY = PROP_TAG(PT_TSTRING, 0x3A27);
    public static final int PR_LOCALITY_W = PROP_TAG(PT_TSTRING, 0x3A27);
    public static final int PR_LOCALITY_A = PROP_TAG(PT_STRING8, 0x3A27);
    public static final int PR_BUSINESS_ADDRESS_CITY = PR_LOCALITY;
    public static final int PR_BUSINESS_ADDRESS_CITY_W = PR_LOCALITY_W;
    public static final int PR_BUSINESS_ADDRESS_CITY_A = PR_LOCALITY_A;
    public static final int PR_STATE_OR_PROVINCE = PROP_TAG(PT_TSTRING, 0x3A28);
    public static final int PR_STATE_OR_PROVINCE_W = PROP_TAG(PT_TSTRING, 0x3A28);
    public static final int PR_STATE_OR_PROVINCE_A = PROP_TAG(PT_STRING8, 0x3A28);
    public static final int PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE = PR_STATE_OR_PROVINCE;
    public static final int PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE_W = PR_STATE_OR_PROVINCE_W;
    public static final int PR_BUSINESS_ADDRESS_STATE_OR_PROVINCE_A = PR_STATE_OR_PROVINCE_A;
    public static final int PR_STREET_ADDRESS = PROP_TAG(PT_TSTRING, 0x3A29);
    public static final int PR_STREET_ADDRESS_W = PROP_TAG(PT_TSTRING, 0x3A29);
    public static final int PR_STREET_ADDRESS_A = PROP_TAG(PT_STRING8, 0x3A29);
    public static final int PR_BUSINESS_ADDRESS_STREET = PR_STREET_ADDRESS;
    public static final int PR_BUSINESS_ADDRESS_STREET_W = PR_STREET_ADDRESS_W;
    public static final int PR_BUSINESS_ADDRESS_STREET_A = PR_STREET_ADDRESS_A;
    public static final int PR_POSTAL_CODE = PROP_TAG(PT_TSTRING, 0x3A2A);
    public static final int PR_POSTAL_CODE_W = PROP_TAG(PT_TSTRING, 0x3A2A);
    public static final int PR_POSTAL_CODE_A = PROP_TAG(PT_STRING8, 0x3A2A);
    public static final int PR_BUSINESS_ADDRESS_POSTAL_CODE = PR_POSTAL_CODE;
    public static final int PR_BUSINESS_ADDRESS_POSTAL_CODE_W = PR_POSTAL_CODE_W;
    public static final int PR_BUSINESS_ADDRESS_POSTAL_CODE_A = PR_POSTAL_CODE_A;
    public static final int PR_POST_OFFICE_BOX = PROP_TAG(PT_TSTRING, 0x3A2B);
    public static final int PR_POST_OFFICE_BOX_W = PROP_TAG(PT_TSTRING, 0x3A2B);
    public static final int PR_POST_OFFICE_BOX_A = PROP_TAG(PT_STRING8, 0x3A2B);
    public static final int PR_BUSINESS_ADDRESS_POST_OFFICE_BOX = PR_POST_OFFICE_BOX;
    public static final int PR_BUSINESS_ADDRESS_POST_OFFICE_BOX_W = PR_POST_OFFICE_BOX_W;
    public static final int PR_BUSINESS_ADDRESS_POST_OFFICE_BOX_A = PR_POST_OFFICE_BOX_A;
    public static final int PR_TELEX_NUMBER = PROP_TAG(PT_TSTRING, 0x3A2C);
    public static final int PR_TELEX_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A2C);
    public static final int PR_TELEX_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A2C);
    public static final int PR_ISDN_NUMBER = PROP_TAG(PT_TSTRING, 0x3A2D);
    public static final int PR_ISDN_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A2D);
    public static final int PR_ISDN_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A2D);
    public static final int PR_ASSISTANT_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A2E);
    public static final int PR_ASSISTANT_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A2E);
    public static final int PR_ASSISTANT_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A2E);
    public static final int PR_HOME2_TELEPHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A2F);
    public static final int PR_HOME2_TELEPHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A2F);
    public static final int PR_HOME2_TELEPHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A2F);
    public static final int PR_ASSISTANT = PROP_TAG(PT_TSTRING, 0x3A30);
    public static final int PR_ASSISTANT_W = PROP_TAG(PT_TSTRING, 0x3A30);
    public static final int PR_ASSISTANT_A = PROP_TAG(PT_STRING8, 0x3A30);
    /**
     * PR_SEND_RICH_INFO = 0x3A40000B; the IDs jump from 0x3A30 to 0x3A40.
     */
    public static final int PR_SEND_RICH_INFO = PROP_TAG(PT_BOOLEAN, 0x3A40);
    /**
     * PR_WEDDING_ANNIVERSARY and PR_BIRTHDAY are PT_SYSTIME tags, 0x3A410040 and 0x3A420040.
     */
    public static final int PR_WEDDING_ANNIVERSARY = PROP_TAG(PT_SYSTIME, 0x3A41);
    public static final int PR_BIRTHDAY = PROP_TAG(PT_SYSTIME, 0x3A42);
    public static final int PR_HOBBIES = PROP_TAG(PT_TSTRING, 0x3A43);
    public static final int PR_HOBBIES_W = PROP_TAG(PT_TSTRING, 0x3A43);
    public static final int PR_HOBBIES_A = PROP_TAG(PT_STRING8, 0x3A43);
    public static final int PR_MIDDLE_NAME = PROP_TAG(PT_TSTRING, 0x3A44);
    public static final int PR_MIDDLE_NAME_W = PROP_TAG(PT_TSTRING, 0x3A44);
    public static final int PR_MIDDLE_NAME_A = PROP_TAG(PT_STRING8, 0x3A44);
    public static final int PR_DISPLAY_NAME_PREFIX = PROP_TAG(PT_TSTRING, 0x3A45);
    public static final int PR_DISPLAY_NAME_PREFIX_W = PROP_TAG(PT_TSTRING, 0x3A45);
    public static final int PR_DISPLAY_NAME_PREFIX_A = PROP_TAG(PT_STRING8, 0x3A45);
    public static final int PR_PROFESSION = PROP_TAG(PT_TSTRING, 0x3A46);
    public static final int PR_PROFESSION_W = PROP_TAG(PT_TSTRING, 0x3A46);
    public static final int PR_PROFESSION_A = PROP_TAG(PT_STRING8, 0x3A46);
    public static final int PR_PREFERRED_BY_NAME = PROP_TAG(PT_TSTRING, 0x3A47);
    public static final int PR_PREFERRED_BY_NAME_W = PROP_TAG(PT_TSTRING, 0x3A47);
    public static final int PR_PREFERRED_BY_NAME_A = PROP_TAG(PT_STRING8, 0x3A47);
    public static final int PR_SPOUSE_NAME = PROP_TAG(PT_TSTRING, 0x3A48);
    public static final int PR_SPOUSE_NAME_W = PROP_TAG(PT_TSTRING, 0x3A48);
    public static final int PR_SPOUSE_NAME_A = PROP_TAG(PT_STRING8, 0x3A48);
    public static final int PR_COMPUTER_NETWORK_NAME = PROP_TAG(PT_TSTRING, 0x3A49);
    public static final int PR_COMPUTER_NETWORK_NAME_W = PROP_TAG(PT_TSTRING, 0x3A49);
    public static final int PR_COMPUTER_NETWORK_NAME_A = PROP_TAG(PT_STRING8, 0x3A49);
    public static final int PR_CUSTOMER_ID = PROP_TAG(PT_TSTRING, 0x3A4A);
    public static final int PR_CUSTOMER_ID_W = PROP_TAG(PT_TSTRING, 0x3A4A);
    public static final int PR_CUSTOMER_ID_A = PROP_TAG(PT_STRING8, 0x3A4A);
    public static final int PR_TTYTDD_PHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A4B);
    public static final int PR_TTYTDD_PHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A4B);
    public static final int PR_TTYTDD_PHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A4B);
    public static final int PR_FTP_SITE = PROP_TAG(PT_TSTRING, 0x3A4C);
    public static final int PR_FTP_SITE_W = PROP_TAG(PT_TSTRING, 0x3A4C);
    public static final int PR_FTP_SITE_A = PROP_TAG(PT_STRING8, 0x3A4C);
    /**
     * PR_GENDER is built with the alias PT_SHORT, giving 0x3A4D0002, equal to PROP_TAG(PT_I2,
     * 0x3A4D).
     */
    public static final int PR_GENDER = PROP_TAG(PT_SHORT, 0x3A4D);
    public static final int PR_MANAGER_NAME = PROP_TAG(PT_TSTRING, 0x3A4E);
    public static final int PR_MANAGER_NAME_W = PROP_TAG(PT_TSTRING, 0x3A4E);
    public static final int PR_MANAGER_NAME_A = PROP_TAG(PT_STRING8, 0x3A4E);
    public static final int PR_NICKNAME = PROP_TAG(PT_TSTRING, 0x3A4F);
    public static final int PR_NICKNAME_W = PROP_TAG(PT_TSTRING, 0x3A4F);
    public static final int PR_NICKNAME_A = PROP_TAG(PT_STRING8, 0x3A4F);
    public static final int PR_PERSONAL_HOME_PAGE = PROP_TAG(PT_TSTRING, 0x3A50);
    public static final int PR_PERSONAL_HOME_PAGE_W = PROP_TAG(PT_TSTRING, 0x3A50);
    public static final int PR_PERSONAL_HOME_PAGE_A = PROP_TAG(PT_STRING8, 0x3A50);
    public static final int PR_BUSINESS_HOME_PAGE = PROP_TAG(PT_TSTRING, 0x3A51);
    public static final int PR_BUSINESS_HOME_PAGE_W = PROP_TAG(PT_TSTRING, 0x3A51);
    public static final int PR_BUSINESS_HOME_PAGE_A = PROP_TAG(PT_STRING8, 0x3A51);
    /**
     * PR_CONTACT_VERSION = 0x3A520048, a PT_CLSID tag.
     */
    public static final int PR_CONTACT_VERSION = PROP_TAG(PT_CLSID, 0x3A52);
    /**
     * PR_CONTACT_ENTRYIDS = 0x3A531102, a multi-valued binary.
     */
    public static final int PR_CONTACT_ENTRYIDS = PROP_TAG(PT_MV_BINARY, 0x3A53);
    /**
     * The multi-valued string tags: PR_CONTACT_ADDRTYPES and _W are 0x3A54101F, and _A is
     * 0x3A54101E.
     */
    public static final int PR_CONTACT_ADDRTYPES = PROP_TAG(PT_MV_TSTRING, 0x3A54);
    public static final int PR_CONTACT_ADDRTYPES_W = PROP_TAG(PT_MV_TSTRING, 0x3A54);
    public static final int PR_CONTACT_ADDRTYPES_A = PROP_TAG(PT_MV_STRING8, 0x3A54);
    /**
     * PR_CONTACT_DEFAULT_ADDRESS_INDEX = 0x3A550003, a single long among multi-valued neighbours.
     */
    public static final int PR_CONTACT_DEFAULT_ADDRESS_INDEX = PROP_TAG(PT_LONG, 0x3A55);
    public static final int PR_CONTACT_EMAIL_ADDRESSES = PROP_TAG(PT_MV_TSTRING, 0x3A56);
    public static final int PR_CONTACT_EMAIL_ADDRESSES_W = PROP_TAG(PT_MV_TSTRING, 0x3A56);
    public static final int PR_CONTACT_EMAIL_ADDRESSES_A = PROP_TAG(PT_MV_STRING8, 0x3A56);
    public static final int PR_COMPANY_MAIN_PHONE_NUMBER = PROP_TAG(PT_TSTRING, 0x3A57);
    public static final int PR_COMPANY_MAIN_PHONE_NUMBER_W = PROP_TAG(PT_TSTRING, 0x3A57);
    public static final int PR_COMPANY_MAIN_PHONE_NUMBER_A = PROP_TAG(PT_STRING8, 0x3A57);
    /**
     * PR_CHILDRENS_NAMES = 0x3A58101F, with _A = 0x3A58101E.
     */
    public static final int PR_CHILDRENS_NAMES = PROP_TAG(PT_MV_TSTRING, 0x3A58);
    public static final int PR_CHILDRENS_NAMES_W = PROP_TAG(PT_MV_TSTRING, 0x3A58);
    public static final int PR_CHILDRENS_NAMES_A = PROP_TAG(PT_MV_STRING8, 0x3A58);
    /**
     * The home address fields use IDs 0x3A59 to 0x3A5E, and the other address fields 0x3A5F to
     * 0x3A64, in the same order: city, country, postal code, state, street, post office box.
     */
    public static final int PR_HOME_ADDRESS_CITY = PROP_TAG(PT_TSTRING, 0x3A59);
    public static final int PR_HOME_ADDRESS_CITY_W = PROP_TAG(PT_TSTRING, 0x3A59);
    public static final int PR_HOME_ADDRESS_CITY_A = PROP_TAG(PT_STRING8, 0x3A59);
    public static final int PR_HOME_ADDRESS_COUNTRY = PROP_TAG(PT_TSTRING, 0x3A5A);
    public static final int PR_HOME_ADDRESS_COUNTRY_W = PROP_TAG(PT_TSTRING, 0x3A5A);
    public static final int PR_HOME_ADDRESS_COUNTRY_A = PROP_TAG(PT_STRING8, 0x3A5A);
    public static final int PR_HOME_ADDRESS_POSTAL_CODE = PROP_TAG(PT_TSTRING, 0x3A5B);
    public static final int PR_HOME_ADDRESS_POSTAL_CODE_W = PROP_TAG(PT_TSTRING, 0x3A5B);
    public static final int PR_HOME_ADDRESS_POSTAL_CODE_A = PROP_TAG(PT_STRING8, 0x3A5B);
    public static final int PR_HOME_ADDRESS_STATE_OR_PROVINCE = PROP_TAG(PT_TSTRING, 0x3A5C);
    public static final int PR_HOME_ADDRESS_STATE_OR_PROVINCE_W = PROP_TAG(PT_TSTRING, 0x3A5C);
    public static final int PR_HOME_ADDRESS_STATE_OR_PROVINCE_A = PROP_TAG(PT_STRING8, 0x3A5C);
    public static final int PR_HOME_ADDRESS_STREET = PROP_TAG(PT_TSTRING, 0x3A5D);
    public static final int PR_HOME_ADDRESS_STREET_W = PROP_TAG(PT_TSTRING, 0x3A5D);
    public static final int PR_HOME_ADDRESS_STREET_A = PROP_TAG(PT_STRING8, 0x3A5D);
    public static final int PR_HOME_ADDRESS_POST_OFFICE_BOX = PROP_TAG(PT_TSTRING, 0x3A5E);
    public static final int PR_HOME_ADDRESS_POST_OFFICE_BOX_W = PROP_TAG(PT_TSTRING, 0x3A5E);
    public static final int PR_HOME_ADDRESS_POST_OFFICE_BOX_A = PROP_TAG(PT_STRING8, 0x3A5E);
    public static final int PR_OTHER_ADDRESS_CITY = PROP_TAG(PT_TSTRING, 0x3A5F);
    public static final int PR_OTHER_ADDRESS_CITY_W = PROP_TAG(PT_TSTRING, 0x3A5F);
    public static final int PR_OTHER_ADDRESS_CITY_A = PROP_TAG(PT_STRING8, 0x3A5F);
    public static final int PR_OTHER_ADDRESS_COUNTRY = PROP_TAG(PT_TSTRING, 0x3A60);
    public static final int PR_OTHER_ADDRESS_COUNTRY_W = PROP_TAG(PT_TSTRING, 0x3A60);
    public static final int PR_OTHER_ADDRESS_COUNTRY_A = PROP_TAG(PT_STRING8, 0x3A60);
    public static final int PR_OTHER_ADDRESS_POSTAL_CODE = PROP_TAG(PT_TSTRING, 0x3A61);
    public static final int PR_OTHER_ADDRESS_POSTAL_CODE_W = PROP_TAG(PT_TSTRING, 0x3A61);
    public static final int PR_OTHER_ADDRESS_POSTAL_CODE_A = PROP_TAG(PT_STRING8, 0x3A61);
    public static final int PR_OTHER_ADDRESS_STATE_OR_PROVINCE = PROP_TAG(PT_TSTRING, 0x3A62);
    public static final int PR_OTHER_ADDRESS_STATE_OR_PROVINCE_W = PROP_TAG(PT_TSTRING, 0x3A62);
    public static final int PR_OTHER_ADDRESS_STATE_OR_PROVINCE_A = PROP_TAG(PT_STRING8, 0x3A62);
    public static final int PR_OTHER_ADDRESS_STREET = PROP_TAG(PT_TSTRING, 0x3A63);
    public static final int PR_OTHER_ADDRESS_STREET_W = PROP_TAG(PT_TSTRING, 0x3A63);
    public static final int PR_OTHER_ADDRESS_STREET_A = PROP_TAG(PT_STRING8, 0x3A63);
    public static final int PR_OTHER_ADDRESS_POST_OFFICE_BOX = PROP_TAG(PT_TSTRING, 0x3A64);
    public static final int PR_OTHER_ADDRESS_POST_OFFICE_BOX_W = PROP_TAG(PT_TSTRING, 0x3A64);
    public static final int PR_OTHER_ADDRESS_POST_OFFICE_BOX_A = PROP_TAG(PT_STRING8, 0x3A64);
    /*Profile Section Property TAgs*/
    public static final int PR_STORE_PROVIDERS = PROP_TAG(PT_BINARY, 0x3D00);
    /**
     * The profile section group runs from 0x3D00 to 0x3D12; PR_AB_PROVIDERS = 0x3D010102.
     */
    public static final int PR_AB_PROVIDERS = PROP_TAG(PT_BINARY, 0x3D01);
    public static final int PR_TRANSPORT_PROVIDERS = PROP_TAG(PT_BINARY, 0x3D02);
    public static final int PR_DEFAULT_PROFILE = PROP_TAG(PT_BOOLEAN, 0x3D04);
    /**
     * PR_AB_SEARCH_PATH is a multi-valued binary, 0x3D051102, while PR_AB_SEARCH_PATH_UPDATE below
     * is a single binary, 0x3D110102.
     */
    public static final int PR_AB_SEARCH_PATH = PROP_TAG(PT_MV_BINARY, 0x3D05);
    public static final int PR_AB_DEFAULT_DIR = PROP_TAG(PT_BINARY, 0x3D06);
    public static final int PR_AB_DEFAULT_PAB = PROP_TAG(PT_BINARY, 0x3D07);
    public static final int PR_FILTERING_HOOKS = PROP_TAG(PT_BINARY, 0x3D08);
    public static final int PR_SERVICE_NAME = PROP_TAG(PT_TSTRING, 0x3D09);
    public static final int PR_SERVICE_NAME_W = PROP_TAG(PT_TSTRING, 0x3D09);
    public static final int PR_SERVICE_NAME_A = PROP_TAG(PT_STRING8, 0x3D09);
    public static final int PR_SERVICE_DLL_NAME = PROP_TAG(PT_TSTRING, 0x3D0A);
    public static final int PR_SERVICE_DLL_NAME_W = PROP_TAG(PT_TSTRING, 0x3D0A);
    public static final int PR_SERVICE_DLL_NAME_A = PROP_TAG(PT_STRING8, 0x3D0A);
    /**
     * PR_SERVICE_ENTRY_NAME exists only as PT_STRING8: 0x3D0B001E.
     */
    public static final int PR_SERVICE_ENTRY_NAME = PROP_TAG(PT_STRING8, 0x3D0B);
    public static final int PR_SERVICE_UID = PROP_TAG(PT_BINARY, 0x3D0C);
    public static final int PR_SERVICE_EXTRA_UIDS = PROP_TAG(PT_BINARY, 0x3D0D);
    public static final int PR_SERVICES = PROP_TAG(PT_BINARY, 0x3D0E);
    public static final int PR_SERVICE_SUPPORT_FILES = PROP_TAG(PT_MV_TSTRING, 0x3D0F);
    public static final int PR_SERVICE_SUPPORT_FILES_W = PROP_TAG(PT_MV_TSTRING, 0x3D0F);
    public static final int PR_SERVICE_SUPPORT_FILES_A = PROP_TAG(PT_MV_STRING8, 0x3D0F);
    public static final int PR_SERVICE_DELETE_FILES = PROP_TAG(PT_MV_TSTRING, 0x3D10);
    public static final int PR_SERVICE_DELETE_FILES_W = PROP_TAG(PT_MV_TSTRING, 0x3D10);
    public static final int PR_SERVICE_DELETE_FILES_A = PROP_TAG(PT_MV_STRING8, 0x3D10);
    public static final int PR_AB_SEARCH_PATH_UPDATE = PROP_TAG(PT_BINARY, 0x3D11);
    /**
     * Here _A is listed before _W: PR_PROFILE_NAME_A = 0x3D12001E, and PR_PROFILE_NAME equals
     * PR_PROFILE_NAME_W = 0x3D12001F.
     */
    public static final int PR_PROFILE_NAME = PROP_TAG(PT_TSTRING, 0x3D12);
    public static final int PR_PROFILE_NAME_A = PROP_TAG(PT_STRING8, 0x3D12);
    public static final int PR_PROFILE_NAME_W = PROP_TAG(PT_TSTRING, 0x3D12);
    /* Status object properties */
    public static final int PR_IDENTITY_DISPLAY = PROP_TAG(PT_TSTRING, 0x3E00);
    /**
     * The status object group runs from 0x3E00 to 0x3E0D; PR_IDENTITY_DISPLAY_W = 0x3E00001F.
     */
    public static final int PR_IDENTITY_DISPLAY_W = PROP_TAG(PT_TSTRING, 0x3E00);
    public static final int PR_IDENTITY_DISPLAY_A = PROP_TAG(PT_STRING8, 0x3E00);
    public static final int PR_IDENTITY_ENTRYID = PROP_TAG(PT_BINARY, 0x3E01);
    public static final int PR_RESOURCE_METHODS = PROP_TAG(PT_LONG, 0x3E02);
    public static final int PR_RESOURCE_TYPE = PROP_TAG(PT_LONG, 0x3E03);
    public static final int PR_STATUS_CODE = PROP_TAG(PT_LONG, 0x3E04);
    public static final int PR_IDENTITY_SEARCH_KEY = PROP_TAG(PT_BINARY, 0x3E05);
    public static final int PR_OWN_STORE_ENTRYID = PROP_TAG(PT_BINARY, 0x3E06);
    public static final int PR_RESOURCE_PATH = PROP_TAG(PT_TSTRING, 0x3E07);
    public static final int PR_RESOURCE_PATH_W = PROP_TAG(PT_TSTRING, 0x3E07);
    public static final int PR_RESOURCE_PATH_A = PROP_TAG(PT_STRING8, 0x3E07);
    public static final int PR_STATUS_STRING = PROP_TAG(PT_TSTRING, 0x3E08);
    public static final int PR_STATUS_STRING_W = PROP_TAG(PT_TSTRING, 0x3E08);
    public static final int PR_STATUS_STRING_A = PROP_TAG(PT_STRING8, 0x3E08);
    public static final int PR_X400_DEFERRED_DELIVERY_CANCEL = PROP_TAG(PT_BOOLEAN, 0x3E09);
    public static final int PR_HEADER_FOLDER_ENTRYID = PROP_TAG(PT_BINARY, 0x3E0A);
    public static final int PR_REMOTE_PROGRESS = PROP_TAG(PT_LONG, 0x3E0B);
    public static final int PR_REMOTE_PROGRESS_TEXT = PROP_TAG(PT_TSTRING, 0x3E0C);
    public static final int PR_REMOTE_PROGRESS_TEXT_W = PROP_TAG(PT_TSTRING, 0x3E0C);
    public static final int PR_REMOTE_PROGRESS_TEXT_A = PROP_TAG(PT_STRING8, 0x3E0C);
    public static final int PR_REMOTE_VALIDATE_OK = PROP_TAG(PT_BOOLEAN, 0x3E0D);
    /* Display table properties */
    public static final int PR_CONTROL_FLAGS = PROP_TAG(PT_LONG, 0x3F00);
    /**
     * The display table group runs from 0x3F00 to 0x3F08; PR_CONTROL_STRUCTURE = 0x3F010102.
     */
    public static final int PR_CONTROL_STRUCTURE = PROP_TAG(PT_BINARY, 0x3F01);
    public static final int PR_CONTROL_TYPE = PROP_TAG(PT_LONG, 0x3F02);
    public static final int PR_DELTAX = PROP_TAG(PT_LONG, 0x3F03);
    public static final int PR_DELTAY = PROP_TAG(PT_LONG, 0x3F04);
    public static final int PR_XPOS = PROP_TAG(PT_LONG, 0x3F05);
    public static final int PR_YPOS = PROP_TAG(PT_LONG, 0x3F06);
    public static final int PR_CONTROL_ID = PROP_TAG(PT_BINARY, 0x3F07);
    public static final int PR_INITIAL_DETAILS_PANE = PROP_TAG(PT_LONG, 0x3F08);
    /* Range of secure property ids */
    public static final int PROP_ID_SECURE_MIN = 0x67F0;
    /**
     * The secure ID range is inclusive, 0x67F0 to 0x67FF, 16 IDs; membership is tested on
     * PROP_ID(tag). For example 0x67F50102 gives 0x67F5, inside the range, while
     * PR_MESSAGE_SYNCHRONIZER's ID 0x678C is below it.
     */
    public static final int PROP_ID_SECURE_MAX = 0x67FF;

    /* MAPIX.h GUID helpers */
    public static final GUID DEFINE_GUID(int dw, short w1, short w2,
            byte b1, byte b2, byte b3, byte b4, byte b5, byte b6,
            byte b7, byte b8) {
        // Creates a new GUID on every call and copies the arguments in order into Data1, Data2,
        // Data3 and a freshly allocated eight-byte Data4. Two returned GUIDs therefore never share
        // a Data4 array.
        GUID ret = new GUID();
        ret.Data1 = dw;
        ret.Data2 = w1;
        ret.Data3 = w2;
        ret.Data4 = new byte[8];
        ret.Data4[0] = b1;
        ret.Data4[1] = b2;
        ret.Data4[2] = b3;
        ret.Data4[3] = b4;
        ret.Data4[4] = b5;
        ret.Data4[5] = b6;
        ret.Data4[6] = b7;
        ret.Data4[7] = b8;
        return ret;
    }

    /**
     * Passes the same eight Data4 bytes to DEFINE_GUID every time, so the GUIDs made here differ
     * only in dw, w1 and w2. Callers cast to short because Java does not narrow int arguments
     * implicitly in a method call.
     */
    public static final GUID DEFINE_OLEGUID(int dw, short w1, short w2) {
        return DEFINE_GUID(dw, w1, w2, (byte) 0xC0, (byte) 0x00, (byte) 0x00,
                (byte) 0x0, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x46);
    }

    /**
     * IID_IMessage, IID_IStream and the PS_ fields below are each a single GUID object created
     * once during class initialization. Their fields are assigned directly in DEFINE_GUID, so a
     * write through one of these references would change the value seen by every user.
     */
    public static final GUID IID_IMessage =
            DEFINE_OLEGUID(0x20307, (short) 0, (short) 0);
    public static final GUID IID_IStream =
            DEFINE_OLEGUID(0x0000000C, (short) 0, (short) 0);

    /**
     * PS_MAPI and PS_PUBLIC_STRINGS differ only in dw, 0x20328 against 0x20329.
     */
    public static final GUID PS_MAPI =
            DEFINE_OLEGUID(0x20328, (short) 0, (short) 0);

    public static final GUID PS_PUBLIC_STRINGS =
            DEFINE_OLEGUID(0x20329, (short) 0, (short) 0);

    /* Out of office */
    public static final String OOF_MSGCLASS = "IPM.Note.umapi.simple.oof.class";
    /**
     * These strings are compile-time constants, as are the literal int fields, so the compiler
     * copies them into the classes that use them, and changing one takes effect there only after
     * those classes are recompiled.
     */
    public static final String OOF_RULENAME = "umapi.simple.oof.rulename";
    public static final String OOF_RULEPROVIDER = "umapi.simple.oof.ruleprovider";
    /**
     * PR_OOF_STATE = PROP_TAG(PT_BOOLEAN, 0x661D) = 0x661D000B, and PR_RULES_TABLE = 0x3FE1000D.
     */
    public static final int PR_OOF_STATE = PROP_TAG(PT_BOOLEAN, 0x661D);
    public static final int PR_RULES_TABLE = PROP_TAG(PT_OBJECT, 0x3FE1);


    /**
     * Built with DEFINE_GUID directly, because its eight tail bytes differ from the fixed ones
     * DEFINE_OLEGUID inserts. The byte casts are needed because values such as 0xB1 exceed byte's
     * range of −128..127 and become negative bytes: (byte) 0xB1 is −79.
     */
    public static final GUID IID_IExchangeModifyTable = JUMAPI.DEFINE_GUID(
            0x2D734CB0,
            (short) 0x53FD,
            (short) 0x101B,
            (byte) 0xB1, (byte) 0x9D, (byte) 0x08, (byte) 0x00, (byte) 0x2B, (byte) 0x30, (byte) 0x56, (byte) 0xE3);


    /**
     * For generic embedded rules
     */
    public static final int PT_SRESTRICTION = 0xFD;
    /**
     * PT_SRESTRICTION (0xFD) and PT_ACTIONS (0xFE) are type codes beyond the standard list above;
     * PROP_TAG accepts them unchanged in the low word.
     */
    public static final int PT_ACTIONS = 0xFE;

    // PropTags for an exchange-style rules table

    public static final int pidSpecialMin = (0x6670);

    /**
     * The rule tags take IDs offset from pidSpecialMin (0x6670): PR_RULE_ID = 0x66740014 and
     * PR_RULE_SEQUENCE = 0x66760003.
     */
    public static final int PR_RULE_ID = PROP_TAG(PT_I8, pidSpecialMin + 4);
    public static final int PR_RULE_IDS = PROP_TAG(PT_BINARY, pidSpecialMin + 5);
    public static final int PR_RULE_SEQUENCE = PROP_TAG(PT_LONG, pidSpecialMin + 6);
    public static final int PR_RULE_STATE = PROP_TAG(PT_LONG, pidSpecialMin + 7);
    public static final int PR_RULE_USER_FLAGS = PROP_TAG(PT_LONG, pidSpecialMin + 8);
    /**
     * PR_RULE_CONDITION = PROP_TAG(0xFD, 0x6679) = 0x667900FD.
     */
    public static final int PR_RULE_CONDITION = PROP_TAG(PT_SRESTRICTION, pidSpecialMin + 9);
    /**
     * The offset jumps from 9 to 16: PR_RULE_ACTIONS has ID 0x6680 and tag 0x668000FE, and
     * PR_RULE_PROVIDER exists only as PT_STRING8, 0x6681001E.
     */
    public static final int PR_RULE_ACTIONS = PROP_TAG(PT_ACTIONS, pidSpecialMin + 16);
    public static final int PR_RULE_PROVIDER = PROP_TAG(PT_STRING8, pidSpecialMin + 17);
    /**
     * PR_RULE_NAME equals PR_RULE_NAME_W, 0x6682001F, and PR_RULE_NAME_A is 0x6682001E.
     */
    public static final int PR_RULE_NAME = PROP_TAG(PT_TSTRING, pidSpecialMin + 18);
    public static final int PR_RULE_NAME_A = PROP_TAG(PT_STRING8, pidSpecialMin + 18);
    public static final int PR_RULE_NAME_W = PROP_TAG(PT_TSTRING, pidSpecialMin + 18);
    /**
     * PR_RULE_LEVEL = 0x66830003 and PR_RULE_PROVIDER_DATA = 0x66840102.
     */
    public static final int PR_RULE_LEVEL = PROP_TAG(PT_LONG, pidSpecialMin + 19);
    public static final int PR_RULE_PROVIDER_DATA = PROP_TAG(PT_BINARY, pidSpecialMin + 20);

    /**
     * Values for PR_RULE_STATE defined above
     */

    public static final int ST_DISABLED = 0x00000000;
    /**
     * The rule state bits combine in one word; for example ST_ENABLED | ST_ONLY_WHEN_OOF = 5.
     * ST_DISABLED is 0, so a rule is disabled simply when the ST_ENABLED bit is absent.
     */
    public static final int ST_ENABLED = 0x00000001;
    public static final int ST_ERROR = 0x00000002;
    public static final int ST_ONLY_WHEN_OOF = 0x00000004;
    public static final int ST_KEEP_OOF_HIST = 0x00000008;
    /**
     * ST_EXIT_LEVEL is 0x10. Once ST_CLEAR_OOF_HIST (0x80000000) is ORed in, a state value becomes
     * a negative int.
     */
    public static final int ST_EXIT_LEVEL = 0x00000010;
    /**
     * Used with ST_ONLY_WHEN_OOF
     */
    public static final int ST_CLEAR_OOF_HIST = -2147483648;

    /**
     * NULL_RESTRICTION is 0xFF, one above PT_ACTIONS and outside the RES_ range 0..10.
     */
    public static final int NULL_RESTRICTION = 0xFF;
    /**
     * Relational operator for comparisons against the distribution list
     * membership of a recipient.
     */
    public static final int RELOP_MEMBER_OF_DL = 100;

    /**
     * Rule action types
     */
    public static final int OP_MOVE = 1;
    /**
     * The rule action codes 1..11 are ordinals, each naming one action, and can only be matched by
     * equality.
     */
    public static final int OP_COPY = 2;
    public static final int OP_REPLY = 3;
    public static final int OP_OOF_REPLY = 4;
    public static final int OP_DEFER_ACTION = 5;
    public static final int OP_BOUNCE = 6;
    public static final int OP_FORWARD = 7;
    public static final int OP_DELEGATE = 8;
    public static final int OP_TAG = 9;
    public static final int OP_DELETE = 10;
    public static final int OP_MARK_AS_READ = 11;

    /* For OP_REPLY, OP_OOF_REPLY, OP_FORWARD, OP_DELEGATE */
    public static final int DO_NOT_SEND_TO_ORIGINATOR = 1;

    /* For OP_FORWARD, OP_DELEGATE */
    public static final int FWD_PRESERVE_SENDER = 1;
    /**
     * The forward flags are the bits 1, 2 and 4; for example FWD_PRESERVE_SENDER |
     * FWD_AS_ATTACHMENT = 5.
     */
    public static final int FWD_DO_NOT_MUNGE_MSG = 2;
    public static final int FWD_AS_ATTACHMENT = 4;

    /* For ModifyRules calls */
    public static final int ROWLIST_REPLACE = 1;

    /* Row entry flags */
    public static final int ROW_ADD = 1;
    /**
     * ROW_ADD (1), ROW_MODIFY (2) and ROW_REMOVE (4) are single bits.
     */
    public static final int ROW_MODIFY = 2;
    public static final int ROW_REMOVE = 4;
    /**
     * ROW_EMPTY is 5, numerically ROW_ADD | ROW_REMOVE, so a bit test for ROW_REMOVE or ROW_ADD is
     * also true for ROW_EMPTY.
     */
    public static final int ROW_EMPTY = 5;
}
