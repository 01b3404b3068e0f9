/*
 * Runs one IMAP4 client connection on its own thread and turns IMAP commands into operations on
 * MAPI stores and folders. The constructor sets a short pre-login read timeout, wraps the socket
 * streams in an IMAP4Line parser and starts the thread. run sends the greeting, then commandLoop
 * reads one tagged command per pass and hands it to a proc method. Each proc method checks the
 * PREAUTH/AUTHENTICATED/SELECTED state and parses its arguments from curline, then does the MAPI
 * calls. It ends either with a tagged OK via replyCompleted or with an IMAP4 exception, which the
 * loop turns into a tagged NO or BAD. The MAPI session, the selected IMAP4Folder and curline are
 * shared with other classes of the package, and all output goes through write so it can be copied
 * to an optional transcript file.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Date;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

/**
 * Each accepted socket is served by its own thread; the instance owns its socket, streams, MAPI
 * session and selected folder, and close releases all of them.
 */
class IMAP4Session extends Thread
{
	/**
	 * Short read timeout while unauthenticated; procLOGIN raises it to TIMEOUT_NORMAL only after a
	 * successful logon and its OK reply.
	 */
	private static final int TIMEOUT_PREAUTH = 30000; // 30s;
	private static final int TIMEOUT_NORMAL = 40 * 60 * 1000; // 40min
	private static final String product = "umapi IMAP4rev1 server";
	/**
	 * Top-level path segment under which the public store's IPM subtree appears; paths equal to it
	 * or starting with it plus '/' are routed to the public store by isPublicPath.
	 */
	private static final String publicname = "Public";
	/**
	 * PREAUTH until LOGIN succeeds, AUTHENTICATED after LOGIN or CLOSE, SELECTED after SELECT or
	 * EXAMINE, LOGOUT after LOGOUT; run also checks for LOGOUT to decide whether an IOException is
	 * expected.
	 */
	private static enum State {PREAUTH,AUTHENTICATED,SELECTED,LOGOUT};

	/**
	 * Property set GUID under which getNamedProperties registers the named properties for
	 * subscriptions and the deleted mark.
	 */
	static final GUID PSETID_IMAP4 = JUMAPI.DEFINE_GUID(0x8d802184,(short)0xb609,(short)0x42df,(byte)0xb8,(byte)0x1e,(byte)0xbb,(byte)0x47,(byte)0x87,(byte)0xdc,(byte)0x55,(byte)0x63);

	private Logger log		= Logger.getLogger(IMAP4Server.APPNAME);
	private String remoteName		= "<unknown>";
	/**
	 * Transcript file and stream exist only when server.logio is set; log() copies bytes to
	 * lstream, and run deletes the file at the end unless keeplog is true.
	 */
	private File logFile	= null;
	private OutputStream lstream	= null;

	IMAP4Server server;
	private Socket socket;
	private InputStream istream;
	private OutputStream ostream;
	private State state;
	MAPISession session;
	/**
	 * Entry ID of the private store's receive folder, filled at LOGIN; folderName compares entry
	 * IDs against it to show that folder as INBOX, and isSpecialFolder uses it to refuse deleting
	 * it.
	 */
	private byte[] inboxeid;
	/**
	 * Selected folder, set together with state SELECTED by procSELECT and cleared by procCLOSE;
	 * replyCompleted and the message commands rely on it being non-null while SELECTED.
	 */
	IMAP4Folder folder;
	/**
	 * Parser for the current command line; proc methods consume its arguments left to right, so
	 * parse calls must follow the argument order.
	 */
	IMAP4Line curline;
	/**
	 * Both are reset to null before each line is read, so a failure while reading the tag makes
	 * reply use '*' and leave out the command name.
	 */
	private String curtag;
	private String curcmd;
	/**
	 * True when the last output ended a line; reply uses it to finish a half-written untagged
	 * response before sending NO or BAD.
	 */
	private boolean hasNewline = true;

	/**
	 * Property tags of the named properties, -1 until getNamedProperties resolves them at LOGIN;
	 * subscription handling and setMessageFlagsAndSave depend on them being set.
	 */
	int PR_IMAP4_SUBSCRIPTIONS = -1;
	int PR_IMAP4_DELETED = -1;
	
	final static int BLOCKSIZE = 4096;

	/**
	 * start() is called from the constructor, so run may begin at once; every field run needs is
	 * assigned before that call.
	 */
	IMAP4Session(IMAP4Server s, Socket socketIn) throws IOException
	{
		server = s;
		socket = socketIn;

		InetAddress inetAdr = socket.getInetAddress();
		remoteName = (inetAdr != null ? inetAdr.toString() : "<unknown>");
		socket.setSoTimeout(TIMEOUT_PREAUTH);

		istream = socket.getInputStream();
		ostream = socket.getOutputStream();
		state = State.PREAUTH;
		curline = new IMAP4Line(this, istream, ostream);
		start();		
	}
	
	/**
	 * Each resource is released at most once and its field nulled, so a second call does nothing
	 * and run's finally can call it after partial setup. Close errors on socket and streams are
	 * ignored. The folder is closed before the session it came from.
	 */
	void close()
	{
		if (socket != null)
		{
			try { socket.close(); }
			catch (IOException dummy) {}
			socket = null;
		}
		if (lstream != null)
		{
			try { lstream.close(); }
			catch (IOException dummy) {}
			lstream = null;
		}
		if (folder != null)
		{
			folder.close();
			folder = null;
		}
		if (session != null)
		{
			session.close();
			session = null;
		}
		if (istream != null)
		{
			try { istream.close(); }
			catch (IOException dummy) {}
			istream = null;
		}
		if (ostream != null)
		{
			try { ostream.close(); }
			catch (IOException dummy) {}
			ostream = null;
		}
	}
	
