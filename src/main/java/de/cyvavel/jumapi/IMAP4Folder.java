/*
 * Exposes one folder of a MAPI message store to an IMAP4 client. The constructor opens the MAPI
 * folder and its contents table, sorted by the IMAP4 UID property, and builds the UID-ordered msgs
 * array; IMAP sequence numbers are 1-based positions in that array. The proc* methods parse the
 * rest of the session's current command line (curline) and write untagged replies back through the
 * session. In SELECT mode, an advise sink queues row-added and row-deleted notifications, which
 * are applied to msgs under lockdata once the initial load has finished. Each 64-bit UID value
 * carries a validity epoch in its high 32 bits and the IMAP UID in its low 32 bits. close()
 * releases the table, the folder and every message, and must be the last call.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

class IMAP4Folder {

	// cache for last mapi message
	private int lastidx = -1;

	/**
	 * Column positions in tabletags. Table rows arrive with their properties in this order, which
	 * is why loadMessages and assignUIDs read lpProps[1] as the UID and addMessage reads
	 * lpProps[2] as the entry id.
	 */
	private static final int IDX_KEY = 0, IDX_UID = 1, IDX_EID = 2,
			IDX_FLG = 3, IDX_IMP = 4, IDX_ICO = 5, IDX_DEL = 6;
	private int[] tabletags;

	private IMAP4Session session;
	private String path;
	private Mode mode;
	IMAPIFolder folder;
	private IMAPITable table;

	private boolean isReadOnly;

	/**
	 * Set once loadRecent has run. It is never reset in this class, so recent is counted at most
	 * once per folder object, and later calls to getRECENT and getUIDNEXT reuse that count.
	 */
	private boolean isRecentValid;
	/**
	 * The 64-bit UID value read when the folder is opened. The Message constructor flags as
	 * \Recent every row whose full UID value is greater than this mark, so messages that get a new
	 * UID after opening become recent.
	 */
	long uidrecent;
	/**
	 * Latest value returned by AssignIMAP4UID(null, 0). Its high word gives UIDVALIDITY and its
	 * low word the highest assigned UID; loadRecent refreshes it in SELECT mode after handing out
	 * new UIDs.
	 */
	private long uiduid;
	private int recent;
	private Message[] msgs;
	/**
	 * Set to msgs.length at the end of loadMessages and updated by replyExists.
	 */
	private int exists; // messages the client has been told of
	private IMAP4Line curline;

	/**
	 * Stays -1 unless loadTable registered the sink, which only happens in SELECT mode, so close
	 * calls Unadvise only for a registered sink.
	 */
	private int sinkid;
	/**
	 * True from construction in SELECT mode until loadMessages finishes. While it is true,
	 * putEvent only queues notifications, so none of them change msgs in the middle of the initial
	 * load.
	 */
	private boolean isLoading;
	private LinkedList<Event> events;
	/**
	 * lockdata guards msgs and lastidx, lockevents guards the events queue, and lockloading ties
	 * the isLoading check in putEvent to the moment loadMessages clears it, so no event can slip
	 * between queueing and draining.
	 */
	private ReentrantLock lockdata;
	private ReentrantLock lockloading;
	private ReentrantLock lockevents;

	// synced
	private Message getMessageByIndex(int idx) {
		// When a different index is requested, the previously cached message's opened objects are
		// closed first. This bounds how many messages hold MAPI and IMAP objects through this
		// path.
		lockdata.lock();
		if (idx != lastidx) {
			if (lastidx != -1) {
				msgs[lastidx].close();
			}
			lastidx = idx;
		}
		lockdata.unlock();
		return msgs[idx];
	}

	private void initTableTags() {
		// Entries must follow the IDX_ constants because the table returns its columns in this
		// order. session.PR_IMAP4_DELETED is read from the session instance, so this must run
		// after session is assigned.
		tabletags = new int[7];
		tabletags[IDX_KEY] = JUMAPI.PR_INSTANCE_KEY;
		tabletags[IDX_UID] = COMMON.PR_IMAP4_UID;
		tabletags[IDX_EID] = JUMAPI.PR_ENTRYID;
		tabletags[IDX_FLG] = JUMAPI.PR_MESSAGE_FLAGS;
		tabletags[IDX_IMP] = JUMAPI.PR_IMPORTANCE;
		tabletags[IDX_ICO] = OUTLOOK.PR_ICON_INDEX;
		tabletags[IDX_DEL] = session.PR_IMAP4_DELETED;
	}

	IMAP4Folder(IMAP4Session session, String path, Mode mode)
			throws MAPIException, IMAP4Exception, IOException {
		// The order of steps matters: initTableTags needs session, loadTable needs folder, and the
		// recent mark must be read before loadMessages builds Message objects, which compare
		// against uidrecent.
		this.session = session;
		curline = session.curline;
		this.path = path;
		this.mode = mode;

		initTableTags();
		isRecentValid = false;
		sinkid = -1;

		lockdata = new ReentrantLock();
		lockevents = new ReentrantLock();
		lockloading = new ReentrantLock();
		events = new LinkedList<Event>();

		folder = session.getMAPIFolder(path);

		if (mode != Mode.SELECT) {
			isReadOnly = true;
		} else {
			isLoading = true;
			// A PR_ACCESS_LEVEL of 0 opens a SELECTed folder read-only. EXAMINE and STATUS are
			// always read-only.
			isReadOnly = folder.HrGetOneProp(JUMAPI.PR_ACCESS_LEVEL).Value.l == 0;
		}

		loadTable();
		// The same value seeds both uiduid and the recent mark. Only messages that later receive a
		// larger UID, such as through assignUIDs or a row-added notification, will carry the
		// \Recent flag.
		uiduid = folder.AssignIMAP4UID(null, 0);
		uidrecent = uiduid;
		recent = 0;

		// STATUS mode loads no messages, so msgs stays null and only the status getters apply to
		// such a folder.
		switch (mode) {
		case SELECT:
			loadMessages();
			break;
		case EXAMINE:
			loadMessages();
			break;
		}
	}

	private void loadRecentInformation() throws MAPIException {
		// Lazy path used by STATUS: loadMessages never runs there, so recent is computed on the
		// first request for RECENT or UIDNEXT.
		if (!isRecentValid) {
			loadRecent();
		}
	}

	void close() {
		// The sink is unadvised before the table is closed, because the registration belongs to
		// the table. Afterwards every reference is dropped, so the object cannot be reused.
		if (sinkid != -1) {
			table.Unadvise(sinkid);
		}
		if (table != null) {
			table.close();
		}
		if (folder != null) {
			folder.close();
		}
		table = null;
		folder = null;
		session = null;
		if (msgs != null) {
			// Releases each message's lazily opened MAPI and IMAP objects.
			for (int i = 0; i < msgs.length; i++)
				msgs[i].close();
		}
	}

	private void loadTable() throws MAPIException {
		// Requests Unicode columns, sets the tabletags column set in batch mode, and sorts
		// ascending by UID. The table rows and msgs then share one order, which FindRow and
		// SeekRow in loadRecent rely on.
		table = folder.GetContentsTable(JUMAPI.MAPI_UNICODE);
		SSortOrder sort = new SSortOrder();
		sort.ulPropTag = COMMON.PR_IMAP4_UID;
		sort.ulOrder = JUMAPI.TABLE_SORT_ASCEND;
		SSortOrderSet sorts = new SSortOrderSet();
		sorts.aSort = new SSortOrder[1];
		sorts.aSort[0] = sort;
		table.SetColumns(new SPropTagArray(tabletags), JUMAPI.TBL_BATCH);
		table.SortTable(sorts, 0);
		if (mode == Mode.SELECT) {
			// Only a SELECTed folder follows live changes; EXAMINE and STATUS work on a snapshot.
			sinkid = table.Advise(JUMAPI.fnevTableModified, new Sink(this));
		}
	}

	private void loadRecent() throws MAPIException {
		// Looks for rows whose UID belongs to a different validity epoch, in two passes over one
		// property restriction. For example, with uiduid 0x0000000500000012 the first pass matches
		// UID < 0x0000000500000000 and the second matches UID > 0x00000005FFFFFFFF. SELECT gives
		// those rows new UIDs and counts them as recent; other modes only count them.
		SRestriction res = new SRestriction();
		res.rt = JUMAPI.RES_PROPERTY;
		res.res.resProperty = new SPropertyRestriction();
		res.res.resProperty.ulPropTag = COMMON.PR_IMAP4_UID;
		res.res.resProperty.lpProp = new SPropValue();
		res.res.resProperty.lpProp.ulPropTag = COMMON.PR_IMAP4_UID;
		res.res.resProperty.relop = JUMAPI.RELOP_LT;
		res.res.resProperty.lpProp.Value.li = uiduid & 0xffffffff00000000L;
		if (mode == Mode.SELECT) {
			// The sign of the count gives the direction in which the matching rows are read or
			// seeked from the row FindRow positions on: backwards for the lower bound, forwards
			// for the upper bound.
			assignUIDs(res, -10);
		} else {
			countUIDs(res, -10);
		}
		res.res.resProperty.relop = JUMAPI.RELOP_GT;
		res.res.resProperty.lpProp.Value.li = uiduid | 0x00000000ffffffffL;
		if (mode == Mode.SELECT) {
			assignUIDs(res, 10);
			// Re-read after new UIDs were handed out, so that getUIDNEXT reflects them.
			uiduid = folder.AssignIMAP4UID(null, 0);
		} else {
			countUIDs(res, 10);
		}
		isRecentValid = true;
	}

	private void assignUIDs(SRestriction res, int count) throws MAPIException {
		// The loop ends only when FindRow reports MAPI_E_NOT_FOUND. Termination therefore depends
		// on each processed row no longer matching the restriction once addMessage has assigned it
		// a fresh UID. Any other FindRow error is passed on.
		while (true) {
			SRowSet rows;

			try {
				table.FindRow(res, JUMAPI.BOOKMARK_BEGINNING, 0);
			} catch (MAPIException e) {
				if (e.hr != JUMAPI.MAPI_E_NOT_FOUND) {
					throw e;
				}
				break;
			}
			rows = table.QueryRows(count, 0);
			// When reading from the found row in the given direction returns nothing, such as
			// backwards from the first row, the single row at the current position is read
			// instead.
			if (rows.aRow.length == 0) {
				rows = table.QueryRows(1, 0);
			}
			for (int i = 0; i < rows.aRow.length; i++) {
				long resUid = res.res.resProperty.lpProp.Value.li;
				long rowUid = rows.aRow[i].lpProps[1].Value.li;
				// Each returned row is checked against the restriction bound. A row on the wrong
				// side is reported on stderr and aborts with MAPI_E_CALL_FAILED, so no message is
				// added from a row outside the restriction.
				if (count < 0) {
					if (rowUid >= resUid) {
						System.err.println("Assertion failed:");
						System.err.println("BAD >= ");
						System.err.println(Long.toHexString(rowUid));
						System.err.println(Long.toHexString(resUid));
						throw new MAPIException("BAD >=",
								JUMAPI.MAPI_E_CALL_FAILED);
					}
				} else {
					if (rowUid <= resUid) {
						System.err.println("Assertion failed:");
						System.err.println("BAD <= ");
						System.err.println(Long.toHexString(rowUid));
						System.err.println(Long.toHexString(resUid));
						throw new MAPIException("BAD <=",
								JUMAPI.MAPI_E_CALL_FAILED);
					}
				}
				// addMessage reassigns the UID and inserts the message in UID order; every such
				// row counts as recent.
				addMessage(rows.aRow[i].lpProps);
				recent++;
			}
		}
	}
	
	private void countUIDs(SRestriction res, int count) throws MAPIException{
		// Positions the table on the first matching row without changing any UIDs, as EXAMINE and
		// STATUS must not. When there is no match, recent stays unchanged.
		try {
			table.FindRow(res, JUMAPI.BOOKMARK_BEGINNING, 0);
		} catch (MAPIException e) {
			if (e.hr != JUMAPI.MAPI_E_NOT_FOUND) {
				throw e;
			}
			return;
		}
		while (true) {
			int ret;
			// seek relative to the current row
			ret = table.SeekRow(JUMAPI.BOOKMARK_CURRENT, count);
			// SeekRow returns the signed number of rows actually moved. Each step of up to ten
			// rows adds to recent, and the loop stops when a seek moves no rows because it has hit
			// the end of the table in that direction.
			if (count < 0) {
				recent += -ret + 1;
			} else {
				recent += ret;
			}
			if (ret == 0)
				break;
		}
	}

	private boolean isValid(long l) {
		// Compares only the high 32 bits. With uiduid 0x0000000500000012, the value
		// 0x0000000500000003 is valid and 0x0000000400000009 is not.
		if ((l & 0xffffffff00000000L) == (uiduid & 0xffffffff00000000L)) {
			return true;
		}
		return false;
	}

	private void loadMessages() throws MAPIException {
		Message[] tmpmsgs;
		int idx = 0;

		// Sized from the row count as a first guess; the array grows by one slot if more rows
		// arrive and is trimmed at the end.
		msgs = new Message[table.GetRowCount(0)];
		// seek to the beginning
		table.SeekRow(JUMAPI.BOOKMARK_BEGINNING, 0);
		while (true) {
			SRowSet rows = table.QueryRows(1, 0);
			if (rows.aRow.length == 0) {
				break;
			}
			// Keeps only rows whose UID column came back under the UID tag itself, not an error
			// value, and whose UID is from the current epoch. The other rows reach msgs later
			// through loadRecent.
			if (rows.aRow[0].lpProps[1].ulPropTag == COMMON.PR_IMAP4_UID
					&& isValid(rows.aRow[0].lpProps[1].Value.li)) {
				if (idx == msgs.length) {
					tmpmsgs = new Message[idx + 1];
					System.arraycopy(msgs, 0, tmpmsgs, 0, idx);
					msgs = tmpmsgs;
				}
				msgs[idx++] = new Message(this, rows.aRow[0].lpProps);
			}
		}
		if (idx < msgs.length) {
			tmpmsgs = new Message[idx];
			System.arraycopy(msgs, 0, tmpmsgs, 0, idx);
			msgs = tmpmsgs;
		}
		// loadRecent must come after msgs is built, because assignUIDs inserts into it with
		// addMessage.
		loadRecent();
		// Clearing isLoading under lockloading and then draining the queue applies everything the
		// sink queued during the load exactly in arrival order before the folder is used.
		lockloading.lock();
		isLoading = false;
		lockloading.unlock();
		handleEvents();
		exists = msgs.length;
	}

	// tells the client of messages added since it last heard (new mail while selected)
	void replyExists() throws IOException {
		// Only growth is announced. exists is updated even when the array shrank, so later growth
		// is measured from the smaller count.
		int n = msgs.length;
		if (n > exists) {
			write("* " + n + " EXISTS");
			writeln();
		}
		exists = n;
	}

	// locked
	private void addMessage(SPropValue[] props) throws MAPIException {
		// The UID is derived from the entry id in column 2 and written back into the UID column,
		// so the Message constructor compares the new value against uidrecent.
		int idx;
		long uid = folder.AssignIMAP4UID(props[2].Value.bin.lpb, 0);
		props[1].ulPropTag = COMMON.PR_IMAP4_UID;
		props[1].Value.li = uid;
		try {
			lockdata.lock();
			// Creates the array for the first message directly, without searching for an insert
			// position.
			if (msgs.length == 0) {
				msgs = new Message[1];
				msgs[0] = new Message(this, props);
				return;
			}
			// Scans from the end for the last message with a smaller UID, because new UIDs are
			// usually the highest. For example, with UIDs [3,7,9] and a new UID 8, idx stops at 1
			// and the message goes to position 2, giving [3,7,8,9]. An equal UID leaves the array
			// unchanged; a UID smaller than all ends with idx -1 and inserts at 0.
			for (idx = msgs.length - 1; idx >= 0; idx--) {
				if (msgs[idx].uid == uid) {
					return;
				} else if (msgs[idx].uid < uid) {
					break;
				}
			}
			// The cached message moves one slot up when the insertion lands at or before it, so
			// lastidx keeps naming the same entry.
			if (lastidx != -1 && lastidx > idx) {
				lastidx++;
			}
			Message[] tmpmsgs = new Message[msgs.length + 1];
			System.arraycopy(msgs, 0, tmpmsgs, 0, idx + 1);
			tmpmsgs[idx + 1] = new Message(this, props);
			System.arraycopy(msgs, idx + 1, tmpmsgs, idx + 2, msgs.length - idx
					- 1);
			msgs = tmpmsgs;
		} finally {
			lockdata.unlock();
		}
	}

	// locked
	private void delMessage(byte[] instkey) {
		// Messages are matched by instance key, the key carried in the row-deleted notification.
		// An unknown key leaves msgs unchanged.
		try {
			lockdata.lock();
			for (int idx = 0; idx < msgs.length; idx++) {
				if (IMAP4Utils.eidequals(instkey, msgs[idx].instkey)) {
					// If the removed entry is the cached one, its objects are closed and the cache
					// is cleared; if it lies before the cache, lastidx moves down by one to keep
					// pointing at the same message.
					if (lastidx != -1) {
						if (idx == lastidx) {
							msgs[lastidx].close();
							lastidx = -1;
						} else if (idx < lastidx) {
							lastidx--;
						}
					}
					Message[] tmpmsgs = new Message[msgs.length - 1];
					System.arraycopy(msgs, 0, tmpmsgs, 0, idx);
					System.arraycopy(msgs, idx + 1, tmpmsgs, idx, msgs.length
							- idx - 1);
					msgs = tmpmsgs;
					return;
				}
			}
		} finally {
			lockdata.unlock();
		}
	}

	/**
	 * Advise sink registered on the contents table. It only wraps row-added and row-deleted events
	 * of fnevTableModified as Events and hands them to the folder; all other notifications are
	 * dropped.
	 */
	private class Sink implements IMAPIAdviseSink {
		IMAP4Folder folder;

		Sink(IMAP4Folder parentFolder) {
			folder = parentFolder;
		}

		public void OnNotify(NOTIFICATION[] notifs) {
			for (int i = 0; i < notifs.length; i++) {
				NOTIFICATION n = notifs[i];
				switch (n.ulEventType) {
				case JUMAPI.fnevTableModified:
					switch (n.info.tab.ulTableEvent) {
					case JUMAPI.TABLE_ROW_ADDED:
					case JUMAPI.TABLE_ROW_DELETED:
						folder.putEvent(new Event(n));
					}
				}
			}
		}
	}

	private void putEvent(Event ev) {
		// Queues the event first, so nothing is lost while loading.
		try {
			lockevents.lock();
			events.addLast(ev);
		} finally {
			lockevents.unlock();
		}
		// Drains the queue at once only after loading has finished. If handling fails, the queue
		// is not cleared, so the events stay queued and are replayed on the next drain.
		try {
			lockloading.lock();
			if (!isLoading) {
				try {
					handleEvents();
				} catch (MAPIException e) {
					// too bad, do it later on account
				}
			}
		} finally {
			lockloading.unlock();
		}
	}

	/**
	 * Applies queued events in arrival order while holding lockevents, so the sink cannot append
	 * to the list during iteration. events is cleared only after all of them succeed.
	 */
	private void handleEvents() throws MAPIException {
		try {
			lockevents.lock();
			for (ListIterator<Event> it = events.listIterator(); it.hasNext();) {
				NOTIFICATION n = it.next().n;
				switch (n.info.tab.ulTableEvent) {
				case JUMAPI.TABLE_ROW_ADDED:
					addMessage(n.info.tab.row.lpProps);
					break;
				case JUMAPI.TABLE_ROW_DELETED:
					delMessage(n.info.tab.propIndex.Value.bin.lpb);
					break;
				}
			}
			events.clear();
		} finally {
			lockevents.unlock();
		}
	}

	int getUIDNEXT() throws MAPIException {
		loadRecentInformation();
		// Computes the next UID from the low word of uiduid. In SELECT mode the recent rows
		// already received their UIDs and are included in uiduid; otherwise they were only
		// counted, so recent is added. For example, a low word of 18 gives 19 when selected, and
		// 22 under EXAMINE with 3 recent rows.
		return (int) (uiduid & 0x00000000ffffffffL) + 1 + (mode == Mode.SELECT ? 0 : recent);
	}

	String getUIDNEXTStr() throws MAPIException {
		return Integer.toString(getUIDNEXT());
	}

	int getUIDVALIDITY() {
		// Divides by 2^32 to take the high word: 0x0000000500000012 gives 5.
		return (int) (uiduid / 0x100000000L);
	}

	String getUIDVALIDITYStr() {
		return Integer.toString(getUIDVALIDITY());
	}

	int getEXISTS() throws MAPIException {
		// Reads the folder's content count property, independent of msgs.
		return folder.HrGetOneProp(JUMAPI.PR_CONTENT_COUNT).Value.l;

	}

	String getEXISTSStr() throws MAPIException {
		return Integer.toString(getEXISTS());
	}

	int getUNSEEN() throws MAPIException {
		return folder.HrGetOneProp(JUMAPI.PR_CONTENT_UNREAD).Value.l;
	}

	String getUNSEENStr() throws MAPIException {
		return Integer.toString(getUNSEEN());
	}

	int getRECENT() throws MAPIException {
		loadRecentInformation();
		return recent;
	}

	String getRECENTStr() throws MAPIException {
		return Integer.toString(getRECENT());
	}

	void replyInfo() throws MAPIException, IOException {
		// Emits the untagged responses sent after SELECT or EXAMINE: EXISTS, RECENT, the fixed
		// FLAGS and PERMANENTFLAGS lists, UIDNEXT and UIDVALIDITY.
		write("* ");
		write(getEXISTSStr());
		write(" EXISTS");
		writeln();
		write("* ");
		write(getRECENTStr());
		write(" RECENT");
		writeln();
		write("* FLAGS (\\Seen \\Answered \\Flagged \\Draft \\Deleted)");
		writeln();
		write("* OK [PERMANENTFLAGS (\\Seen \\Answered \\Flagged \\Draft \\Deleted)]");
		writeln();
		write("* OK [UIDNEXT ");
		write(getUIDNEXTStr());
		write("]");
		writeln();
		write("* OK [UIDVALIDITY ");
		write(getUIDVALIDITYStr());
		write("]");
		writeln();
	}

	void replyCompleted(String tag) throws IOException {
		write(tag);
		write(" OK ");
		// SELECT and EXAMINE report READ-ONLY or READ-WRITE from isReadOnly, which is always true
		// for EXAMINE; STATUS has no such code.
		switch (mode) {
		case SELECT:
		case EXAMINE:
			write(isReadOnly ? "[READ-ONLY]" : "[READ-WRITE]");
			write(" ");
			write(mode == Mode.EXAMINE ? "EXAMINE" : "SELECT");
			break;
		case STATUS:
			write("STATUS");
			break;
		}
		write(" completed.");
		writeln();
	}

	private void writenLiteral(String str) throws IOException {
		// A null value is sent as NIL. Otherwise the string is sent as a literal: its length in
		// braces, a line break, then the text.
		if (str == null) {
			write("NIL");
		} else {
			write("{");
			write(Integer.toString(str.length()));
			write("}");
			writeln();
			write(str);
		}
	}

	void write(byte[] bytes, int len) throws IOException {
		session.write(bytes, len);
	}

	void write(String str) throws IOException {
		session.write(str);
	}

	void writeln() throws IOException {
		session.writeln();
	}

	void procCLOSE() throws IMAP4Exception, IOException {
		// Expunges silently, so in non-SELECT modes CLOSE returns without the NO that EXPUNGE
		// gives.
		procEXPUNGE(true);
	}

	void procEXPUNGE(boolean silent) throws IMAP4Exception, IOException {
		// Only a SELECTed folder may delete messages.
		if (mode != Mode.SELECT) {
			if (!silent)
				throw new IMAP4NoException("READ-ONLY");
			return;
		}
		try {
			int delcount = 0;
			lockdata.lock();
			ENTRYLIST msglist = new ENTRYLIST();
			msglist.lpbin = new SBinary[1];
			msglist.lpbin[0] = new SBinary();
			// Deletes each \Deleted message on its own, reusing one single-entry list. Each
			// reported number is shifted down by the expunges already reported: deleted messages
			// at positions 2 and 5 produce "2 EXPUNGE" and then "4 EXPUNGE". msgs itself is not
			// changed here; entries leave it only through delMessage.
			for (int idx = 0; idx < msgs.length; idx++) {
				if ((msgs[idx].flags & IMAP4Message.FLAG_DELETED) != 0) {
					msglist.lpbin[0].lpb = msgs[idx].entryid;
					folder.DeleteMessages(msglist, null, 0);
					if (!silent) {
						write("* ");
						write(Integer.toString(idx + 1 - delcount));
						write(" EXPUNGE");
						writeln();
					}
					delcount++;
				}
			}
		} catch (MAPIException e) {
			throw new IMAP4NoException(e);
		} finally {
			lockdata.unlock();
		}
	}

	/**
	 * One range of a sequence set. highest marks "*"; after fixBound, lower and upper are 1-based
	 * positions in msgs with lower <= upper.
	 */
	private class Range {
		static final int highest = -1;
		int lower;
		int upper;
	}

	private LinkedList<Range> parseSequenceSet(boolean isUID)
			throws IMAP4Exception, IOException {
		return parseSequenceSet(isUID, false);
	}

	private LinkedList<Range> parseSequenceSetSearch(boolean isUID)
			throws IMAP4Exception, IOException {
		return parseSequenceSet(isUID, true);
	}

	/**
	 * Parses numbers, "*" and n:m pairs separated by commas, stopping at a space; in search mode
	 * it also stops at ')' or end of line. The space is consumed except in search mode, where
	 * parseAND needs it. Numbers must start with 1-9, and a third value after two colons is
	 * rejected. For example, "3:1,*" with 5 messages gives ranges [1,3] and [5,5].
	 */
	private LinkedList<Range> parseSequenceSet(boolean isUID, boolean isSearch)
			throws IMAP4Exception, IOException {
		LinkedList<Range> ret;
		int[] val = new int[2];
		boolean loopnum, loopseq = true;
		char c;

		ret = new LinkedList<Range>();
		while (loopseq) {
			loopnum = true;
			int nr = 0;
			Range range = new Range();
			while (loopnum) {
				c = curline.charAtCurPos();
				if (c == '*') {
					val[nr++] = Range.highest;
					curline.nextChar();

					c = curline.charAtCurPos();
					if (c == ' ') {
						if (!isSearch)
							curline.nextChar();
						loopnum = false;
						loopseq = false;
					} else if ((c == ')' || curline.isAtEOL()) && isSearch) {
						loopnum = false;
						loopseq = false;
					} else if (c == ',') {
						curline.nextChar();
						loopnum = false;
					} else if (c == ':') {
						curline.nextChar();
						if (nr == 2) {
							throw new IMAP4BadException("illegal SEQUENCE");
						}
					} else {
						throw new IMAP4BadException("illegal SEQUENCE");
					}
				} else if (c >= '1' && c <= '9') {
					String str = String.valueOf(c);
					while (true) {
						curline.nextChar();
						c = curline.charAtCurPos();
						if (c < '0' || c > '9') {
							break;
						}
						str += c;
					}
					if (c == ' ') {
						if (!isSearch)
							curline.nextChar();
						loopnum = false;
						loopseq = false;
					} else if ((c == ')' || curline.isAtEOL()) && isSearch) {
						loopnum = false;
						loopseq = false;
					} else if (c == ',') {
						curline.nextChar();
						loopnum = false;
					} else if (c == ':') {
						curline.nextChar();
						if (nr == 1) {
							throw new IMAP4BadException("illegal SEQUENCE");
						}
					} else {
						throw new IMAP4BadException("illegal SEQUENCE");
					}
					val[nr++] = parseNumber(str);
				} else {
					throw new IMAP4BadException("illegal SEQUENCE");
				}
			}
			// A single value gives a range holding only itself.
			if (nr == 1) {
				range.lower = val[0];
				range.upper = val[0];
			} else {
				range.lower = val[0];
				range.upper = val[1];
			}
			// Turns "*" into the message count and UIDs into positions. The bounds are then
			// swapped if needed, since "5:2" means the same as "2:5".
			range.lower = fixBound(range.lower, isUID);
			range.upper = fixBound(range.upper, isUID);
			if (range.lower > range.upper) {
				int swap = range.lower;
				range.lower = range.upper;
				range.upper = swap;
			}
			// a UID that is not there maps to the next message above it, which is past an upper bound
			if (isUID && Math.min(val[0], val[nr - 1]) != Range.highest && range.upper <= msgs.length
					&& msgs[range.upper - 1].uid > Math.max(val[0], val[nr - 1])) {
				// findUID returns the position of the first message whose UID is at least the one
				// asked for, so an absent upper UID lands one too high. For example, with UIDs
				// [4,6,9], "5:7" first maps to positions 2..3; message 3 has UID 9 > 7, so upper
				// becomes 2 and only UID 6 is covered.
				range.upper--;
			}
			ret.add(range);
		}
		return ret;
	}

	private int findUID(int uid) {
		// Linear scan of the UID-sorted array. It returns msgs.length + 1 when every UID is
		// smaller, which callers treat as past the end.
		int i;
		for (i = 0; i < msgs.length; i++) {
			if (msgs[i].uid >= uid) {
				break;
			}
		}
		return i + 1;
	}

	private int fixBound(int val, boolean isUID) {
		// "*" becomes the last position, which is 0 for an empty folder.
		if (val == Range.highest) {
			return msgs.length;
		} else if (isUID) {
			val = findUID(val);
		}
		return val;
	}

	String int2FlagSet(int flags) {
		String ret;
		class FlagInf {
			int flag;
			String name;

			FlagInf(int flag, String name) {
				this.flag = flag;
				this.name = name;
			}
		}
		// Output order follows this array, not the bit order. FLAG_SEEN with FLAG_DELETED gives
		// "(\Deleted \Seen)", and no flags give "()".
		FlagInf[] fi = { new FlagInf(IMAP4Message.FLAG_ANSWERED, "\\Answered"),
				new FlagInf(IMAP4Message.FLAG_FLAGGED, "\\Flagged"),
				new FlagInf(IMAP4Message.FLAG_DELETED, "\\Deleted"),
				new FlagInf(IMAP4Message.FLAG_SEEN, "\\Seen"),
				new FlagInf(IMAP4Message.FLAG_DRAFT, "\\Draft"),
				new FlagInf(IMAP4Message.FLAG_RECENT, "\\Recent") };
		ret = "(";
		// Adds a separating space before every name except the first, detected by the string still
		// being just "(".
		for (int i = 0; i < fi.length; i++)
			if ((flags & fi[i].flag) != 0) {
				if (ret.length() != 1) {
					ret += ' ';
				}
				ret += fi[i].name;
			}
		ret += ")";
		return ret;
	}

	void procSTORE(boolean isUID) throws IMAP4Exception, IOException {
		LinkedList<Range> seqs;
		int flags;
		FlagAction action = FlagAction.Set;
		ListIterator<Range> it;
		boolean silent = false;

		// STORE changes messages, so only a SELECTed folder accepts it.
		if (mode != Mode.SELECT) {
			throw new IMAP4NoException("READ-ONLY");
		}
		// Expected syntax after the set: an optional + or - sign, FLAGS, an optional .SILENT, a
		// space and a flag list. No sign replaces the flags.
		seqs = parseSequenceSet(isUID);
		if (curline.isAtCurPos('+')) {
			action = FlagAction.Add;
		} else if (curline.isAtCurPos('-')) {
			action = FlagAction.Remove;
		}
		if (!curline.isAtCurPos("FLAGS")) {
			throw new IMAP4BadException("FLAGS expected");
		}
		if (curline.isAtCurPos(".SILENT")) {
			silent = true;
		}
		curline.parseSpace();
		flags = IMAP4Message.parseFlagSet(curline);
		it = seqs.listIterator();
		while (it.hasNext()) {
			Range range = it.next();
			// On an empty folder, UID STORE does nothing, while a sequence-number STORE fails.
			if (msgs.length == 0) {
				if (isUID) {
					continue;
				} else {
					throw new IMAP4NoException("sequence out of range");
				}
			}
			// Each message is changed and saved through setFlags before its untagged FETCH is
			// written. An out-of-range position stops a UID range quietly but fails a sequence
			// range with NO, after the earlier messages of the range were already changed.
			for (int idx = range.lower; idx <= range.upper; idx++) {
				if (idx <= msgs.length) {
					msgs[idx - 1].setFlags(action, flags);
					if (!silent) {
						write("* ");
						write(Integer.toString(idx));
						write(" FETCH (FLAGS ");
						write(int2FlagSet(msgs[idx - 1].flags));
						if (isUID) {
							write(" UID ");
							write(Integer.toString(msgs[idx - 1].uid));
						}
						write(")");
						writeln();
					}
				} else {
					if (isUID)
						break;
					throw new IMAP4NoException("sequence out of range");
				}
			}
		}
	}

	/**
	 * BODYSTRUCTURE1 is answered as the "BODY" item and BODYSTRUCTURE2 as "BODYSTRUCTURE"; BODY
	 * with a section becomes a FetchItemBody.
	 */
	private static enum FetchToken {
		BODY, BODYSTRUCTURE1, BODYSTRUCTURE2, ENVELOPE, FLAGS, INTERNALDATE, RFC822, RFC822_HEADER, RFC822_SIZE, RFC822_TEXT, UID
	}

	private static enum FetchBodySection {
		UNSPECIFIED, HEADER, TEXT, MIME
	}

	private class FetchItem {
		FetchToken token;

		FetchItem(FetchToken token) {
			this.token = token;
		}
	}

	private class FetchItemBody extends FetchItem {
		/**
		 * part is the dotted section number or null; start and length stay -1 without a
		 * <start.length> suffix. An empty header list is stored as null, which is the test
		 * writeBodyItem uses for plain HEADER.
		 */
		boolean isPeek;
		FetchBodySection section;
		String part;
		boolean isNot;
		LinkedList<String> headerFields;
		int start;
		int length;

		FetchItemBody(boolean isPeek, FetchBodySection section, String part,
				boolean isNot, LinkedList<String> headerFields, int start,
				int length) {
			super(FetchToken.BODY);
			this.isPeek = isPeek;
			this.section = section;
			this.part = part;
			this.isNot = isNot;
			this.headerFields = headerFields.isEmpty() ? null : headerFields;
			this.start = start;
			this.length = length;
		}
	}

	private FetchItemBody parseFetchItemBody() throws IMAP4Exception,
			IOException {
		// Parses what follows "BODY". For example, ".PEEK[1.2.HEADER.FIELDS (From
		// Subject)]<0.100>" gives isPeek true, part "1.2", section HEADER, fields [From, Subject],
		// start 0 and length 100.
		boolean isPeek = false;
		FetchBodySection section = FetchBodySection.UNSPECIFIED;
		String part = null;
		boolean isNot = false;
		LinkedList<String> headerFields = new LinkedList<String>();
		int start = -1, length = -1;

		if (curline.isAtCurPos(".PEEK")) {
			isPeek = true;
		}
		if (!curline.isAtCurPos('[')) {
			throw new IMAP4BadException("BODY SECTION [ expected");
		}

		{
			// Collects part numbers joined by dots. A dot followed by a non-digit ends the part
			// with the cursor already past the dot, so "1.MIME" goes on at "MIME".
			char c = curline.charAtCurPos();
			if (c >= '1' && c <= '9') {
				part = "";
				while (true) {
					c = curline.charAtCurPos();
					if (c >= '0' && c <= '9') {
						curline.nextChar();
						part += c;
					} else if (c == '.') {
						curline.nextChar();
						c = curline.charAtCurPos();
						if (c >= '1' && c <= '9') {
							part += '.';
						} else {
							break;
						}
					} else {
						break;
					}
				}
			}
		}

		if (curline.isAtCurPos("MIME")) {
			// MIME is only defined for a numbered part, so a bare "[MIME]" is rejected.
			if (part == null) {
				throw new IMAP4BadException("illegal BODY SECTION MIME");
			}
			section = FetchBodySection.MIME;
		} else if (curline.isAtCurPos("TEXT")) {
			section = FetchBodySection.TEXT;
		} else if (curline.isAtCurPos("HEADER")) {
			section = FetchBodySection.HEADER;
			if (curline.isAtCurPos(".FIELDS")) {
				if (curline.isAtCurPos(".NOT")) {
					isNot = true;
				}
				curline.parseSpace();
				if (!curline.isAtCurPos('(')) {
					throw new IMAP4BadException("HEADERFIELDS ( expected");
				}
				// Header names are separated by single spaces, and the list must end in ')'.
				while (true) {
					headerFields.add(curline.getaString());
					if (curline.charAtCurPos() == ' ') {
						curline.nextChar();
					} else {
						break;
					}
				}
				if (curline.charAtCurPos() != ')') {
					throw new IMAP4BadException("HEADERFIELDS ) expected");
				}
				curline.nextChar();
			}
		}
		if (!curline.isAtCurPos(']')) {
			throw new IMAP4BadException("BODY SECTION ] expected");
		}

		// Partial fetch: the start may be 0, but the length must begin with 1-9. Each digit loop
		// also consumes its terminating character, so the '.' or '>' is already read when it is
		// checked.
		if (curline.isAtCurPos('<')) {
			char c;
			String num;

			num = "";
			c = curline.charAtCurPos();
			if (c >= '0' && c <= '9') {
				while (true) {
					c = curline.charAtCurPos();
					curline.nextChar();
					if (c < '0' || c > '9') {
						break;
					}
					num += c;
				}
			} else {
				throw new IMAP4BadException("BODY RANGE 0-9 expected");
			}
			if (c != '.') {
				throw new IMAP4BadException("BODY RANGE . expected");
			}
			start = parseNumber(num);
			num = "";
			c = curline.charAtCurPos();
			if (c >= '1' && c <= '9') {
				while (true) {
					c = curline.charAtCurPos();
					curline.nextChar();
					if (c < '0' || c > '9') {
						break;
					}
					num += c;
				}
			} else {
				throw new IMAP4BadException("BODY RANGE 1-9 expected");
			}
			if (c != '>') {
				throw new IMAP4BadException("BODY RANGE > expected");
			}
			length = parseNumber(num);
		}

		return new FetchItemBody(isPeek, section, part, isNot, headerFields,
				start, length);
	}

	private void parseFetchItem(LinkedList<FetchItem> list)
			throws IMAP4Exception, IOException {
		// The macros expand to their item lists. BODYSTRUCTURE is tested before BODY, and the
		// RFC822.* forms before RFC822, so the longer keyword is tried first.
		if (curline.isAtCurPos("ALL")) {
			list.add(new FetchItem(FetchToken.FLAGS));
			list.add(new FetchItem(FetchToken.INTERNALDATE));
			list.add(new FetchItem(FetchToken.RFC822_SIZE));
			list.add(new FetchItem(FetchToken.ENVELOPE));
		} else if (curline.isAtCurPos("FAST")) {
			list.add(new FetchItem(FetchToken.FLAGS));
			list.add(new FetchItem(FetchToken.INTERNALDATE));
			list.add(new FetchItem(FetchToken.RFC822_SIZE));
		} else if (curline.isAtCurPos("FULL")) {
			list.add(new FetchItem(FetchToken.FLAGS));
			list.add(new FetchItem(FetchToken.INTERNALDATE));
			list.add(new FetchItem(FetchToken.RFC822_SIZE));
			list.add(new FetchItem(FetchToken.ENVELOPE));
			list.add(new FetchItem(FetchToken.BODYSTRUCTURE1));
		} else if (curline.isAtCurPos("BODYSTRUCTURE")) {
			list.add(new FetchItem(FetchToken.BODYSTRUCTURE2));
		} else if (curline.isAtCurPos("BODY")) {
			// A bare BODY, followed by a space, ')' or end of line, asks for the non-extensible
			// structure rather than a section.
			if (curline.charAtCurPos() == ' ' || curline.charAtCurPos() == ')'
					|| curline.isAtEOL()) {
				list.add(new FetchItem(FetchToken.BODYSTRUCTURE1));
			} else {
				list.add(parseFetchItemBody());
			}
		} else if (curline.isAtCurPos("ENVELOPE")) {
			list.add(new FetchItem(FetchToken.ENVELOPE));
		} else if (curline.isAtCurPos("FLAGS")) {
			list.add(new FetchItem(FetchToken.FLAGS));
		} else if (curline.isAtCurPos("INTERNALDATE")) {
			list.add(new FetchItem(FetchToken.INTERNALDATE));
		} else if (curline.isAtCurPos("RFC822.HEADER")) {
			list.add(new FetchItem(FetchToken.RFC822_HEADER));
		} else if (curline.isAtCurPos("RFC822.SIZE")) {
			list.add(new FetchItem(FetchToken.RFC822_SIZE));
		} else if (curline.isAtCurPos("RFC822.TEXT")) {
			list.add(new FetchItem(FetchToken.RFC822_TEXT));
		} else if (curline.isAtCurPos("RFC822")) {
			list.add(new FetchItem(FetchToken.RFC822));
		} else if (curline.isAtCurPos("UID")) {
			list.add(new FetchItem(FetchToken.UID));
		} else {
			throw new IMAP4BadException("illegal FETCH ITEM");
		}
	}

	private LinkedList<FetchItem> parseFetchItems(boolean isUID)
			throws IMAP4Exception, IOException {
		LinkedList<FetchItem> itemlist = new LinkedList<FetchItem>();

		// Takes either a parenthesized, space-separated list or a single item, which must then end
		// the line.
		if (curline.isAtCurPos('(')) {
			while (true) {
				parseFetchItem(itemlist);
				if (curline.isAtCurPos(')')) {
					break;
				} else if (!curline.isAtCurPos(' ')) {
					throw new IMAP4BadException("illegal FETCH ITEM");
				}
			}
		} else {
			parseFetchItem(itemlist);
			if (!curline.isAtEOL()) {
				throw new IMAP4BadException("illegal FETCH ITEM");
			}
		}

		// UID FETCH must always report the UID, so one is appended when the client did not ask for
		// it.
		if (isUID) {
			boolean uidfound = false;
			for (ListIterator<FetchItem> it = itemlist.listIterator(); it
					.hasNext();) {
				if (it.next().token == FetchToken.UID) {
					uidfound = true;
					break;
				}
			}
			if (!uidfound) {
				itemlist.add(new FetchItem(FetchToken.UID));
			}
		}

		return itemlist;
	}

	private void writeBodyItem(LazyMsg msg, FetchItemBody item)
			throws IMAP4Exception, MessagingException, IOException {
		// Echoes the requested section, for example "BODY[1.2.HEADER.FIELDS (From)]". Whole-part
		// and TEXT data are streamed by IMAP4Message, while header and MIME text come back as
		// strings and go through writenSubLiteral for partial ranges.
		write("BODY[");
		if (item.part != null) {
			write(item.part);
		}

		switch (item.section) {
		case UNSPECIFIED:
			write("]");
			msg.getIMAPMsg().writeBODY(item.part, item.start, item.length);
			break;
		case HEADER:
			if (item.part != null)
				write(".");
			write("HEADER");
			if (item.headerFields != null) {
				write(".FIELDS");
				if (item.isNot) {
					write(".NOT");
				}
				write(" (");
				for (ListIterator<String> it = item.headerFields.listIterator(); it
						.hasNext();) {
					write(it.next());
					if (it.hasNext()) {
						write(" ");
					}
				}
				write(")");
			}
			write("]");
			writenSubLiteral(item.start, item.length,
					msg.getIMAPMsg().getRFC822Headers(item.part,
							item.headerFields, item.isNot));
			break;
		case TEXT:
			if (item.part != null)
				write(".");
			write("TEXT]");
			msg.getIMAPMsg().writeTEXT(item.part, item.start, item.length);
			break;
		case MIME:
			write(".MIME]");
			writenSubLiteral(item.start, item.length,
					msg.getIMAPMsg().getMIMEHeaders(item.part));
			break;
		}
	}

	private void writenSubLiteral(int start, int length, String str)
			throws IOException {
		// The "<start>" origin is echoed only for partial fetches.
		if (start != -1) {
			write("<");
			write(Integer.toString(start));
			write(">");
		}
		write(" ");

		// Cuts the string to the requested window. For a 50-character string, start 10 and length
		// 100 leave 40 characters, and start 60 leaves an empty literal. Without a partial range,
		// length is not used.
		if (start != -1 && str != null) {
			str = start < str.length() ? str.substring(start) : "";
			if (str.length() > length) {
				str = str.substring(0, length);
			}
		}
		writenLiteral(str);
	}

	private void writeMsgItems(LazyMsg msg, LinkedList<FetchItem> items)
			throws IMAP4Exception, MessagingException, IOException {
		boolean first = true;

		// Writes the items in the order they were requested, separated by single spaces.
		for (ListIterator<FetchItem> it = items.listIterator(); it.hasNext();) {
			FetchItem item = it.next();
			if (first) {
				first = false;
			} else {
				write(" ");
			}
			switch (item.token) {
			case BODY:
				writeBodyItem(msg, (FetchItemBody) item);
				break;
			case BODYSTRUCTURE1:
				write("BODY ");
				write(msg.getIMAPMsg().getBODYSTRUCTUREStr(false));
				break;
			case BODYSTRUCTURE2:
				write("BODYSTRUCTURE ");
				write(msg.getIMAPMsg().getBODYSTRUCTUREStr(false));
				break;
			case ENVELOPE:
				write("ENVELOPE ");
				write(msg.getIMAPMsg().getENVELOPEStr());
				break;
			case FLAGS:
				write("FLAGS ");
				write(int2FlagSet(msg.getFlags()));
				break;
			case INTERNALDATE:
				write("INTERNALDATE \"");
				write(IMAP4Utils.date2String(msg.getInternalDate()));
				write("\"");
				break;
			case RFC822:
				write("RFC822");
				msg.getIMAPMsg().writeBODY(null, -1, -1);
				break;
			case RFC822_HEADER:
				write("RFC822.HEADER ");
				writenLiteral(msg.getIMAPMsg().getRFC822Headers(null, null,
						false));
				break;
			case RFC822_SIZE:
				write("RFC822.SIZE ");
				write(Integer.toString(msg.getSize()));
				break;
			case RFC822_TEXT:
				write("RFC822.TEXT");
				msg.getIMAPMsg().writeTEXT(null, -1, -1);
				break;
			case UID:
				write("UID ");
				write(Integer.toString(msg.getUID()));
				break;
			}
		}
	}

	private void writeMsg(int idx, LinkedList<FetchItem> items)
			throws IMAP4Exception, IOException {
		// The 1-based position becomes the 0-based index LazyMsg expects. A MessagingException
		// turns into NO after part of the FETCH line may already be written.
		LazyMsg msg = new LazyMsg(idx - 1);

		try {
			write("* ");
			write(Integer.toString(msg.getNr()));
			write(" FETCH (");
			writeMsgItems(msg, items);
			write(")");
			writeln();
		} catch (MessagingException e) {
			throw new IMAP4NoException(e);
		}
	}

	void procFETCH(boolean isUID) throws IMAP4Exception, IOException {
		LinkedList<Range> seqs;
		LinkedList<FetchItem> items;
		ListIterator<Range> it;

		seqs = parseSequenceSet(isUID);
		items = parseFetchItems(isUID);
		it = seqs.listIterator();
		while (it.hasNext()) {
			Range range = it.next();
			// Same range walk as STORE: UID requests skip positions past the end, while sequence
			// requests fail with NO once one is out of range.
			if (msgs.length == 0) {
				if (isUID) {
					continue;
				} else {
					throw new IMAP4NoException("sequence out of range");
				}
			}
			for (int idx = range.lower; idx <= range.upper; idx++) {
				if (idx <= msgs.length) {
					writeMsg(idx, items);
				} else {
					if (isUID)
						break;
					throw new IMAP4NoException("sequence out of range");
				}
			}
		}
	}

	private static enum StatusItem {
		MESSAGES, RECENT, UIDNEXT, UIDVALIDITY, UNSEEN
	}

	void procSTATUS() throws MAPIException, IMAP4Exception, IOException {
		LinkedList<StatusItem> items = new LinkedList<StatusItem>();

		curline.parseSpace();

		if (!curline.isAtCurPos('(')) {
			throw new IMAP4BadException("STATUSLIST ( expected");
		}
		// Items are separated by single spaces. An unknown name is not consumed, so the loop stops
		// and the missing ')' turns it into BAD.
		while (true) {
			if (curline.isAtCurPos("MESSAGES")) {
				items.add(StatusItem.MESSAGES);
			} else if (curline.isAtCurPos("RECENT")) {
				items.add(StatusItem.RECENT);
			} else if (curline.isAtCurPos("UIDNEXT")) {
				items.add(StatusItem.UIDNEXT);
			} else if (curline.isAtCurPos("UIDVALIDITY")) {
				items.add(StatusItem.UIDVALIDITY);
			} else if (curline.isAtCurPos("UNSEEN")) {
				items.add(StatusItem.UNSEEN);
			}
			if (curline.charAtCurPos() == ' ') {
				curline.nextChar();
			} else {
				break;
			}
		}
		if (!curline.isAtCurPos(')')) {
			throw new IMAP4BadException("illegal STATUSITEMS");
		}

		write("* STATUS ");
		// The folder path is written in the modified UTF-7 form produced by ucs16_2_utf7m.
		write(IMAP4Utils.ucs16_2_utf7m(path));
		write(" (");
		for (ListIterator<StatusItem> it = items.listIterator(); it.hasNext();) {
			StatusItem item = it.next();
			switch (item) {
			case MESSAGES:
				write("MESSAGES ");
				write(getEXISTSStr());
				break;
			case RECENT:
				write("RECENT ");
				write(getRECENTStr());
				break;
			case UIDNEXT:
				write("UIDNEXT ");
				write(getUIDNEXTStr());
				break;
			case UIDVALIDITY:
				write("UIDVALIDITY ");
				write(getUIDVALIDITYStr());
				break;
			case UNSEEN:
				write("UNSEEN ");
				write(getUNSEENStr());
				break;
			}
			if (it.hasNext()) {
				write(" ");
			}
		}
		write(")");
		writeln();
	}

	private SBinary copyMessage(byte[] eid, IMAPIFolder destfolder)
			throws MAPIException {
		// Copies a single entry and returns the destination entry id from the result, which
		// copyToFolder keeps for rollback.
		ENTRYLIST entries = new ENTRYLIST();
		entries.lpbin = new SBinary[1];
		entries.lpbin[0] = new SBinary(eid);
		return folder.CopyMessages2(entries, null,
				destfolder, null, 0).lpbin[0];
	}

	private void copyToFolder(LinkedList<Range> seqs, IMAPIFolder destfolder,
			boolean isUID) throws IMAP4Exception, MAPIException {
		// Records every created copy. isAllDone becomes true only after all ranges are done, so
		// any exception, including NO for an out-of-range sequence, makes the finally block delete
		// the copies already made. A failed COPY thus leaves the destination unchanged.
		LinkedList<SBinary> rollbackList = new LinkedList<SBinary>();
		boolean isAllDone = false;
		ListIterator<Range> it;

		try {
			it = seqs.listIterator();
			while (it.hasNext()) {
				Range range = it.next();
				if (msgs.length == 0) {
					if (isUID) {
						continue;
					} else {
						throw new IMAP4NoException("sequence out of range");
					}
				}
				for (int idx = range.lower; idx <= range.upper; idx++) {
					if (idx <= msgs.length) {
						rollbackList.add(copyMessage(msgs[idx - 1].entryid,
								destfolder));
					} else {
						if (isUID)
							break;
						throw new IMAP4NoException("sequence out of range");
					}
				}
			}
			isAllDone = true;
		} finally {
			if (!isAllDone) {
				ENTRYLIST entries = new ENTRYLIST();
				entries.lpbin = new SBinary[0];
				entries.lpbin = rollbackList.toArray(entries.lpbin);
				if (entries.lpbin.length > 0) {
					destfolder.DeleteMessages(entries, null,
							0);
				}
			}
		}
	}

	void procCOPY(boolean isUID) throws IMAP4Exception, IOException {
		IMAPIFolder destfolder = null;
		LinkedList<Range> seqs;

		seqs = parseSequenceSet(isUID);
		String path = curline.parsePathName();
		// Copying into the source folder itself is refused.
		if (path.equals(this.path)) {
			throw new IMAP4NoException("destination = source");
		}
		try {
			destfolder = session.getMAPIFolder(path);
			copyToFolder(seqs, destfolder, isUID);
		} catch (MAPIException e) {
			// MAPI_E_NOT_FOUND turns into NO [TRYCREATE] so the client can create the folder and
			// retry; the destination folder is closed on every path.
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND) {
				throw new IMAP4NoException("[TRYCREATE]", "path not found");
			} else {
				throw new IMAP4NoException(e);
			}
		} finally {
			if (destfolder != null)
				destfolder.close();
		}
	}

	private enum FlagAction {
		Set, Add, Remove
	};

	private String parseString(String charset) throws IMAP4Exception,
			IOException {
		// A null from getaString means no string was there and yields BAD. Otherwise the text is
		// converted with the search charset.
		String ret = curline.getaString();
		if (ret == null) {
			throw new IMAP4BadException("STRING expected");
		}
		return IMAP4Utils.recast_2_charset(ret, charset);
	}

	private void parseSpace() throws IMAP4Exception, IOException {
		curline.parseSpace();
	}

	private Date parseDate() throws IMAP4Exception, IOException {
		String str = "";
		// Expects IMAP dates like "1-Feb-1994", quoted or bare. US month names are used whatever
		// the default locale, and parsing uses the JVM default time zone.
		SimpleDateFormat d = new SimpleDateFormat("dd-MMM-yyyy",
				Locale.US);

		if (curline.isAtCurPos('"')) {
			while (true) {
				char c = curline.charAtCurPos();
				if (c == '"') {
					curline.nextChar();
					break;
				} else if (curline.isAtEOL()) {
					throw new IMAP4BadException("DATE \" expected");
				}
				str += c;
				curline.nextChar();
			}
		} else {
			while (true) {
				char c = curline.charAtCurPos();
				if (c == ' ' || curline.isAtEOL()) {
					break;
				}
				curline.nextChar();
				str += c;
			}
		}
		try {
			return d.parse(str);
		} catch (ParseException e) {
			throw new IMAP4BadException("bad date: " + e.getMessage());
		}
	}

	private int parseInt() throws IMAP4Exception, IOException {
		char c;
		String num = "";

		c = curline.charAtCurPos();
		// Reads digits only, so signs are not accepted. Values beyond int range, such as
		// "4294967296", become BAD through parseNumber.
		if (c >= '0' && c <= '9') {
			while (c >= '0' && c <= '9') {
				curline.nextChar();
				num += c;
				c = curline.charAtCurPos();
			}
		} else {
			throw new IMAP4BadException("NUMBER expected");
		}
		return parseNumber(num);
	}

	private int parseNumber(String num) throws IMAP4Exception {
		try {
			return Integer.parseInt(num);
		} catch (NumberFormatException e) {
			throw new IMAP4BadException("NUMBER out of range");
		}
	}

	/**
	 * Tokens of the parsed search tree. The SearchItem subclasses carry their operands, and
	 * evalSEARCH dispatches on token.
	 */
	private static enum SearchToken {
		ALL, AND, SEQUENCESET, ANSWERED, BCC, BEFORE, BODY, CC, DELETED, DRAFT, FLAGGED, FROM, HEADER, KEYWORD, LARGER, NEW, NOT, OLD, ON, OR, RECENT, SEEN, SENTBEFORE, SENTON, SENTSINCE, SINCE, SMALLER, SUBJECT, TEXT, TO, UID, UNANSWERED, UNDELETED, UNDRAFT, UNFLAGGED, UNKEYWORD, UNSEEN
	}

	private class SearchItem {
		SearchToken token;

		SearchItem(SearchToken token) {
			this.token = token;
		}
	}

	private class SearchItemAnd extends SearchItem {
		LinkedList<SearchItem> exprs;

		SearchItemAnd(LinkedList<SearchItem> exprs) {
			super(SearchToken.AND);
			this.exprs = exprs;
		}
	}

	private class SearchItemSequence extends SearchItem {
		LinkedList<Range> value;

		SearchItemSequence(LinkedList<Range> value) {
			super(SearchToken.SEQUENCESET);
			this.value = value;
		}
	}

	private class SearchItemString extends SearchItem {
		String value;

		SearchItemString(SearchToken token, String value) {
			super(token);
			this.value = value;
		}
	}

	private class SearchItemDate extends SearchItem {
		Date value;

		SearchItemDate(SearchToken token, Date value) {
			super(token);
			this.value = value;
		}
	}

	private class SearchItemHeader extends SearchItemString {
		String field;

		SearchItemHeader(String field, String value) {
			super(SearchToken.HEADER, value);
			this.field = field;
		}
	}

	private class SearchItemInt extends SearchItem {
		int value;

		SearchItemInt(SearchToken token, int value) {
			super(token);
			this.value = value;
		}
	}

	private class SearchItemOr extends SearchItem {
		SearchItem expr1;
		SearchItem expr2;

		SearchItemOr(SearchItem expr1, SearchItem expr2) {
			super(SearchToken.OR);
			this.expr1 = expr1;
			this.expr2 = expr2;
		}
	}

	private class SearchItemNot extends SearchItem {
		SearchItem expr;

		SearchItemNot(SearchItem expr) {
			super(SearchToken.NOT);
			this.expr = expr;
		}
	}

	private SearchItem parseITEM(boolean isUID, String charset)
			throws IMAP4Exception, IOException {
		// Recursive descent over one search key. A parenthesis opens a nested AND; a leading '*'
		// or digit 1-9 is a sequence set, read as UIDs for UID SEARCH, while the UID key always
		// reads UIDs. NOT and OR recurse for their operands.
		if (curline.isAtCurPos('(')) {
			return parseAND(isUID, true, charset);
		} else if (curline.charAtCurPos() == '*'
				|| (curline.charAtCurPos() >= '1' && curline.charAtCurPos() <= '9')) {
			return new SearchItemSequence(parseSequenceSetSearch(isUID));
		} else if (curline.isAtCurPos("ALL")) {
			return new SearchItem(SearchToken.ALL);
		} else if (curline.isAtCurPos("ANSWERED")) {
			return new SearchItem(SearchToken.ANSWERED);
		} else if (curline.isAtCurPos("BCC")) {
			parseSpace();
			return new SearchItemString(SearchToken.BCC, parseString(charset));
		} else if (curline.isAtCurPos("BEFORE")) {
			parseSpace();
			return new SearchItemDate(SearchToken.BEFORE, parseDate());
		} else if (curline.isAtCurPos("BODY")) {
			parseSpace();
			return new SearchItemString(SearchToken.BODY, parseString(charset));
		} else if (curline.isAtCurPos("CC")) {
			parseSpace();
			return new SearchItemString(SearchToken.CC, parseString(charset));
		} else if (curline.isAtCurPos("DELETED")) {
			return new SearchItem(SearchToken.DELETED);
		} else if (curline.isAtCurPos("DRAFT")) {
			return new SearchItem(SearchToken.DRAFT);
		} else if (curline.isAtCurPos("FLAGGED")) {
			return new SearchItem(SearchToken.FLAGGED);
		} else if (curline.isAtCurPos("FROM")) {
			parseSpace();
			return new SearchItemString(SearchToken.FROM, parseString(charset));
		} else if (curline.isAtCurPos("HEADER")) {
			parseSpace();
			String field = parseString(charset);
			parseSpace();
			String value = parseString(charset);
			return new SearchItemHeader(field, value);
		} else if (curline.isAtCurPos("KEYWORD")) {
			parseSpace();
			return new SearchItemString(SearchToken.KEYWORD,
					parseString(charset));
		} else if (curline.isAtCurPos("LARGER")) {
			parseSpace();
			return new SearchItemInt(SearchToken.LARGER, parseInt());
		} else if (curline.isAtCurPos("NEW")) {
			return new SearchItem(SearchToken.NEW);
		} else if (curline.isAtCurPos("NOT")) {
			parseSpace();
			return new SearchItemNot(parseITEM(isUID, charset));
		} else if (curline.isAtCurPos("OLD")) {
			return new SearchItem(SearchToken.OLD);
		} else if (curline.isAtCurPos("ON")) {
			parseSpace();
			return new SearchItemDate(SearchToken.ON, parseDate());
		} else if (curline.isAtCurPos("OR")) {
			parseSpace();
			SearchItem expr1 = parseITEM(isUID, charset);
			parseSpace();
			SearchItem expr2 = parseITEM(isUID, charset);
			return new SearchItemOr(expr1, expr2);
		} else if (curline.isAtCurPos("RECENT")) {
			return new SearchItem(SearchToken.RECENT);
		} else if (curline.isAtCurPos("SEEN")) {
			return new SearchItem(SearchToken.SEEN);
		} else if (curline.isAtCurPos("SENTBEFORE")) {
			parseSpace();
			return new SearchItemDate(SearchToken.SENTBEFORE, parseDate());
		} else if (curline.isAtCurPos("SENTON")) {
			parseSpace();
			return new SearchItemDate(SearchToken.SENTON, parseDate());
		} else if (curline.isAtCurPos("SENTSINCE")) {
			parseSpace();
			return new SearchItemDate(SearchToken.SENTSINCE, parseDate());
		} else if (curline.isAtCurPos("SINCE")) {
			parseSpace();
			return new SearchItemDate(SearchToken.SINCE, parseDate());
		} else if (curline.isAtCurPos("SMALLER")) {
			parseSpace();
			return new SearchItemInt(SearchToken.SMALLER, parseInt());
		} else if (curline.isAtCurPos("SUBJECT")) {
			parseSpace();
			return new SearchItemString(SearchToken.SUBJECT,
					parseString(charset));
		} else if (curline.isAtCurPos("TEXT")) {
			parseSpace();
			return new SearchItemString(SearchToken.TEXT, parseString(charset));
		} else if (curline.isAtCurPos("TO")) {
			parseSpace();
			return new SearchItemString(SearchToken.TO, parseString(charset));
		} else if (curline.isAtCurPos("UID")) {
			parseSpace();
			return new SearchItemSequence(parseSequenceSetSearch(true));
		} else if (curline.isAtCurPos("UNANSWERED")) {
			return new SearchItem(SearchToken.UNANSWERED);
		} else if (curline.isAtCurPos("UNDELETED")) {
			return new SearchItem(SearchToken.UNDELETED);
		} else if (curline.isAtCurPos("UNDRAFT")) {
			return new SearchItem(SearchToken.UNDRAFT);
		} else if (curline.isAtCurPos("UNFLAGGED")) {
			return new SearchItem(SearchToken.UNFLAGGED);
		} else if (curline.isAtCurPos("UNKEYWORD")) {
			parseSpace();
			return new SearchItemString(SearchToken.UNKEYWORD,
					parseString(charset));
		} else if (curline.isAtCurPos("UNSEEN")) {
			return new SearchItem(SearchToken.UNSEEN);
		} else {
			throw new IMAP4BadException("SEACHITEM unknown");
		}
	}

	private SearchItemAnd parseAND(boolean isUID, boolean isParen,
			String charset) throws IMAP4Exception, IOException {
		// Items are joined by single spaces and combined with AND. The top level ends at end of
		// line, where a ')' is rejected; a parenthesized group must end with ')', which is
		// consumed here.
		LinkedList<SearchItem> list = new LinkedList<SearchItem>();
		while (true) {
			list.add(parseITEM(isUID, charset));
			if (curline.isAtEOL()) {
				if (isParen) {
					throw new IMAP4BadException("SEARCHITEM ) expected");
				}
				break;
			} else if (curline.charAtCurPos() == ' ') {
				curline.nextChar();
			} else if (curline.charAtCurPos() == ')') {
				if (isParen) {
					curline.nextChar();
					break;
				}
				throw new IMAP4BadException("SEARCHITEM ) unpexpected");
			} else {
				throw new IMAP4BadException("illegal SEARCHITEM");
			}
		}
		return new SearchItemAnd(list);
	}

	private class SearchMsg extends LazyMsg {
		SearchMsg(int idx) {
			super(idx);
		}

		/**
		 * BEFORE and SINCE use the internal date (creation time); the SENT* keys use the delivery
		 * time. All of them compare exact instants except ON and SENTON.
		 */
		boolean isBEFORE(Date ref) throws IMAP4Exception {
			return getInternalDate().before(ref);
		}

		boolean isSENTBEFORE(Date ref) throws IMAP4Exception {
			return getDate().before(ref);
		}

		boolean isSameDate(Date d1, Date d2) {
			// Compares calendar days in the default time zone, ignoring the time of day.
			GregorianCalendar c1 = new GregorianCalendar();
			GregorianCalendar c2 = new GregorianCalendar();

			c1.setTime(d1);
			c2.setTime(d2);
			if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
					&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
					&& c1.get(Calendar.DAY_OF_MONTH) == c2
							.get(Calendar.DAY_OF_MONTH)) {
				return true;
			} else {
				return false;
			}
		}

		boolean isON(Date ref) throws IMAP4Exception {
			return isSameDate(getInternalDate(), ref);
		}

		boolean isSENTON(Date ref) throws IMAP4Exception {
			return isSameDate(getDate(), ref);
		}

		boolean isSINCE(Date ref) throws IMAP4Exception {
			return getInternalDate().after(ref);
		}

		boolean isSENTSINCE(Date ref) throws IMAP4Exception {
			return getDate().after(ref);
		}
	}

	private boolean evalAND(SearchMsg msg, SearchItemAnd item)
			throws IMAP4Exception {
		// Stops at the first false item.
		for (ListIterator<SearchItem> it = item.exprs.listIterator(); it
				.hasNext();) {
			if (!evalSEARCH(msg, it.next())) {
				return false;
			}
		}
		return true;
	}

	private boolean evalOR(SearchMsg msg, SearchItemOr item)
			throws IMAP4Exception {
		// Evaluates the second operand only when the first is false.
		if (evalSEARCH(msg, item.expr1) || evalSEARCH(msg, item.expr2)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean evalNOT(SearchMsg msg, SearchItemNot item)
			throws IMAP4Exception {
		return !evalSEARCH(msg, item.expr);
	}

	private boolean evalSEQUENCE(SearchMsg msg, SearchItemSequence item) {
		// Sequence sets and UID sets are both stored as positions, because fixBound converted UIDs
		// when parsing, so one comparison serves both.
		for (ListIterator<Range> it = item.value.listIterator(); it.hasNext();) {
			Range r = it.next();
			if (msg.getNr() >= r.lower && msg.getNr() <= r.upper) {
				return true;
			}
		}
		return false;
	}

	private boolean evalHEADERField(SearchMsg msg, String field, String value)
			throws IMAP4Exception {
		try {
			// Checks every occurrence of the header. Each value is unfolded, decoded from
			// encoded-words and searched case-insensitively as a substring; a missing header never
			// matches, and a value in an unsupported charset is skipped.
			String[] vals = msg.getIMAPMsg().getMessage().getHeader(field);
			if (vals == null) {
				return false;
			}
			for (int i = 0; i < vals.length; i++)
				try {
					if (MimeUtility.decodeText(MimeUtility.unfold(vals[i]))
							.toLowerCase(Locale.ROOT).indexOf(value.toLowerCase(Locale.ROOT)) != -1)
						return true;
				} catch (UnsupportedEncodingException e) {
					// ignore this
				}
		} catch (MessagingException e) {
			throw new IMAP4NoException(e);
		}
		return false;
	}

	private char getChar(InputStream is) throws MAPIException, IOException {
		int first, second;
		
		// Reads two bytes per character, high byte first, and lowercases the result: bytes 0x00
		// 0x41 give 'a'. End of stream, even after one byte, is signalled as MAPI_E_NOT_FOUND,
		// which findInBody reads as no match.
		first = is.read();
		if (first < 0) {
			throw new MAPIException(JUMAPI.MAPI_E_NOT_FOUND);
		}
		second = is.read();
		if (second < 0) {
			throw new MAPIException(JUMAPI.MAPI_E_NOT_FOUND);
		}
		return Character.toLowerCase((char) (second | (first << 8)));
	}

	// knuth-morris-pratt
	private boolean findInBody(SearchMsg msg, String value) throws IMAP4Exception {
		// Streams the Unicode body through a temporary file and searches it with
		// Knuth-Morris-Pratt, without holding the whole text as a string. Any MAPI_E_NOT_FOUND,
		// whether from opening the property or from getChar at end of data, means no match. The
		// temp file and streams are released in finally.
		IStream mstrm = null;
		File file = null;
		InputStream istrm = null;
		int n;
		char[] w;
		int[] fail;
		int i, j;
		char c;

		try {
			mstrm = (IStream) msg.getMAPIMsg().OpenProperty(JUMAPI.PR_BODY_W, null, 0, 0);
			file = File.createTempFile("IMAP4", "TMP");
			mstrm.GetData(new FileOutputStream(file));
			istrm = new FileInputStream(file);
			value = value.toLowerCase(Locale.ROOT); // matched against lower-cased text
			n = value.length();
			w = new char[n];
			fail = new int[n + 1];
			value.getChars(0, n, w, 0);
			i = 0;
			j = -1;
			fail[i] = j;
			// Builds the failure table: fail[k] is the length of the longest proper border of the
			// first k pattern characters, with -1 at 0. For "abab" it is [-1,0,0,1,2].
			while (i < n) {
				while (j >= 0 && w[j] != w[i])
					j = fail[j];
				i++;
				j++;
				fail[i] = j;
			}
			if (n == 0)
				return true; // every text holds the empty string
			c = getChar(istrm);
			j = 0;
			// On a mismatch j falls back through fail instead of rereading input. Reaching j == n
			// means the whole pattern matched.
			while (true) {
				while (j >= 0 && c != w[j])
					j = fail[j];
				j++;
				if (j == n)
					return true;
				c = getChar(istrm);
			}
		} catch (MAPIException e) {
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND) {
				return false;
			}
			throw new IMAP4NoException(e);
		} catch (IOException e) {
			throw new IMAP4NoException("search: " + e.getMessage());
		} finally {
			try {
				if (istrm != null) istrm.close();
			} catch (IOException e) {
			}
			if (file != null) file.delete();
			if (mstrm != null)
				mstrm.close();
		}
	}

	private boolean evalBODY(SearchMsg msg, SearchItemString item)
			throws IMAP4Exception {
		return findInBody(msg, item.value);
	}

	private boolean findInHeader(SearchMsg msg, String value)
			throws IMAP4Exception {
		try {
			// Unlike evalHEADERField, this checks every header and does not unfold values before
			// decoding them.
			Enumeration eh = msg.getIMAPMsg().getMessage().getAllHeaders();
			while (eh.hasMoreElements()) {
				Header hi = (Header) eh.nextElement();
				try {
					if (MimeUtility.decodeText(hi.getValue()).toLowerCase(Locale.ROOT).indexOf(
							value.toLowerCase(Locale.ROOT)) != -1) {
						return true;
					}
				} catch (UnsupportedEncodingException e) {
					// ignore this
				}
			}
		} catch (MessagingException e) {
			throw new IMAP4NoException(e);
		}
		return false;
	}

	private boolean evalTEXT(SearchMsg msg, SearchItemString item)
			throws IMAP4Exception {
		// The header search runs first; the body is read only if the headers do not match.
		if (findInHeader(msg, item.value) || findInBody(msg, item.value)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean evalKEYWORD(SearchMsg msg, SearchItemString item)
			throws IMAP4Exception {
		try {
			// Keywords come from the Keywords header, split on single spaces and compared
			// case-sensitively.
			String[] keywordsArray = msg.getIMAPMsg().getMessage()
					.getHeader("keywords");
			if (keywordsArray == null) {
				return false;
			}
			for (int i = 0; i < keywordsArray.length; i++)
				try {
					String[] keywords = MimeUtility.decodeText(
							MimeUtility.unfold(keywordsArray[i])).split(" ");
					for (int u = 0; u < keywords.length; u++) {
						if (keywords[u].equals(item.value)) {
							return true;
						}
					}
				} catch (UnsupportedEncodingException e) {
					// ignore this
				}
		} catch (MessagingException e) {
			throw new IMAP4NoException(e);
		}
		return false;
	}

	// flag bits: 0x80000000 answered, 0x40000000 flagged, 0x20000000 deleted,
	// 0x10000000 seen, 0x08000000 draft, 0x04000000 recent
	private boolean evalSEARCH(SearchMsg msg, SearchItem item)
			throws IMAP4Exception {
		// Flag keys test bits of the message's flags word, and string, date and size keys delegate
		// to the helpers above.
		switch (item.token) {
		case ALL:
			return true;
		case AND:
			return evalAND(msg, (SearchItemAnd) item);
		case SEQUENCESET:
			return evalSEQUENCE(msg, (SearchItemSequence) item);
		case ANSWERED:
			if ((msg.getFlags() & IMAP4Message.FLAG_ANSWERED) != 0) {
				return true;
			} else {
				return false;
			}
		case BCC:
			return evalHEADERField(msg, "BCC", ((SearchItemString) item).value);
		case BEFORE:
			return msg.isBEFORE(((SearchItemDate) item).value);
		case BODY:
			return evalBODY(msg, (SearchItemString) item);
		case CC:
			return evalHEADERField(msg, "CC", ((SearchItemString) item).value);
		case DELETED:
			if ((msg.getFlags() & IMAP4Message.FLAG_DELETED) != 0) {
				return true;
			} else {
				return false;
			}
		case DRAFT:
			if ((msg.getFlags() & IMAP4Message.FLAG_DRAFT) != 0) {
				return true;
			} else {
				return false;
			}
		case FLAGGED:
			if ((msg.getFlags() & IMAP4Message.FLAG_FLAGGED) != 0) {
				return true;
			} else {
				return false;
			}
		case FROM:
			return evalHEADERField(msg, "FROM", ((SearchItemString) item).value);
		case HEADER:
			return evalHEADERField(msg, ((SearchItemHeader) item).field,
					((SearchItemHeader) item).value);
		case KEYWORD:
			return evalKEYWORD(msg, (SearchItemString) item);
		case LARGER:
			// LARGER and SMALLER are strict: a size equal to the value fails both.
			if (msg.getSize() > ((SearchItemInt) item).value) {
				return true;
			} else {
				return false;
			}
		case NEW:
			// recent and not seen
			if ((msg.getFlags() & (IMAP4Message.FLAG_RECENT | IMAP4Message.FLAG_SEEN)) == IMAP4Message.FLAG_RECENT) {
				// The mask keeps both bits, so FLAG_RECENT alone passes while FLAG_RECENT with
				// FLAG_SEEN does not.
				return true;
			} else {
				return false;
			}
		case NOT:
			return evalNOT(msg, (SearchItemNot) item);
		case OLD:
			if ((msg.getFlags() & IMAP4Message.FLAG_RECENT) == 0) {
				return true;
			} else {
				return false;
			}
		case ON:
			return msg.isON(((SearchItemDate) item).value);
		case OR:
			return evalOR(msg, (SearchItemOr) item);
		case RECENT:
			if ((msg.getFlags() & IMAP4Message.FLAG_RECENT) != 0) {
				return true;
			} else {
				return false;
			}
		case SEEN:
			if ((msg.getFlags() & IMAP4Message.FLAG_SEEN) != 0) {
				return true;
			} else {
				return false;
			}
		case SENTBEFORE:
			return msg.isSENTBEFORE(((SearchItemDate) item).value);
		case SENTON:
			return msg.isSENTON(((SearchItemDate) item).value);
		case SENTSINCE:
			return msg.isSENTSINCE(((SearchItemDate) item).value);
		case SINCE:
			return msg.isSINCE(((SearchItemDate) item).value);
		case SMALLER:
			if (msg.getSize() < ((SearchItemInt) item).value) {
				return true;
			} else {
				return false;
			}
		case SUBJECT:
			return evalHEADERField(msg, "Subject",
					((SearchItemString) item).value);
		case TEXT:
			return evalTEXT(msg, (SearchItemString) item);
		case TO:
			return evalHEADERField(msg, "To", ((SearchItemString) item).value);
		case UID:
			return evalSEQUENCE(msg, (SearchItemSequence) item);
		case UNANSWERED:
			if ((msg.getFlags() & IMAP4Message.FLAG_ANSWERED) == 0) {
				return true;
			} else {
				return false;
			}
		case UNDELETED:
			if ((msg.getFlags() & IMAP4Message.FLAG_DELETED) == 0) {
				return true;
			} else {
				return false;
			}
		case UNDRAFT:
			if ((msg.getFlags() & IMAP4Message.FLAG_DRAFT) == 0) {
				return true;
			} else {
				return false;
			}
		case UNFLAGGED:
			if ((msg.getFlags() & IMAP4Message.FLAG_FLAGGED) == 0) {
				return true;
			} else {
				return false;
			}
		case UNKEYWORD:
			return !evalKEYWORD(msg, (SearchItemString) item);
		case UNSEEN:
			if ((msg.getFlags() & IMAP4Message.FLAG_SEEN) == 0) {
				return true;
			} else {
				return false;
			}
		}
		throw new IMAP4NoException("evalSEARCH(): OOPS");
	}

	private boolean evalSEARCH(int idx, SearchItem item) throws IMAP4Exception {
		// Wraps the 0-based array index; each top-level evaluation starts from a fresh SearchMsg.
		return evalSEARCH(new SearchMsg(idx), item);
	}

	void procSEARCH(boolean isUID) throws IMAP4Exception, IOException {
		String charset = null;
		SearchItem search;
		boolean first = true;

		if (curline.isAtCurPos("CHARSET")) {
			curline.parseSpace();
			charset = curline.getaString();
			curline.parseSpace();
		}
		// Without CHARSET the strings are read as us-ascii. A given name is mapped to its Java
		// charset name, and one the platform cannot encode with fails as NO [BADCHARSET] before
		// any search runs.
		if (charset == null) {
			charset = "us-ascii";
		} else {
			charset = MimeUtility.javaCharset(charset);
			try {
				"this is a test".getBytes(charset);
			} catch (UnsupportedEncodingException e) {
				throw new IMAP4NoException("[BADCHARSET]", "bad charset: "
						+ charset);
			}
		}
		search = parseAND(isUID, false, charset);
		// Evaluates every message in order and writes one untagged line with positions, or UIDs
		// for UID SEARCH. An empty result is still answered with a bare "* SEARCH".
		for (int idx = 0; idx < msgs.length; idx++) {
			if (evalSEARCH(idx, search)) {
				if (first) {
					write("* SEARCH");
					first = false;
				}
				write(" ");
				write(Integer.toString(isUID ? msgs[idx].uid : idx + 1));
			}
		}
		if (first) {
			write("* SEARCH");
		}
		writeln();
	}

	/**
	 * One row of the contents table: keys, UID and the IMAP flags derived from MAPI properties.
	 * The MAPI message and its IMAP4Message are opened lazily and released by close.
	 */
	private class Message {
		IMAP4Folder folder;
		String path;
		byte[] instkey;
		byte[] entryid;
		int uid;
		int flags;
		IMessage mapimsg = null;
		IMAP4Message imapmsg = null;

		Message(IMAP4Folder parentFolder, SPropValue[] lpProps)
				throws MAPIException {
			SPropValue prop;

			folder = parentFolder;
			instkey = lpProps[IDX_KEY].Value.bin.lpb;
			entryid = lpProps[IDX_EID].Value.bin.lpb;
			// Keeps only the low word as the IMAP UID; the epoch was already checked when the row
			// was loaded.
			uid = (int) (lpProps[IDX_UID].Value.li & 0x00000000ffffffffL);
			flags = 0;
			// high importance -> flagged
			prop = SPropValue.getArrayProp(lpProps, IDX_IMP);
			// Each flag is set only when getArrayProp yields a value for that column.
			if (prop != null && prop.Value.l == JUMAPI.IMPORTANCE_HIGH) {
				flags |= IMAP4Message.FLAG_FLAGGED;
			}
			prop = SPropValue.getArrayProp(lpProps, IDX_FLG);
			if (prop != null) {
				// read -> seen
				if ((prop.Value.l & JUMAPI.MSGFLAG_READ) != 0) {
					flags |= IMAP4Message.FLAG_SEEN;
				}
				// unsent -> draft
				if ((prop.Value.l & JUMAPI.MSGFLAG_UNSENT) != 0) {
					flags |= IMAP4Message.FLAG_DRAFT;
				}
			}
			// uid newer than the recent mark -> recent
			prop = SPropValue.getArrayProp(lpProps, IDX_UID);
			// Compares the full 64-bit value, so a message counts as recent when its UID value was
			// assigned after the folder was opened.
			if (prop != null && prop.Value.li > parentFolder.uidrecent) {
				flags |= IMAP4Message.FLAG_RECENT;
			}
			// replied icon -> answered
			prop = SPropValue.getArrayProp(lpProps, IDX_ICO);
			if (prop != null && prop.Value.l == 261) {
				flags |= IMAP4Message.FLAG_ANSWERED;
			}
			prop = SPropValue.getArrayProp(lpProps, IDX_DEL);
			// The session's deleted property marks \Deleted when nonzero.
			if (prop != null && prop.Value.b != 0) {
				flags |= IMAP4Message.FLAG_DELETED;
			}
		}

		void setFlags(FlagAction action, int newflags) throws IMAP4Exception,
				IOException {
			// Set replaces the flags, Add ORs the new ones in and Remove masks them out. With
			// FLAGGED set, Add SEEN leaves both. The local value changes before the save, so it
			// stays changed even when saving fails with NO.
			switch (action) {
			case Set:
				flags = newflags;
				break;
			case Add:
				flags |= newflags;
				break;
			case Remove:
				flags &= ~newflags;
				break;
			}
			try {
				session.setMessageFlagsAndSave(getMAPIMsg(), flags);
			} catch (MAPIException e) {
				throw new IMAP4NoException(e);
			}
		}

		IMessage getMAPIMsg() throws IMAP4Exception {
			// Opened with MAPI_MODIFY through the owning folder's MAPI folder, because setFlags
			// saves through it. It stays cached until close.
			if (mapimsg == null) {
				try {
					mapimsg = (IMessage) folder.folder.OpenEntry(
							entryid, null, JUMAPI.MAPI_MODIFY).lpUnk;
				} catch (MAPIException e) {
					throw new IMAP4NoException(e);
				}
			}
			return mapimsg;
		}

		IMAP4Message getIMAPMsg() throws IMAP4Exception {
			if (imapmsg == null) {
				try {
					imapmsg = new IMAP4Message(folder, getMAPIMsg());
				} catch (MessagingException e) {
					throw new IMAP4NoException(e);
				} catch (MAPIException e) {
					throw new IMAP4NoException(e);
				}
			}
			return imapmsg;
		}

		void close() {
			// The IMAP message is released before the MAPI message it was built on; both are reset
			// so the next access opens them again.
			if (imapmsg != null) {
				imapmsg.close();
				imapmsg = null;
			}
			if (mapimsg != null) {
				mapimsg.close();
				mapimsg = null;
			}
		}
	}

	/**
	 * Holds only a 0-based index. Every access goes through getMessageByIndex, so touching one
	 * message closes the objects of the one accessed before.
	 */
	private class LazyMsg {
		private int idx;

		LazyMsg(int idx) {
			this.idx = idx;
		}

		int getNr() {
			return idx + 1;
		}

		Message getMsg() {
			return getMessageByIndex(idx);
		}

		int getFlags() {
			return getMsg().flags;
		}

		int getUID() {
			return getMsg().uid;
		}

		int getSize() throws IMAP4Exception {
			// The size comes from the IMAP4Message, so asking for it builds that message.
			return getIMAPMsg().getSize();
		}

		Date getInternalDate() throws IMAP4Exception {
			try {
				return getMAPIMsg().HrGetOneProp(JUMAPI.PR_CREATION_TIME).Value.ft
						.getDate();
			} catch (MAPIException e) {
				throw new IMAP4NoException(e);
			}
		}

		Date getDate() throws IMAP4Exception {
			try {
				return getMAPIMsg().HrGetOneProp(
						JUMAPI.PR_MESSAGE_DELIVERY_TIME).Value.ft.getDate();
			} catch (MAPIException e) {
				throw new IMAP4NoException(e);
			}
		}

		IMessage getMAPIMsg() throws IMAP4Exception {
			return getMsg().getMAPIMsg();
		}

		IMAP4Message getIMAPMsg() throws IMAP4Exception {
			return getMsg().getIMAPMsg();
		}
	}

	private class Event {
		NOTIFICATION n;

		Event(NOTIFICATION n) {
			this.n = n;
		}
	}

	/**
	 * SELECT is read-write and follows table changes; EXAMINE loads a read-only snapshot; STATUS
	 * loads no messages and only answers counts.
	 */
	enum Mode {
		SELECT, EXAMINE, STATUS
	}
}
