/*
 * Shared static settings, helpers and constants for the package. When the class loads, a static
 * block copies the TXCHOST and TXCROOT environment variables into system properties, and getHost
 * and getRootPath read those properties. setHost can override the host later. getHostName and
 * getPort split a "host:port" string. getConfig opens a fresh Session for one GetConfig call and
 * then closes it, and getConfigNull turns MAPI_E_NOT_FOUND into null. The remaining fields are
 * fixed flag, property-tag, action, rights and error-code values.
 */
package de.cyvavel.jumapi;

public class COMMON {
	/**
	 * System property keys that hold the host and root path; the static block and setHost write
	 * them, and the getters read them.
	 */
	final static String propKeyHost = "de.cyvavel.jumapi.txchost";
	final static String propKeyRoot = "de.cyvavel.jumapi.txcroot";

	static { // read env variables
		// Runs once at class load and sets a property only when its variable exists, so a property
		// already given on the command line survives if the variable is absent and is replaced if
		// it is present.
		String val = System.getenv("TXCHOST");
		if (val != null) {
			System.setProperty(propKeyHost, val);
		}
		val = System.getenv("TXCROOT");
		if (val != null) {
			System.setProperty(propKeyRoot, val);
		}
	}

	/**
	 * Checks the host first, so when both are unset only the TXCHOST message is reported.
	 */
	static void verifyEnvironment() throws Exception {
		if (getHost() == null) { throw new Exception("no TXCHOST environment!"); }
		if (getRootPath() == null) { throw new Exception("no TXCROOT environment!"); }
	}

	public static final void setHost(String value) {
		System.setProperty(propKeyHost, value);
	}
	public static final String getHost() {
		return System.getProperty(propKeyHost);
	}
	/**
	 * Keeps the text before the first colon: "mail:9000" gives "mail", and "mail" comes back
	 * whole.
	 */
	public static final String getHostName(String server) {
		int idx = server.indexOf(':');
		return (idx != -1) ? server.substring(0, idx) : server;
	}
	/**
	 * Parses the text after the first colon: "mail:9000" gives 9000, while "mail:x" or "mail:"
	 * fail to parse and give -1. With no colon it falls back to 8000.
	 */
	public static final int getPort(String server) {
		int idx = server.indexOf(':');
		if (idx != -1) {
			String num = server.substring(idx+1);
			try {	return Integer.parseInt(num); }
			catch (NumberFormatException e) { } // invalid port number
			return -1;
		}
		else {
			return 8000;
		}
	}