	public void run()
	{
		// Starts from the server setting and is forced true on any unexpected error so the
		// transcript is kept for diagnosis.
		boolean keeplog = server.keeplog;
		try
		{
			log.info("start session for " + remoteName);
			if (server.logio)
			{
				logFile = LOG.getLogFile(IMAP4Server.APPNAME, ".txt");
				lstream = new FileOutputStream(logFile);
			}
			replyHello();
			commandLoop();
		}
		catch (IOException e)
		{
			// An IOException after LOGOUT is the client closing the connection and is not
			// reported; before that it is logged as an error and a BYE carrying the error text is
			// attempted.
			if (state != State.LOGOUT)
			{
				keeplog = true;
				logUnexpectedException(e);
				replyGoodBye(e.getMessage());
			}
		}
		catch  (Exception e) // should not happen
		{
			keeplog = true;
			logUnexpectedException(e);
		}
		finally
		{
			close();
			log.info("stopping session for " + remoteName);
			if (logFile != null)
			{
				if (keeplog)
				{
					log.info("transcript of session in " + logFile.getName());
				}
				else
				{
					logFile.delete();
				}
			}
		}
	}
	
	/**
	 * Returns only after LOGOUT; IOExceptions leave the loop and reach run. Per-command errors
	 * arrive as IMAP4Exception, whose getNo picks a tagged NO (command failed) or BAD (malformed,
	 * unknown or wrong state), after which the next line is read.
	 */
	private void commandLoop() throws IOException
	{
		while(true)
		{
			try
			{
				boolean isUID = false;
				curtag = null;
				curcmd = null;
				curline.nextLine();
				curtag = curline.getTag();
				curcmd = curline.getCommand();
				// UID is a prefix and the real command name follows it. For 'A1 UID FETCH 1:*
				// FLAGS', curcmd becomes FETCH and isUID true. Only STORE, FETCH, COPY and SEARCH
				// receive isUID; other commands ignore it.
				if (curcmd.equals("UID"))
				{
					isUID = true;
					curcmd = curline.getCommand();
				}
				
				if      (curcmd.equals("LOGOUT"))		{ procLOGOUT(); return; }
				else if (curcmd.equals("NOOP"))			procNOOP();
				else if (curcmd.equals("CAPABILITY"))	procCAPABILITY();
				else if (curcmd.equals("LOGIN"))		procLOGIN();
				else if (curcmd.equals("LIST"))			procLIST();
				else if (curcmd.equals("LSUB"))			procLSUB();
				else if (curcmd.equals("SUBSCRIBE"))	procSUBSCRIBE();
				else if (curcmd.equals("UNSUBSCRIBE"))	procUNSUBSCRIBE();
				else if (curcmd.equals("SELECT"))		procSELECT(IMAP4Folder.Mode.SELECT);
				else if (curcmd.equals("EXAMINE"))		procSELECT(IMAP4Folder.Mode.EXAMINE);
				else if (curcmd.equals("CREATE"))		procCREATE();
				else if (curcmd.equals("DELETE"))		procDELETE();
				else if (curcmd.equals("CHECK"))		procCHECK();
				else if (curcmd.equals("CLOSE"))		procCLOSE();
				else if (curcmd.equals("EXPUNGE"))		procEXPUNGE();
				else if (curcmd.equals("STORE"))		procSTORE(isUID);
				else if (curcmd.equals("FETCH"))		procFETCH(isUID);
				else if (curcmd.equals("STATUS"))		procSTATUS();
				else if (curcmd.equals("COPY"))			procCOPY(isUID);
				else if (curcmd.equals("SEARCH"))		procSEARCH(isUID);
				else if (curcmd.equals("APPEND"))		procAPPEND();
				else if (curcmd.equals("RENAME"))		procRENAME();
				else throw new IMAP4BadException("unknown command");
			}
			catch (IMAP4Exception e)
			{
				logDebugException(e);
				if (e.getNo())
				{
					replyNo(e.getPrefix(),e.getMessage());
				}
				else
				{
					replyBad(e.getPrefix(),e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Renames only within the same parent: both paths need the same number of '/' segments and
	 * equal leading segments, and then only the source folder's display name changes. 'Work/Old'
	 * to 'Work/New' sets PR_DISPLAY_NAME_W to 'New'; 'Work/Old' to 'Other/Old' or 'Old' to
	 * 'Work/Old' gets NO.
	 */
	private void procRENAME() throws IMAP4Exception, IOException
	{
		IMAPIFolder folder = null;
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String srcpath = curline.parsePathName();
		curline.parseSpace();
		String dstpath = curline.parsePathName();
		try
		{
			if (!isINBOX(srcpath))
			{
				String srcpaths[] = srcpath.split("/");
				String dstpaths[] = dstpath.split("/");
				// only change of last path element is allowed
				if (srcpaths.length != dstpaths.length) throw new IMAP4NoException("hierarchy rename not implemented");
				for (int i=0; i < srcpaths.length-1; ++i)
				{
					if (!srcpaths[i].equals(dstpaths[i])) throw new IMAP4NoException("hierarchy rename not implemented");
				}
				try
				{
					// No existence check on the new name is done here; an existing sibling shows
					// up as MAPI_E_COLLISION from the store and becomes 'destination path exists'.
					folder = getMAPIFolder(srcpath);
					SPropValue prop = new SPropValue();
					prop.ulPropTag = JUMAPI.PR_DISPLAY_NAME_W;
					prop.Value.lpszW = dstpaths[dstpaths.length-1];
					folder.HrSetOneProp(prop);
				}
				catch (MAPIException e)
				{
					if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
					{
						throw new IMAP4NoException("source path not found");
					}
					else if (e.hr == JUMAPI.MAPI_E_COLLISION)
					{
						throw new IMAP4NoException("destination path exists");
					}
					else
					{
						throw new IMAP4NoException(e);
					}
				}
			}
			else
			{
				// INBOX is matched case-insensitively, so 'inbox' also lands here.
				renameInbox(dstpath);
			}
			replyCompleted();
		}
		finally
		{
			if (folder != null)
			{
				folder.close();
			}
		}
	}

	private void renameInbox(String dstpath) throws IMAP4Exception
	{
		throw new IMAP4NoException("INBOX rename not implemented");
	}

	/**
	 * Limits reads to exactly size bytes of the socket stream, so MimeMessage parses only the
	 * literal announced as {size} and the following CRLF stays for curline. After size bytes, read
	 * returns -1. Only single-byte read is overridden, so bulk reads use InputStream's default
	 * loop over read(). InputStream's default close does nothing, so closing this wrapper leaves
	 * the socket stream open.
	 */
	class SizedInputStream extends InputStream
	{
		InputStream istream;
		int size;
		int len = 0;

		SizedInputStream(InputStream istreamIn,int sizeIn)
		{
			istream = istreamIn;
			size = sizeIn;
		}

		public int read() throws IOException
		{
			if (len == size) return -1;
			len++;
			return istream.read();
		}
	}

	/**
	 * Handles APPEND path [(flags)] ["date"] {size}: sends a continuation, reads exactly size
	 * bytes as a MIME message, consumes the CRLF ending the command, then creates a MAPI message
	 * in the target folder, converts the MIME content into it, sets creation time and flags and
	 * saves. For 'A3 APPEND Drafts (\Draft) {310}', flags holds FLAG_DRAFT, date stays null and
	 * size is 310.
	 */
	private void procAPPEND() throws IMAP4Exception, IOException
	{
		IMessage mapimsg = null;
		MimeMessage mimemsg = null;
		IMAPIFolder folder = null;
		int flags = 0;
		Date date = null;
		InputStream istream = null;

		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String path = curline.parsePathName();
		curline.parseSpace();
		// Flag set and date are optional and are detected by peeking at their first character
		// before parsing.
		if (curline.charAtCurPos() == '(')
		{
			flags = IMAP4Message.parseFlagSet(curline);
			curline.parseSpace();
		}
		if (curline.charAtCurPos() == '"')
		{
			date = IMAP4Utils.string2Date(curline.getaString());
			curline.parseSpace();
		}
		if (curline.isAtCurPos('{'))
		{
			String num = "";
			char c;
			// Collects decimal digits up to the closing brace; '{1234}' gives num '1234'. A digit
			// string too large for int, such as '{99999999999}', fails parseInt and is answered
			// BAD.
			while ((c = curline.charAtCurPos()) >= '0' && c <= '9')
			{
				curline.nextChar();
				num += c;
			}
			if (c != '}') throw new IMAP4BadException("} expected");
			else curline.nextChar();
			if (num.length() == 0) throw new IMAP4BadException("number expected");

			int size;
			try { size = Integer.parseInt(num); }
			catch (NumberFormatException e) { throw new IMAP4BadException("number out of range"); }
			// The client sends the literal only after this continuation line, so it must go out
			// before reading.
			write("+ send data");
			writeln();

			try
			{
				istream =  new SizedInputStream(this.istream,size);
				mimemsg = new MimeMessage(MIMECVT.getJavaMailSession(),istream);
				curline.nextLine(); // the CRLF that ends the command after the literal
				// The MIME message is read completely before the folder is looked up, so the
				// literal is drained from the socket even when the path turns out not to exist.
				folder = getMAPIFolder(path);
				mapimsg = folder.CreateMessage(null,0);
				new Cvt2MAPI(mimemsg,mapimsg).getMessage();
	
				if (date != null)
				{
					SPropValue prop = new SPropValue();
					prop.ulPropTag = JUMAPI.PR_CREATION_TIME;
					prop.Value.ft = new FILETIME(date);
					mapimsg.HrSetOneProp(prop);
				}
				setMessageFlagsAndSave(mapimsg,flags);
			}
			catch (MAPIException e)
			{
				if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
				{
					// The TRYCREATE prefix tells the client the folder may be created and the
					// APPEND retried.
					throw new IMAP4NoException("[TRYCREATE]","path not found");
				}
				else
				{
					e.printStackTrace();
					throw new IMAP4NoException(e);
				}
			}
			catch (MessagingException e)
			{
				throw new IMAP4NoException(e);
			}
			finally
			{
				if (istream != null) istream.close();
				if (mapimsg != null) mapimsg.close();
				if (folder != null) folder.close();
			}
		}
		else
		{
			throw new IMAP4BadException("{ expected");
		}		
		replyCompleted();
	}

	/**
	 * Message-level commands are handed to the selected IMAP4Folder, which parses the rest of the
	 * line and writes untagged results; here only the state is checked and the tagged OK sent.
	 */
	private void procSEARCH(boolean isUID) throws IMAP4Exception, IOException
	{
		if (state != State.SELECTED) throw new IMAP4BadException("bad state");
		folder.procSEARCH(isUID);
		replyCompleted();
	}

	private void procCOPY(boolean isUID) throws IMAP4Exception, IOException
	{
		if (state != State.SELECTED) throw new IMAP4BadException("bad state");
		folder.procCOPY(isUID);
		replyCompleted();
	}

	/**
	 * Opens a temporary IMAP4Folder in STATUS mode, separate from the selected folder, and always
	 * closes it; a missing path becomes NO 'path not found'.
	 */
	private void procSTATUS() throws IMAP4Exception, IOException
	{
		IMAP4Folder folder = null;
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String path = curline.parsePathName();
		try
		{
			folder = new IMAP4Folder(this, path, IMAP4Folder.Mode.STATUS);
			folder.procSTATUS();
		}
		catch (MAPIException e)
		{
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
			{
				throw new IMAP4NoException("path not found");
			}
			else
			{
				throw new IMAP4NoException(e);
			}
		}
		finally
		{
			if (folder != null) folder.close();
		}
		replyCompleted();
	}

	private void procFETCH(boolean isUID) throws IMAP4Exception, IOException
	{
		if (state != State.SELECTED) throw new IMAP4BadException("bad state");
		folder.procFETCH(isUID);
		replyCompleted();
	}

	private void procSTORE(boolean isUID) throws IMAP4Exception, IOException
	{
		if (state != State.SELECTED) throw new IMAP4BadException("bad state");
		folder.procSTORE(isUID);
		replyCompleted();
	}

	private void procEXPUNGE() throws IMAP4Exception, IOException
	{
		if (state != State.SELECTED) throw new IMAP4BadException("bad state");
		folder.procEXPUNGE(false);
		replyCompleted();
	}

	/**
	 * The folder's own CLOSE handling runs before its handle is released, and state drops back to
	 * AUTHENTICATED so replyCompleted no longer consults the folder.
	 */
	private void procCLOSE() throws IMAP4Exception, IOException
	{
		if (state != State.SELECTED) throw new IMAP4BadException("bad state");
		folder.procCLOSE();
		folder.close();
		folder = null;
		state = State.AUTHENTICATED;
		replyCompleted();
	}

	/**
	 * Only the state check and OK; in SELECTED state replyCompleted still lets the folder report
	 * EXISTS.
	 */
	private void procCHECK() throws IMAP4Exception, IOException
	{
		if (state != State.SELECTED) throw new IMAP4BadException("bad state");
		replyCompleted();
	}

	/**
	 * Walks the path one '/' segment at a time from the store's IPM subtree, opening each existing
	 * child by name and creating a generic folder for any segment not found, so missing parents
	 * are created too. With 'A' existing and 'A/B/C' requested, A is opened, B is created under
	 * it, then C under the new B. NO 'folder exists' is given only when the last segment already
	 * exists.
	 */
	private void procCREATE() throws IMAP4Exception, IOException
	{
		IMAPIFolder pfolder = null;
		IMAPITableReader tbl = null;
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String path = curline.parsePathName();
		if (isINBOX(path) || isPublicRoot(path)) throw new IMAP4NoException("the special folder exists");
		try
		{
			IMsgStore store = getMAPIStore(path);
			// The store is chosen from the full path first, then the prefix is stripped:
			// 'Public/Team' opens the public store and walks 'Team'.
			if (isPublicPath(path)) path = stripPublicRoot(path);
			SPropValue prp = store.HrGetOneProp(JUMAPI.PR_IPM_SUBTREE_ENTRYID);
			byte[] ipmroot = prp.Value.bin.lpb;
			pfolder = (IMAPIFolder)store.OpenEntry(ipmroot,null,JUMAPI.MAPI_MODIFY).lpUnk;
			int idx;
			boolean first,found;
			do
			{
				try
				{
					first = true;
					found = false;
					int idx_name = -1;
					int idx_eid = -1;
					idx = path.indexOf('/');
					String name;
					if (idx >= 0)
					{
						name = path.substring(0,idx);
						path = path.substring(idx+1);
					}
					else
					{
						name = path;
					}
					// empty path element: invalid parameter
					if (name.length() == 0) throw new MAPIException(JUMAPI.MAPI_E_INVALID_PARAMETER);
					tbl = pfolder.GetHierarchyTable(JUMAPI.MAPI_UNICODE);
					while (!found)
					{
						// Rows come ten at a time; an empty batch means no child has this name, so
						// it is created and becomes the parent for the next segment.
						SRowSet rows = tbl.GetRows(10);
						if (rows.aRow.length == 0) // end of table reached
						{
							IMAPIFolder nfolder = pfolder.CreateFolder(JUMAPI.FOLDER_GENERIC,name,null,null,JUMAPI.MAPI_UNICODE);
							pfolder.close();
							pfolder = nfolder;
							break;
						}
						for (int i=0; i < rows.aRow.length; ++i)
						{
							SPropValue[] prps = rows.aRow[i].lpProps;
							// Column positions are taken once from the first row and reused for
							// all later rows of the table.
							if (first)
							{
								first = false;
								idx_name = SPropValue.getArrayIndex(prps,JUMAPI.PR_DISPLAY_NAME);
								idx_eid = SPropValue.getArrayIndex(prps,JUMAPI.PR_ENTRYID);
							}
							SPropValue propname = SPropValue.getArrayProp(prps,idx_name);
							SPropValue propeid = SPropValue.getArrayProp(prps,idx_eid);
							// Matching is case-sensitive and goes through folderName, so the
							// receive folder matches only the name INBOX.
							if (name.equals(folderName(propeid,propname)))
							{
								IMAPIFolder nfolder = (IMAPIFolder)pfolder.OpenEntry(propeid.Value.bin.lpb,null,JUMAPI.MAPI_MODIFY).lpUnk;
								pfolder.close();
								pfolder = nfolder;
								found = true;
								break;
							}
						}
					}
					if (idx < 0 && found)
					{
						throw new IMAP4NoException("folder exists");
					}
				}
				finally
				{
					// The hierarchy table belongs to the parent of this segment and is closed
					// before moving to the next one.
					if (tbl != null)
					{
						tbl.close();
						tbl = null;
					}
				}
			}
			while (idx >= 0);
		}
		catch (MAPIException e)
		{
			throw new IMAP4NoException(e);
		}
		finally
		{
			if (pfolder != null) pfolder.close();
		}
		replyCompleted();
	}

	/**
	 * Refuses special folders and folders with subfolders, then deletes by reopening the parent
	 * through PR_PARENT_ENTRYID and calling DeleteFolder with the folder's own entry ID. props
	 * follow the order of tags: 0 parent entry ID, 1 subfolder flag, 2 entry ID.
	 */
	private void procDELETE() throws IMAP4Exception, IOException
	{
		IMAPIFolder folder = null;
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String path = curline.parsePathName();
		try
		{
			int[] tags = new int[] {JUMAPI.PR_PARENT_ENTRYID, JUMAPI.PR_SUBFOLDERS, JUMAPI.PR_ENTRYID};
			if (isSpecialFolder(path)) throw new IMAP4NoException("can not delete special folder");
			folder = getMAPIFolder(path);
			SPropValue[] props = folder.GetProps(new SPropTagArray(tags),JUMAPI.MAPI_UNICODE);
			if (props[1].Value.b != 0) throw new IMAP4NoException("folder has subfolders");
			IMsgStore store = getMAPIStore(path);
			// The child handle is released before the parent is opened to delete it.
			folder.close(); folder = null;
			folder = (IMAPIFolder)store.OpenEntry(props[0].Value.bin.lpb,null,JUMAPI.MAPI_MODIFY).lpUnk;
			folder.DeleteFolder(props[2].Value.bin.lpb,null,0);
		}
		catch (MAPIException e)
		{
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
			{
				throw new IMAP4NoException("path not found");
			}
			else
			{
				throw new IMAP4NoException(e);
			}
		}
		finally
		{
			if (folder != null) folder.close();
		}
		replyCompleted();
	}

	/**
	 * True for the public root, the receive folder (compared with inboxeid) and the store's
	 * outbox, sent-items and wastebasket folders. A path that does not exist is reported as not
	 * special, so the caller's own lookup can answer 'path not found'.
	 */
	private boolean isSpecialFolder(String path) throws MAPIException
	{
		IMAPIFolder folder = null;
		int[] tags = new int[] { 
			JUMAPI.PR_IPM_OUTBOX_ENTRYID, JUMAPI.PR_IPM_SENTMAIL_ENTRYID, JUMAPI.PR_IPM_WASTEBASKET_ENTRYID
		};
		try
		{
			if (isPublicRoot(path)) return true;
			try
			{
				folder = getMAPIFolder(path);
			}
			catch (MAPIException e)
			{
				if (e.hr == JUMAPI.MAPI_E_NOT_FOUND) return false;
				throw e;
			}
			byte[] eid = folder.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb;
			if (Arrays.equals(eid,inboxeid)) return true;
			IMsgStore store = getMAPIStore(path);
			SPropValue props[] = store.GetProps(new SPropTagArray(tags),JUMAPI.MAPI_UNICODE);
			for (int i=0; i < props.length; ++i)
			{
				if (Arrays.equals(eid,props[i].Value.bin.lpb)) return true;
			}
		}
		finally
		{
			if (folder != null) folder.close();
		}
		return false;
	}

	/**
	 * Opens the new IMAP4Folder before closing the old one, so a failed SELECT leaves the earlier
	 * selection and state untouched. The final OK goes through folder.replyCompleted with the tag
	 * instead of replyCompleted.
	 */
	private void procSELECT(IMAP4Folder.Mode mode) throws IMAP4Exception, IOException
	{
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String path = curline.parsePathName();
		try
		{
			IMAP4Folder nfolder = new IMAP4Folder(this, path, mode);
			if (folder != null)
			{
				folder.close();
				folder = null;
			}
			folder = nfolder;
			state = State.SELECTED;
			folder.replyInfo();
		}
		catch (MAPIException e)
		{
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
			{
				throw new IMAP4NoException("path not found");
			}
			else
			{
				throw new IMAP4NoException(e);
			}
		}
		folder.replyCompleted(curtag);
	}

	/**
	 * Answers from the stored subscription list, not the folder tree: both arguments are joined,
	 * converted from modified UTF-7 to a path and then to a regex, and each subscribed path
	 * matching it is written with empty attributes.
	 */
	private void procLSUB() throws IMAP4Exception, IOException
	{
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String name = curline.getlString();
		if (name == null) throw new IMAP4BadException("STRING name expected");
		curline.parseSpace();
		String refname = curline.getlString();
		if (refname == null) throw new IMAP4BadException("STRING refname expected");
		String matchstr = IMAP4Utils.utf7m_2_path(name+refname);
		matchstr = IMAP4Utils.imap_2_regex(matchstr);

		String[] subs = getSubscribtions();
		for (int i = 0; i < subs.length; ++i)
		{
			if (subs[i].matches(matchstr))
			{
				write("* LSUB () \"/\" ");
				write(IMAP4Utils.ucs16_2_utf7m(subs[i]));
				writeln();
			}
		}
		replyCompleted();
	}

	/**
	 * Looks up the two string-named properties in PSETID_IMAP4 on the private store, creating them
	 * with MAPI_CREATE when absent, and ORs a type into each returned ID: multi-valued Unicode for
	 * subscriptions, boolean for the deleted mark. Must run after logon and before any
	 * subscription or flag access.
	 */
	private void getNamedProperties() throws MAPIException
	{
		MAPINAMEID[] names = new MAPINAMEID[2];
		names[0] = new MAPINAMEID();
		names[0].lpguid = PSETID_IMAP4;
		names[0].ulKind = JUMAPI.MNID_STRING;
		names[0].Kind.lpwstrName = "IMAP4Subscribtions";
		names[1] = new MAPINAMEID();
		names[1].lpguid = PSETID_IMAP4;
		names[1].ulKind = JUMAPI.MNID_STRING;
		names[1].Kind.lpwstrName = "IMAP4Deleted";
		SPropTagArray tags = session.GetPrivateStore().GetIDsFromNames(names,JUMAPI.MAPI_CREATE);
		PR_IMAP4_SUBSCRIPTIONS = tags.aulPropTag[0] | JUMAPI.PT_MV_UNICODE;
		PR_IMAP4_DELETED = tags.aulPropTag[1] | JUMAPI.PT_BOOLEAN;
	}

	/**
	 * A missing property means nothing is subscribed yet and yields an empty array; other MAPI
	 * errors become NO.
	 */
	private String[] getSubscribtions() throws IMAP4Exception
	{
		SPropValue prop;
		String[] ret;
		try
		{
			prop = session.GetPrivateStore().HrGetOneProp(PR_IMAP4_SUBSCRIPTIONS);
			ret = prop.Value.MVszW;
		}
		catch (MAPIException e)
		{
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
			{
				ret = new String[0];
			}
			else
			{
				throw new IMAP4NoException(e);
			}
		}
		return ret;
	}

	/**
	 * An empty list deletes the property instead of storing a zero-length value, so
	 * getSubscribtions then sees NOT_FOUND and returns an empty array again.
	 */
	private void putSubscribtions(String[] subs) throws IMAP4Exception
	{
		SPropValue prop = new SPropValue();
		try
		{
			if (subs.length > 0)
			{
				prop.ulPropTag = PR_IMAP4_SUBSCRIPTIONS;
				prop.Value.MVszW = subs;
				session.GetPrivateStore().HrSetOneProp(prop);
			}
			else
			{
				session.GetPrivateStore().HrDeleteOneProp(PR_IMAP4_SUBSCRIPTIONS);
			}
		}
		catch (MAPIException e)
		{
			throw new IMAP4NoException(e);
		}
	}
	
	private boolean isSubscribed(String name, String[] subs)
	{
		for (int i = 0; i < subs.length; ++i)
		{
			if (subs[i].equals(name)) return true;
		}
		return false;
	}

	/**
	 * Appends the name only when it is not already listed, so repeated SUBSCRIBE keeps one entry;
	 * the folder's existence is not checked.
	 */
	private void procSUBSCRIBE() throws IMAP4Exception, IOException
	{
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String[] subs = getSubscribtions();
		String name = curline.parsePathName();
		if (!isSubscribed(name,subs))
		{
			String[] nsubs = new String[subs.length+1];
			System.arraycopy(subs,0,nsubs,0,subs.length);
			nsubs[subs.length] = name;
			putSubscribtions(nsubs);
		}
		replyCompleted();
	}

	/**
	 * Builds a list one entry shorter, copying every entry that differs from name; unsubscribing a
	 * name that is not listed changes nothing and still answers OK.
	 */
	private void procUNSUBSCRIBE() throws IMAP4Exception, IOException
	{
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String[] subs = getSubscribtions();
		String name = curline.parsePathName();
		if (isSubscribed(name,subs))
		{
			String[] nsubs = new String[subs.length-1];
			int io = 0;
			for (int ii = 0; ii < subs.length; ++ii)
			{
				if (!subs[ii].equals(name))
				{
					nsubs[io++] = subs[ii];
				}
			}
			putSubscribtions(nsubs);
		}
		replyCompleted();
	}

	/**
	 * Allowed only before authentication. Credentials are decoded as UTF-8, and MAPI_E_NO_ACCESS
	 * on logon becomes NO 'Invalid credentials'. After logon the receive folder entry ID and named
	 * property tags are fetched; if that fails the session is dropped and state stays PREAUTH.
	 */
	private void procLOGIN() throws IMAP4Exception, IOException
	{
		if (state != State.PREAUTH) throw new IMAP4BadException("bad state");
		String user = curline.getaString("utf-8");
		if (user == null) throw new IMAP4BadException("STRING user expected");
		curline.parseSpace();
		String pass = curline.getaString("utf-8");
		if (pass == null) throw new IMAP4BadException("STRING password expected");
		if (session != null)
		{
			session.close();
		}
		session = new MAPISession();
		try
		{
			session.Logon(COMMON.getHost(),user,pass);
		}
		catch (MAPIException e)
		{
			if (e.hr == JUMAPI.MAPI_E_NO_ACCESS)
			{
				throw new IMAP4NoException("Invalid credentials");
			}
			else
			{
				throw new IMAP4NoException(e);
			}
		}
		try
		{
			inboxeid = session.GetPrivateStore().GetReceiveFolder(null,JUMAPI.MAPI_UNICODE).lpEntryID;
			getNamedProperties();
		}
		catch (MAPIException e)
		{
			session.close();
			session = null;
			throw new IMAP4NoException(e);
		}

		state = State.AUTHENTICATED;
		replyCompleted();
		// The longer timeout applies only after the OK reply has been written.
		socket.setSoTimeout(TIMEOUT_NORMAL);
	}

	private void procCAPABILITY() throws IOException
	{
		write("* CAPABILITY IMAP4rev1");
		writeln();
		replyCompleted();
	}

	private void procNOOP() throws IOException
	{
		replyCompleted();
	}

	/**
	 * State turns to LOGOUT before writing, so an IOException from the client hanging up is
	 * treated as normal in run. The untagged BYE comes before the tagged OK, then commandLoop
	 * returns.
	 */
	private void procLOGOUT() throws IOException
	{
		state = State.LOGOUT;
		write("* BYE ");
		write(product);
		write(" signing off");
		writeln();
		replyCompleted();
	}
	
	/**
	 * An empty second argument is answered with a single \Noselect entry carrying the '/'
	 * delimiter and an empty name. Otherwise the private store is walked under an empty prefix and
	 * the public store under 'Public', matching every path against one regex.
	 */
	private void procLIST() throws IMAP4Exception, IOException
	{
		if (state != State.AUTHENTICATED && state != State.SELECTED) throw new IMAP4BadException("bad state");
		String name = curline.getlString();
		if (name == null) throw new IMAP4BadException("STRING name expected");
		curline.parseSpace();
		String refname = curline.getlString();
		if (refname == null) throw new IMAP4BadException("STRING refname expected");

		if (refname.length() == 0)
		{
			write("* LIST (\\Noselect) \"/\" \"\"");
			writeln();
		}
		else
		{
			String matchstr = IMAP4Utils.utf7m_2_path(name+refname);
			matchstr = IMAP4Utils.imap_2_regex(matchstr);
	
			try
			{
				procLISTWalkStore(session.GetPrivateStore(),"",matchstr,true);
				procLISTWalkStore(session.GetPublicStore(),publicname,matchstr,false);
			}
			catch (MAPIException e)
			{
				throw new IMAP4NoException(e);
			}
		}
		replyCompleted();
	}

	/**
	 * Starts the walk at the store's IPM subtree and always closes that root handle.
	 */
	private void procLISTWalkStore(IMsgStore store,String pathstr,String matchstr,boolean isNotSelectable) throws MAPIException, IOException
	{
		IMAPIFolder folder = null;
		try
		{
			SPropValue propeid = store.HrGetOneProp(JUMAPI.PR_IPM_SUBTREE_ENTRYID);
			folder = (IMAPIFolder)store.OpenEntry(propeid.Value.bin.lpb,null,JUMAPI.MAPI_UNICODE).lpUnk;
			procLISTWalkFolder(folder,pathstr,matchstr,isNotSelectable);
		}
		finally
		{
			if (folder != null) folder.close();
		}
	}

	/**
	 * Depth first: writes this folder if its path matches, with \HasChildren or \HasNoChildren
	 * from PR_SUBFOLDERS, then recurses into each child with the path extended by '/' and the
	 * child's name. Under Public, a child 'Team' with subfolder 'Docs' gives 'Public',
	 * 'Public/Team' and 'Public/Team/Docs'. MAPI_E_NO_ACCESS stops listing this folder's remaining
	 * children without an error reply.
	 */
	private void procLISTWalkFolder(IMAPIFolder folder,String pathstr,String matchstr,boolean isNotSelectable) throws MAPIException, IOException
	{
		String attributes = "(";
		if (isNotSelectable)
		{
			// A space goes in only after an earlier attribute, giving forms like '(\Noselect
			// \HasChildren)'.
			if (attributes.length() > 1) attributes += ' ';
			attributes += "\\Noselect";
		}
		boolean hasSubfolder = folder.HrGetOneProp(JUMAPI.PR_SUBFOLDERS).Value.b != 0;
		if (hasSubfolder)
		{
			if (attributes.length() > 1) attributes += ' ';
			attributes += "\\HasChildren";
		}
		else
		{
			if (attributes.length() > 1) attributes += ' ';
			attributes += "\\HasNoChildren";
		}
		attributes += ')';
		procLISTMatch(attributes,pathstr,matchstr);
		if (hasSubfolder)
		{
			IMAPITableReader tbl = null;
			try
			{
				boolean first = true;
				int idx_eid = -1;
				int idx_name = -1;

				tbl = folder.GetHierarchyTable(JUMAPI.MAPI_UNICODE);
				while (true)
				{
					SRowSet rows = tbl.GetRows(10);
					if (rows.aRow.length == 0) break;
					for (int i=0; i < rows.aRow.length; ++i)
					{
						SPropValue[] prps = rows.aRow[i].lpProps;
						IMAPIFolder fld = null;
						if (first)
						{
							first = false;
							idx_eid = SPropValue.getArrayIndex(prps,JUMAPI.PR_ENTRYID);
							idx_name = SPropValue.getArrayIndex(prps,JUMAPI.PR_DISPLAY_NAME_W);
						}
						SPropValue propeid = SPropValue.getArrayProp(prps,idx_eid);
						SPropValue propname = SPropValue.getArrayProp(prps,idx_name);
						String newname = (pathstr.length()>0 ? pathstr + "/" : pathstr);
						newname += folderName(propeid,propname);
						try
						{
							fld = (IMAPIFolder)folder.OpenEntry(propeid.Value.bin.lpb,null,JUMAPI.MAPI_UNICODE).lpUnk;
							procLISTWalkFolder(fld,newname,matchstr,false);
						}
						finally
						{
							if (fld != null) fld.close();
						}
					}
				}
			}
			catch (MAPIException e)
			{
				if (e.hr != JUMAPI.MAPI_E_NO_ACCESS) throw e;
			}
			finally
			{
				if (tbl != null) tbl.close();
			}
		}
	}

	/**
	 * The empty path of the private subtree root is never written; names are sent in modified
	 * UTF-7 because write encodes as US-ASCII.
	 */
	private void procLISTMatch(String attributes, String pathstr, String matchstr) throws IOException
	{
		if (pathstr.length() == 0) return;
		if (pathstr.matches(matchstr))
		{
			write("* LIST ");
			write(attributes);
			write(" \"/\" ");
			write(IMAP4Utils.ucs16_2_utf7m(pathstr));
			writeln();
		}
	}

	private boolean isINBOX(String path)
	{
		return path.equalsIgnoreCase("INBOX");
	}

	private boolean isPublicRoot(String path)
	{
		return path.equals(publicname);
	}

	private boolean isPublicPath(String path)
	{
		if (isPublicRoot(path) || path.startsWith(publicname+"/")) return true;
		return false;
	}

	/**
	 * Meant for public paths only: 'Public/A/B' gives 'A/B' and 'Public' gives the empty string.
	 */
	private String stripPublicRoot(String path)
	{
		return (path.indexOf('/') != -1 ? path.substring(publicname.length()+1) : "");
	}

	private IMsgStore getMAPIStore(String path) throws MAPIException
	{
		return isPublicPath(path)
			? session.GetPublicStore()
			: session.GetPrivateStore();
	}

	/**
	 * Picks the store from the path prefix, strips 'Public' for the public store and resolves the
	 * rest; the caller must close the returned folder.
	 */
	IMAPIFolder getMAPIFolder(String path) throws MAPIException
	{
		IMsgStore store; boolean isPublic;
		if (isPublicPath(path))
		{
			store = session.GetPublicStore();
			path = stripPublicRoot(path);
			isPublic = true;
		}
		else
		{
			store = session.GetPrivateStore();
			isPublic = false;
		}
		return getMAPIFolder(store,path,isPublic);
	}

	/**
	 * Resolves a '/'-separated path segment by segment from the IPM subtree, matching each segment
	 * against child display names (INBOX for the receive folder) and replacing the parent handle
	 * with the child's. A missing segment throws MAPI_E_NOT_FOUND. For the public store an empty
	 * path returns the subtree root itself.
	 */
	IMAPIFolder getMAPIFolder(IMsgStore store,String path, boolean isPublic) throws MAPIException
	{
		boolean first,found = false;

		byte[] ipmeid = store.HrGetOneProp(JUMAPI.PR_IPM_SUBTREE_ENTRYID).Value.bin.lpb;
		IMAPIFolder pfolder = (IMAPIFolder)store.OpenEntry(ipmeid,null,JUMAPI.MAPI_BEST_ACCESS).lpUnk;
		
		if (isPublic && path.length() == 0) return pfolder;
		
		int idx;
		do
		{
			IMAPITableReader tbl = null;
			int idx_name,idx_eid;
			first = true; idx_name = idx_eid = -1;
			idx = path.indexOf('/');
			String name; 
			if (idx >= 0)
			{
				name = path.substring(0,idx);
				path = path.substring(idx+1);
			}
			else
			{
				name = path;
			}
			try
			{
				found = false;
				tbl = pfolder.GetHierarchyTable(JUMAPI.MAPI_UNICODE);
				while (!found)
				{
					SRowSet rows = tbl.GetRows(10);
					if (rows.aRow.length == 0) throw new MAPIException(JUMAPI.MAPI_E_NOT_FOUND);
					for (int i=0; i < rows.aRow.length; ++i)
					{
						SPropValue[] prps = rows.aRow[i].lpProps;
						if (first)
						{
							first = false;
							idx_name = SPropValue.getArrayIndex(prps,JUMAPI.PR_DISPLAY_NAME);
							idx_eid = SPropValue.getArrayIndex(prps,JUMAPI.PR_ENTRYID);
						}
						SPropValue propname = SPropValue.getArrayProp(prps,idx_name);
						SPropValue propeid = SPropValue.getArrayProp(prps,idx_eid);
						if (name.equals(folderName(propeid,propname)))
						{
							IMAPIFolder nfolder = (IMAPIFolder)pfolder.OpenEntry(propeid.Value.bin.lpb,null,JUMAPI.MAPI_BEST_ACCESS).lpUnk;
							pfolder.close();
							pfolder = nfolder;
							found = true;
							break;
						}
					}
				}
			}
			finally
			{
				if (tbl != null)
				{
					tbl.close();
					tbl = null;
				}
				// On a missing segment or any error the current handle is closed before the
				// exception leaves, so no folder handle is left open.
				if (!found && pfolder != null)
				{
					pfolder.close();
					pfolder = null;
				}
			}
		}
		while (idx >= 0);
		return pfolder;
	}
	
	/**
	 * Maps IMAP flag bits onto MAPI properties: Answered sets PR_ICON_INDEX to 261, otherwise -1;
	 * Flagged gives high importance; Draft sets MSGFLAG_UNSENT and keeps the other message flag
	 * bits; Deleted sets the named boolean. With only SEEN and FLAGGED: importance high, unsent
	 * cleared, deleted 0, read flag set. Saving with KEEP_OPEN_READWRITE keeps the message usable
	 * for the SetReadFlag call that follows.
	 */
	void setMessageFlagsAndSave(IMessage msg, int flags) throws MAPIException
	{
		SPropValue props[] = new SPropValue[4];

		// The current flags are read first so only the unsent bit is changed and all other bits
		// are written back unchanged.
		int msgflags = msg.HrGetOneProp(JUMAPI.PR_MESSAGE_FLAGS).Value.l;
		for (int i=0; i < props.length; ++i)
		{
			props[i] = new SPropValue();
		}
		
		// the flag bits are those returned by IMAP4Message.parseFlagSet
		props[0].ulPropTag = OUTLOOK.PR_ICON_INDEX;
		props[0].Value.l  =
			(flags & IMAP4Message.FLAG_ANSWERED) !=0 ?
				261 : -1;

		props[1].ulPropTag = JUMAPI.PR_IMPORTANCE;
		props[1].Value.l  =
			(flags & IMAP4Message.FLAG_FLAGGED) != 0 ?
				JUMAPI.IMPORTANCE_HIGH : JUMAPI.IMPORTANCE_NORMAL;

		props[2].ulPropTag = JUMAPI.PR_MESSAGE_FLAGS;
		if ((flags & IMAP4Message.FLAG_DRAFT) != 0)
		{
			props[2].Value.l = msgflags | JUMAPI.MSGFLAG_UNSENT;
		}
		else
		{
			props[2].Value.l = msgflags & ~JUMAPI.MSGFLAG_UNSENT;
		}

		props[3].ulPropTag = PR_IMAP4_DELETED;
		if ((flags & IMAP4Message.FLAG_DELETED) != 0)
		{
			props[3].Value.b = 1;
		}
		else
		{
			props[3].Value.b = 0;
		}
		msg.SetProps(props);
		msg.SaveChanges(JUMAPI.KEEP_OPEN_READWRITE);

		if ((flags & IMAP4Message.FLAG_SEEN) != 0)
		{
			msg.SetReadFlag(0);
		}
		else
		{
			msg.SetReadFlag(JUMAPI.CLEAR_READ_FLAG);
		}
	}

	/**
	 * The receive folder is always named INBOX regardless of its display name; any other folder
	 * uses its Unicode display name.
	 */
	private String folderName(SPropValue propeid,SPropValue name)
	{
		if (IMAP4Utils.eidequals(propeid.Value.bin.lpb,inboxeid)) return "INBOX";
		return name.Value.lpszW;
	}
	
	private void replyOk(String msg) throws IOException
	{
		write(curtag);
		write(" OK ");
		write(msg);
		writeln();
	}
	
	/**
	 * In SELECTED state the folder's replyExists output is written before the tagged OK of every
	 * command.
	 */
	private void replyCompleted() throws IOException
	{
		if (state == State.SELECTED) folder.replyExists();
		replyOk(curcmd + " completed.");
	}
	
	/**
	 * Produces lines such as 'A5 NO [TRYCREATE] APPEND: path not found'; '*' replaces the tag when
	 * none was read.
	 */
	private void reply(String what,String prefix,String msg) throws IOException
	{
		if (!hasNewline) writeln();
		write(curtag == null ? "*" : curtag);
		write(" ");
		write(what);
		write(" ");
		if (prefix != null)
		{
			write(prefix);
			write(" ");
		}
		if (curcmd != null)
		{
			write(curcmd);
			write(": ");
		}
		write(msg);
		writeln();
	}

	private void replyBad(String prefix,String msg) throws IOException
	{
		reply("BAD",prefix,msg);
	}

	private void replyNo(String prefix,String msg) throws IOException
	{
		reply("NO",prefix,msg);
	}
	
	/**
	 * Untagged greeting sent once before the first command is read.
	 */
	private void replyHello() throws IOException
	{
		write("* OK ");
		write(product);
		write(" (");
		write(socket.getLocalAddress().getCanonicalHostName());
		write(") ");
		write("ready.");
		writeln();
	}
	
	/**
	 * Write errors are swallowed because this runs when the connection is already failing, and run
	 * must still reach close.
	 */
	private void replyGoodBye(String msg)
	{
		try
		{
			write("* BYE ");
			write(product);
			write(" closing connection");
			if (msg != null)
			{
				write(": ");
				write(msg);
			}
			writeln();
		}
		catch (IOException e) // just discard
		{
		}
	}
	
	/**
	 * Copies a single byte to the transcript when one is open; with no transcript it does nothing.
	 */
	void log(int b) throws IOException
	{
		if (lstream != null) lstream.write(b);
	}

	void logDebugException(Exception e)
	{
		log.debug("handling exception",e);
		if (curline != null) curline.debugOut(log);
	}

	void logUnexpectedException(Exception e)
	{
		log.error("unexpected exception",e);
		if (curline != null) curline.debugOut(log);
	}

	void log(byte[] bytes,int len) throws IOException
	{
		if (lstream != null) lstream.write(bytes,0,len);
	}

	/**
	 * Every outgoing byte is copied to the transcript before going to the socket, and hasNewline
	 * is cleared until writeln runs.
	 */
	void write(byte[] bytes,int len) throws IOException
	{
		log(bytes,len);
		ostream.write(bytes,0,len);
		hasNewline = false;
	}
	
	/**
	 * Characters outside US-ASCII are replaced during encoding, so text that may hold them must be
	 * converted before it gets here.
	 */
	void write(String str) throws IOException
	{
		byte[] bytes = str.getBytes("us-ascii");
		write(bytes,bytes.length);
	}
	
	/**
	 * Writes CRLF and only then marks the line as ended, since write itself clears hasNewline.
	 */
	void writeln() throws IOException
	{
		write("\r\n");
		hasNewline = true;
	}
}
