/*
 * Sends queued outgoing MAPI messages over SMTP in a loop until shut down. run logs on to the
 * outgoing queue, reads the SMTP settings and watches the queue's contents table. Each pass reads
 * up to 20 entries from the start, converts each one with Cvt2MIME, sends it through JavaMail and
 * then deletes it from the queue. Messages that fail are moved to a "Failed" folder instead, and a
 * network error ends the loop. When the queue is empty, the loop waits on Sink until a row is
 * added, 20 seconds pass or the shutdown hook interrupts it.
 */
package de.cyvavel.jumapi;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

public class MailOut {
    static final String APPNAME="MIMESND";
    
    Logger log = Logger.getLogger(APPNAME);
    String smtphost = null;
    String umsgw = null;
    MTASession session = null;
    IMAPIFolder outfolder = null;
    boolean jdebug = false;
    Sink eventSink = null;
    int eventConn = -1;
    boolean isShutdown = false;

    /**
     * OnNotify and doWait both synchronize on the same Sink, so notifyAll for a row-added event
     * wakes any thread blocked in doWait.
     */
    class Sink implements IMAPIAdviseSink {
	public synchronized void OnNotify(NOTIFICATION notifs[])
	{
	    for (int i = 0; i < notifs.length; i++) {
		// table modified event with a row added
		if (notifs[i].ulEventType == JUMAPI.fnevTableModified &&
		    notifs[i].info.tab.ulTableEvent == JUMAPI.TABLE_ROW_ADDED)
		{
		    notifyAll();
		}
	    }
	}

	public synchronized void doWait(long millis)
	{
	    try {
		wait(millis);
	    } catch (java.lang.InterruptedException e) {
	    }
	}
    }

    MailOut() {
	smtphost=null;
    }
    
    void run() throws MAPIException {
	IMAPITable table = null;
	try {
	    session = new MTASession();
	    session.MTAOutgoingLogon(COMMON.getHost(),"superuser");
	    // A host given on the command line takes precedence over the SMTPHOST setting, which in
	    // turn defaults to localhost; UMSGW defaults to whichever SMTP host was chosen.
	    if (smtphost == null) {
		smtphost = session.GetConfigNull(APPNAME,"SMTPHOST",0);
		if (smtphost == null) smtphost = "localhost";
	    }
	    umsgw = session.GetConfigNull(APPNAME,"UMSGW",0);
	    if (umsgw == null) umsgw = smtphost;
	    {
		String jdbg = session.GetConfigNull(APPNAME,"JDEBUG",0);
		jdebug = jdbg != null && !jdbg.equals("0");
	    }
	    outfolder = session.MTAOutgoingGetQueueFolder();
	    table = outfolder.GetContentsTable(2);
	    eventSink = new Sink();
	    eventConn = table.Advise(JUMAPI.fnevTableModified,eventSink);
	    {
		// Column order matters here, because the loop reads the entry id as property index 1.
		int tags[]={JUMAPI.PR_INSTANCE_KEY,JUMAPI.PR_ENTRYID};
		table.SetColumns(new SPropTagArray(tags),0);
	    }
	    while (!isShutdown) {
		// Seeking to the beginning on each pass works because every handled row leaves the queue,
		// either deleted or moved to Failed.
		table.SeekRow(JUMAPI.BOOKMARK_BEGINNING,0);
		SRowSet rows = table.QueryRows(20,0);
		for (int i = 0; i < rows.aRow.length; i++) {
		    byte eid[] = rows.aRow[i].lpProps[1].Value.bin.lpb;
		    try {
			processMessage(eid);
			deleteMessage(eid);
		    } catch (MAPIException e) {
			/* do not catch errors on network */
			if (e.hr == JUMAPI.MAPI_E_NETWORK_ERROR) {
			    throw e;
			}
			// Any other failure moves the message aside so that it is not retried on every pass.
			saveFailed(eid,e);
		    } catch (Exception e) {
			saveFailed(eid,e);
		    }
		}
		if (rows.aRow.length == 0) {
		    eventSink.doWait(20000);
		}
	    }
	} finally {
	    if (eventConn != -1) {
		table.Unadvise(eventConn);
		eventConn = -1;
	    }
	    if (table != null) { table.close(); table = null; }
	    if (outfolder != null) { outfolder.close(); outfolder = null; }
	    if (session != null) { session.close(); session = null; }
	}
    }

    void shutdown() {
	isShutdown = true;
    }