	/**
	 * Each call opens its own Session. The finally block closes it even when GetConfig throws, and
	 * the null check covers a constructor that threw before session was assigned.
	 */
	final static String getConfig(final String server
			, final String category, final String id, final int ulFlags) throws MAPIException
	{
		Session session = null;
		try {
			session = new Session(server);
			return session.GetConfig(category, id, ulFlags);
		}
		finally {
			if (session!=null) { session.close(); }
		}
	}
	final static String getConfig(final String category, final String id, final int ulFlags) throws MAPIException {
		return getConfig(getHost(), category, id, ulFlags);
	}
	final static String getConfigNull(final String server
			, final String category, final String id, final int ulFlags) throws MAPIException
	{
		try {
			return getConfig(server, category, id, ulFlags);
		}
		catch (MAPIException e) { // not found: no value
			// Only the not-found code becomes null; every other MAPI error is thrown again
			// unchanged.
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND) { return null; }
			throw e;
		}
	}
	final static String getConfigNull(final String category, final String id, final int ulFlags) throws MAPIException {
		return getConfigNull(getHost(), category, id, ulFlags);
	}

	/**
	 * Each path helper appends a fixed subdirectory with "/". With the root property unset, string
	 * concatenation yields "null/bin", a case that verifyEnvironment reports.
	 */
	static final String getRootPath() {  return System.getProperty(propKeyRoot); }
	static final String getBinPath() {  return getRootPath() + "/bin"; }
	static final String getEtcPath() {  return getRootPath() + "/etc"; }
	static final String getLibPath() {  return getRootPath() + "/lib"; }
	static final String getLogPath() {  return getRootPath() + "/log"; }

	static final void Exit(int code) {
		// Requests a garbage collection right before the JVM terminates with the given status.
		System.gc();
		System.exit(code);
	}
	
	/*
	 * Session
	 */
	static final int SESSION_LOGON_IS_MAPI   = 0x01000000;
	/**
	 * The IS_ values step through the top byte, from 0x01 to 0x05, while the flags below are
	 * single low bits, so one type value and several flags can share an int without clashing.
	 */
	static final int SESSION_LOGON_IS_UMAPI  = 0x02000000;
	static final int SESSION_LOGON_IS_MTA    = 0x03000000;
	static final int SESSION_LOGON_IS_EVOLUTION    = 0x04000000;
	static final int SESSION_LOGON_IS_BES    = 0x05000000;
	static final int SESSION_LOGON_PUBLIC   =  0x00000001;
	static final int SESSION_LOGON_SPOOLER  =  0x00000002;
	static final int SESSION_LOGON_CLONE    =  0x00000004;
	static final int SESSION_LOGON_INTERNAL =  0x00000008;

	static final String superuser = "superuser";
	
	/*
	 * IMAPIFolder
	 */
	final static int SUBMIT_SETFLAGS = 0x80000000;
	/**
	 * Each SUBMIT flag is one bit in the top nibble, apart from MAPI_STATIC.
	 */
	final static int SUBMIT_COPYTOQUEUE = 0x40000000;
	final static int SUBMIT_FROM_TRANSPORT = 0x20000000;
	final static int SUBMIT_RESTORESTATE = 0x10000000;
	final static int MAPI_STATIC = 0x00001000;

	/*
	 * IMsgStore
	 */
	final static int fnevFolderOnly = 0x20000000;
	/**
	 * Single high bits; fnevFolderOnly and fnevMessageOnly are distinct, so both can be ORed into
	 * one mask.
	 */
	final static int fnevMessageOnly = 0x10000000;
	final static int SAVE_NOTIFY_NEWMAIL = 0x80000000;

	/* code page of utf-8 */
	final static int CP_UTF8 = 65001;
	
	/* PropTags */
	public final static int umapiSpecialMin = 0x6780;
	/**
	 * Tags are built from a property type plus an id counted up from umapiSpecialMin, so 0x6780,
	 * 0x6781 and so on, up to 0x678D for the folder synchronizer.
	 */
	public final static int PR_IMAP4_UID = JUMAPI.PROP_TAG(JUMAPI.PT_I8, umapiSpecialMin + 0x0000);
	public final static int PR_ACL_SECTOKEN = JUMAPI.PROP_TAG(JUMAPI.PT_STRING8, umapiSpecialMin + 0x0001);
	public final static int PR_ACL_URL = JUMAPI.PROP_TAG(JUMAPI.PT_STRING8, umapiSpecialMin + 0x0002);
	public final static int PR_DELEGATED_ALL = JUMAPI.PROP_TAG(JUMAPI.PT_MV_UNICODE, umapiSpecialMin + 0x0003);
	public final static int PR_DELEGATED_SEL = JUMAPI.PROP_TAG(JUMAPI.PT_MV_UNICODE, umapiSpecialMin + 0x0004);
	/* redirects */
	public final static int PR_MUNGE = JUMAPI.PROP_TAG(JUMAPI.PT_BOOLEAN, umapiSpecialMin + 0x0005);
	public final static int PR_MUNGE_TO = JUMAPI.PROP_TAG(JUMAPI.PT_UNICODE, umapiSpecialMin + 0x0006);
	public final static int PR_MUNGE_CC = JUMAPI.PROP_TAG(JUMAPI.PT_UNICODE, umapiSpecialMin + 0x0007);
	public final static int PR_MUNGE_SUBJECT = JUMAPI.PROP_TAG(JUMAPI.PT_UNICODE, umapiSpecialMin + 0x0008);
	public final static int PR_MUNGE_DATE = JUMAPI.PROP_TAG(JUMAPI.PT_SYSTIME, umapiSpecialMin + 0x0009);
	/* OutOfOffice Message State */
	public final static int PR_OOF_STATE = JUMAPI.PROP_TAG(JUMAPI.PT_BOOLEAN, 0x661D);
	/* internal store property */
	public final static int PR_PRIVATE_STORE = JUMAPI.PROP_TAG(JUMAPI.PT_BOOLEAN, umapiSpecialMin + 0x000A);
	/* internal settings */
	public final static int PR_LIC2 = JUMAPI.PROP_TAG(0x001E, umapiSpecialMin + 0x000B);
	
	/* sync objects */
	public final static int PR_MESSAGE_SYNCHRONIZER = JUMAPI.PROP_TAG(
			JUMAPI.PT_OBJECT, umapiSpecialMin + 0x000C);
	/**
	 * Same base-plus-offset scheme as above, at 0x6780 + 0x000D.
	 */
	public final static int PR_FOLDER_SYNCHRONIZER = JUMAPI.PROP_TAG(
			JUMAPI.PT_OBJECT, umapiSpecialMin + 0x000D);
	/**
	 * Fixed strings used as a message class and a rule name and provider.
	 */
	public final static String OOF_MSGCLASS = "IPM.Note.umapi.simple.oof.class";
	public final static String OOF_RULENAME = "umapi.simple.oof.rulename";
	public final static String OOF_RULEPROVIDER = "umapi.simple.oof.ruleprovider";

	/* IExchangeImportMessageChanges */
	public final static int MESSAGESYNC_ACTION_CREATE = 1;
	/**
	 * Message and folder action codes both start at 1, so a value means something only alongside
	 * the set it came from.
	 */
	public final static int MESSAGESYNC_ACTION_DELETE = 2;
	public final static int MESSAGESYNC_ACTION_MODIFY = 3;
	public final static int MESSAGESYNC_ACTION_MOVEFROM = 4;
	public final static int MESSAGESYNC_ACTION_MOVETO = 5;
	public final static int MESSAGESYNC_ACTION_READSTATE = 6;
	/* IExchangeImportHierarchyChanges */
	public final static int FOLDERSYNC_ACTION_CREATE = 1;
	public final static int FOLDERSYNC_ACTION_DELETE = 2;
	public final static int FOLDERSYNC_ACTION_MODIFY = 3;
	public final static int FOLDERSYNC_ACTION_PROPSET = 4;

	/* ACCOUNT-RIGHTS */
	public final static int FA_CREATE_MESSAGES = 0x0001;
	/**
	 * Each right is a single bit, so rights combine with OR; for example, read and write messages
	 * together give 0x0002 | 0x0004 = 0x0006.
	 */
	public final static int FA_READ_MESSAGES = 0x0002;
	public final static int FA_WRITE_MESSAGES = 0x0004;
	public final static int FA_DELETE_MESSAGES = 0x0010;
	public final static int FA_CREATE_FOLDERS = 0x0040;
	public final static int FA_READ_FOLDERS = 0x0080;
	public final static int FA_WRITE_FOLDERS = 0x0100;
	public final static int FA_DELETE_FOLDERS = 0x0400;
	public final static int FA_CHANGE_PERMISSIONS = 0x1000;

	/* ADMIN-ERRORS */
	public final static int ADMERR_OK = 0;
	/**
	 * Sequential codes from 0 to 12, where 0 is ADMERR_OK and each other value is a distinct
	 * failure.
	 */
	public final static int ADMERR_FAIL = 1;
	public final static int ADMERR_INVALIDARG = 2;
	public final static int ADMERR_RPCCONNECT = 3;
	public final static int ADMERR_RPCCALL = 4;
	public final static int ADMERR_EXISTS = 5;
	public final static int ADMERR_NOTFOUND = 6;
	public final static int ADMERR_INVALIDPASS = 7;
	public final static int ADMERR_NOMEMORY = 8;
	public final static int ADMERR_NOTIMPL = 9;
	public final static int ADMERR_LICENSE_BAD = 10;
	public final static int ADMERR_LICENSE_LIMIT = 11;
	public final static int ADMERR_ACCESS = 12;
}
