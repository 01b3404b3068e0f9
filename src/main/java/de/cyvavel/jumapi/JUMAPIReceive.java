/*
 * Mailet that delivers each recipient of an incoming mail into a MAPI store. init checks the
 * environment once. service then calls deliverTo for every recipient in turn. Each call logs on
 * with its own MTASession, copies the envelope sender into the Sender header, converts the MIME
 * message into a new MAPI message, delivers it, and can optionally write a transcript file.
 * Recipients that were delivered are removed from the mail's recipient list. Failed recipients
 * stay in the list.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.mailet.base.GenericMailet;
import org.apache.mailet.Mail;
import org.apache.mailet.MailAddress;

public class JUMAPIReceive extends GenericMailet {

	/**
	 * Serves both as the configuration section read for KEEPLOG and as the prefix of transcript
	 * file names.
	 */
	static final String APPNAME = "MIMERCV";
	
	public void init() throws MessagingException {
		try {
			COMMON.verifyEnvironment();
		} catch(Exception ex) {
			throw new MessagingException("can not init mailet", ex);
		}
	}
		
	private void deliverTo(Mail mail, MailAddress recipient) throws MAPIException, MessagingException {
		// A new session is opened for each recipient, so one failed logon affects only that
		// recipient.
		MTASession session = new MTASession();
		IMessage message = null;
		try {
			MimeMessage mimemsg = mail.getMessage();
			
			String address = recipient.toInternetAddress().getAddress();
			session.MTAIncomingLogon(COMMON.getHost(), address);
			
			// Cvt2MAPI actually expects from: stored in the headers		
			try {
				// A missing or unparsable sender only produces a warning; delivery continues
				// without the Sender header.
				MailAddress addr = mail.getSender();
				if (addr != null)
					mimemsg.setHeader("Sender", addr.toInternetAddress().toString());
				else
					log("warning: no sender");
			} catch(Exception ex) {
				log("warning: exception during sender parse", ex);
			}
			
			message = session.MTAIncomingNewMessage();
			new Cvt2MAPI(mimemsg, message, address);
			session.MTAIncomingDeliverMessage(message);
			
			log("delivered to:" + address);
			
			// Any value other than null or "0" turns on the transcript; for example "1" writes the
			// MIME message to a new log file.
			String keeplog = session.GetConfigNull(APPNAME, "KEEPLOG", 0);
			if ((keeplog != null) && ( ! keeplog.equalsIgnoreCase("0"))) {
				try {
					// Each transcript gets its own uniquely named file in the log directory.
					File logfile = LOG.getLogFile(APPNAME, ".txt");
					OutputStream ostream = new FileOutputStream(logfile);
					try {
						mimemsg.writeTo(ostream);
						log("transcript of session in " + logfile.getName());
					} finally {
						if (ostream != null)
							ostream.close();
					}
				} catch(IOException ex) {
					log("can not write logfile", ex);
				}
			}
		} finally {
			// Cleanup runs in reverse order of creation, closing the message before its session,
			// and runs on failure paths too.
			if (message != null)
				message.close();
			if (session != null)
				session.close();
		}
	} // deliverTo
		
	private void gotException(Mail mail, Throwable ex) {
		mail.setState("error");
		// get the full exception to the logfile
		log("got exception", ex);	
	} // gotException
	
	
	public void service(Mail mail) throws MessagingException {
		
		try {
			log("start jumapi");
			
			Iterator it = mail.getRecipients().iterator();
			while(it.hasNext()){
				try {
					deliverTo(mail, (MailAddress)it.next());
					// The recipient is removed only after deliverTo returns normally. A recipient
					// that threw stays in the mail's list.
					it.remove();
					System.out.println("ok.");
				} catch (MAPIException ex) {
					// 0x80070005 (access denied) is not reported as an error
					if(ex.hr != JUMAPI.MAPI_E_NO_ACCESS) {
						// Any other MAPI error marks the whole mail as "error"; the access-denied
						// case leaves the mail state unchanged.
						gotException(mail, ex);
					}
				} catch (Exception ex) {
					gotException(mail, ex);
				}
			}
		} finally {
			log("stop jumapi");
		}   
	}
}