    private void processMessage(byte eid[]) throws MAPIException,MessagingException {
	IMessage mapimsg = null;
	try {
	    mapimsg = (IMessage)outfolder.OpenEntry(eid,null,0).lpUnk;
	    Properties jprops = MIMECVT.getJavaMailProperties();
	    if (jdebug) jprops.put("mail.debug","true");
	    jprops.put("mail.host",smtphost);
	    jprops.put("mail.smtp.host",smtphost);
	    // first try sender entry id
	    String sender = null;
	    {
		// The sender's entry id is resolved to an SMTP address, which is used as the envelope
		// sender; if that entry is not found, the message is sent without one.
		SPropValue prop=mapimsg.HrGetOnePropNull(JUMAPI.PR_SENDER_ENTRYID);
		if (prop != null) {
		    try {
			sender=session.ResolveEntryID(prop.Value.bin.lpb).smtpAddress;
			jprops.put("mail.from",sender);
			jprops.put("mail.smtp.from",sender);
		    } catch (MAPIException e) {
			/**
			 * A missing user is no problem. It simply adds no SMTP sender
			 */
			if (e.hr != JUMAPI.MAPI_E_NOT_FOUND) {
			    throw e;
			}
		    }
		}
	    }
	    String message = "sending mail for user: ";
	    message += (sender != null ? sender : "(null)");
	    log.info(message);
	    // check if sender requested a report
	    jprops.put("mail.smtp.dsn.ret","FULL");
	    {
		// Success notices are requested only when the originator asked for a delivery report,
		// while failure notices are always requested and RET asks for the full message.
		SPropValue prop = mapimsg.HrGetOnePropNull(JUMAPI.PR_ORIGINATOR_DELIVERY_REPORT_REQUESTED);
		if (prop != null && prop.Value.b != 0)
		    jprops.put("mail.smtp.dsn.notify","SUCCESS,FAILURE");
		else
		    jprops.put("mail.smtp.dsn.notify","FAILURE");
	    }
	    jprops.put("de.cyvavel.jumapi.mimesnd.umsgw",umsgw);
	    javax.mail.Session jsession =
		javax.mail.Session.getInstance(jprops);
	    MimeMessage mimemsg = new Cvt2MIME(mapimsg,jsession).getMessage();
	    Transport.send(mimemsg);
	} catch (MessagingException e) {
	    // SMTP or conversion failures become a non-delivery report to the recipients, and the
	    // method returns normally, so run then deletes the message from the queue.
	    log.info("make ndr because of exception ",e);
	    NDR.reportRecipients(mapimsg,e);
	} catch (MAPIException e) {
	    // Unsupported OLE or file-reference attachments are also answered with a non-delivery
	    // report that carries a hint for the user, rather than moving the message to Failed.
	    if (e.hr == JUMAPI.UMAPI_E_OLE_ATTACH) {
		NDR.reportRecipients(mapimsg,new MessagingException(
			   "Invalid ole attachment. Please use HTML as email format."));
		return;
	    } else if (e.hr == JUMAPI.UMAPI_E_REF_ATTACH) {
		NDR.reportRecipients(mapimsg,new MessagingException(
			   "Invalid attach by file reference. Please attach the file itself."));
		return;
	    } else
		throw e;
	} finally {
	    if (mapimsg != null) mapimsg.close();
	}
    }

    private ENTRYLIST getMsgList(byte eid[])
    {
	ENTRYLIST ret = new ENTRYLIST(1);
	ret.lpbin[0] = new SBinary(eid);
	return ret;
    }
    
    private void deleteMessage(byte eid[]) throws MAPIException
    {
	outfolder.DeleteMessages(getMsgList(eid),null,0);
    }

    private void saveFailed(byte eid[],Exception e) throws MAPIException
    {
	IMAPIFolder rootfolder = null, dstfolder = null;
	log.error("send failed because of exception",e);
	log.error("message moved to internal failed folder.");
	log.error("eid of message is "+(new SBinary(eid)).toHexString());
	try {
	    IMsgStore store = session.GetPrivateStore();
	    byte eidroot[] = store.HrGetOneProp(JUMAPI.PR_IPM_SUBTREE_ENTRYID).Value.bin.lpb;
	    rootfolder = (IMAPIFolder)store.OpenEntry(eidroot,null,JUMAPI.MAPI_MODIFY).lpUnk;
	    // With OPEN_IF_EXISTS, the Failed folder under the store's IPM subtree is created on first
	    // use and simply reopened after that.
	    dstfolder = rootfolder.CreateFolder(JUMAPI.FOLDER_GENERIC,"Failed",
	      "failed outgoing messages",
	      null,JUMAPI.OPEN_IF_EXISTS | JUMAPI.MAPI_UNICODE);
	    // MESSAGE_MOVE takes the message out of the queue, so run does not delete it afterwards.
	    outfolder.CopyMessages
	      (getMsgList(eid), // msgs
	       null, // interface
	       dstfolder,	    // dest
	       null, // progress
	       JUMAPI.MESSAGE_MOVE // flags
	       );
	} finally {
	    if (dstfolder != null) dstfolder.close();
	    if (rootfolder != null) rootfolder.close();
	}
    }

    class MyHook
	extends Thread
    {
	MailOut parent;
	Thread thread;
	MyHook(MailOut parent) {
	    this.parent = parent;
	    this.thread = Thread.currentThread();
	}
	public void run()
	{
	    parent.shutdown();
	    // Interrupting the main thread ends a pending doWait at once so the loop sees isShutdown;
	    // joining it lets the cleanup in run finish before the JVM exits.
	    thread.interrupt();
	    try {
		thread.join();
	    } catch (InterruptedException e) {
	    }
	}
    }

    void Main(String args[])
    {
	LOG.logAppStart(APPNAME);
	Runtime.getRuntime().addShutdownHook(new MyHook(this));
	try {
	    if (args.length>1) smtphost=args[1];
	    if (args.length>0) COMMON.setHost(args[0]);
	    COMMON.verifyEnvironment();
	    run();
	} catch (Exception e) {
	    LOG.logAppException(APPNAME,e);
	} finally {
	    LOG.logAppStop(APPNAME);
	}
    }

    public static void main(String args[])
    {
	(new MailOut()).Main(args);
    }
}
