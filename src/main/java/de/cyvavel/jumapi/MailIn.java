/*
 * Receives one MIME message for a single recipient and delivers it into that recipient's MAPI
 * store, reporting the outcome as a process exit code. run may first copy the raw input to a
 * transcript file, parses it with JavaMail, and then calls convertMessage, which logs on as the
 * recipient, converts the message with Cvt2MAPI and delivers it. MAPI error codes are mapped to
 * exit codes, and the transcript is deleted on success but kept after failures. main handles a
 * single message, while MailInDaemon reuses run for each connection.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

/**
 * Read MIME message from stdin and deliver to mapi store
 */

public class MailIn {
    static final String APPNAME="MIMERCV";
    
    /**
     * The values follow the sysexits convention: 67 means unknown user, 70 an internal error, 75 a
     * temporary failure worth retrying, and 78 a configuration error.
     */
    static final int SYSEXIT_NOUSER = 67;
    static final int SYSEXIT_SOFTWARE = 70;
    static final int SYSEXIT_TEMPFAIL = 75;
    static final int SYSEXIT_CONFIG = 78;

    Logger log = Logger.getLogger(APPNAME);
    
    String sender;
    String recipient;
    InputStream istream;
    File logfile;
    /**
     * When false, run reads logio and keeplog from the LOGIO and KEEPLOG settings; the
     * five-argument constructor supplies both flags and so skips that lookup.
     */
    boolean logset = false;
    boolean logio = false;
    boolean keeplog = false;
    MimeMessage mimemsg = null;

    MailIn(String sender,String recipient,InputStream istream) {
	this.sender=sender;
	this.recipient=recipient;
	this.istream=istream;
	logset = false;
    }

    MailIn(String sender,String recipient,InputStream istream,boolean logio,boolean keeplog) {
	this.sender=sender;
	this.recipient=recipient;
	this.istream=istream;
	this.logio=logio;
	this.keeplog=keeplog;
	logset = true;
    }

    int run() throws Exception {
	log.info("deliver mail to "+recipient);
	if (!logset) {
	    // first check if we should log...
	    try {
		String val = COMMON.getConfigNull(APPNAME,"LOGIO",0);
		// A missing setting means off, and any value other than "0" means on.
		logio = val != null ? !val.equalsIgnoreCase("0") : false;
		val = COMMON.getConfigNull(APPNAME,"KEEPLOG",0);
		keeplog = val != null ? !val.equalsIgnoreCase("0") : false;
	    } catch (MAPIException e) {
		log.error("got exception",e);
		// A network error here becomes a temporary failure, so the sender retries later instead of
		// bouncing the mail.
		if (e.hr == JUMAPI.MAPI_E_NETWORK_ERROR) {
		    return SYSEXIT_TEMPFAIL;
		} else {
		    throw e;
		}
	    }
	    logset = true;
	}
	logfile = LOG.getLogFile(APPNAME,".txt");
	// if logio is set, copy the input stream to the log file and parse
	// from there. Else the mime message is logged when needed.
	if (logio) {
	    // Copying everything before parsing makes the transcript hold exactly what arrived, even
	    // if parsing fails; parsing then reads from the file instead of the original stream.
	    OutputStream ostream = new FileOutputStream(logfile);
	    try {
		byte buffer[] = new byte[8192];
		for (;;) {
		    int len = istream.read(buffer);
		    if (len == -1) break;
		    ostream.write(buffer,0,len);
		}
		ostream.flush();
	    } finally {
		ostream.close();
	    }
	    istream = new FileInputStream(logfile);
	    log.info("logile created");
	}
	log.debug("parse");
	mimemsg = new MimeMessage (MIMECVT.getJavaMailSession(),istream);
	try {
	    convertMessage();
	} catch (MAPIException e) {
	    // Any failure keeps the transcript, except an unknown recipient, which is an expected
	    // result and returns 67.
	    keeplog = true;
	    if (e.hr == JUMAPI.MAPI_E_NO_ACCESS) {
		// E_ACCESSDENIED
		log.info("recipient is unknown");
		keeplog = false;
		return SYSEXIT_NOUSER;
	    } else if (e.hr == JUMAPI.MAPI_E_NOT_FOUND) {
		log.error("got exception",e);
		return SYSEXIT_CONFIG;
	    } else if (e.hr == JUMAPI.MAPI_E_NETWORK_ERROR) {
		log.error("got exception",e);
		return SYSEXIT_TEMPFAIL;
	    } else {
		throw e;
	    }
	} catch (Exception e) {
	    keeplog = true;
	    throw e;
	} finally {
	    if (!keeplog) {
		if (logio) istream.close();
		logfile.delete();
	    } else {
		if (logio) istream.close();
		// Without logio there is no raw copy, so the parsed message is written out as the
		// transcript instead.
		if (!logio) {
		    OutputStream ostream = new FileOutputStream(logfile);
		    try {
			mimemsg.writeTo(ostream);
		    } finally {
			if (ostream != null) ostream.close();
		    }
		}
		log.info("transcript of session in "+logfile.getName());
	    }
	}
	return 0;
    }
	
    void convertMessage() throws MAPIException,MessagingException,IOException {
	MTASession session=null;
	IMessage mapimsg = null;
	try {
	    log.debug("logon to "+COMMON.getHost());
	    session = new MTASession();
	    session.MTAIncomingLogon(COMMON.getHost(),recipient);
	    mapimsg = session.MTAIncomingNewMessage();
	    log.debug("convert to mapi");
	    (new Cvt2MAPI(mimemsg,mapimsg,recipient)).getMessage();
	    log.debug("deliver");
	    session.MTAIncomingDeliverMessage(mapimsg);
	} finally {
	    if (mapimsg != null) mapimsg.close();
	    if (session != null) session.close();
	}
    }

    public static void main(String args[])
    {
	int exitcode = 0;

	LOG.logAppStart(APPNAME);
	try {
	    // Arguments are recipient, sender, an optional server host and an optional input file; the
	    // constructor takes sender first, hence args[1] is passed before args[0].
	    if (args.length<2 || args.length>4) {
		System.err.println("usage:");
		System.err.print("de.cyvavel.jumapi.MailIn ");
		System.err.println("recipient sender [umapi-server] [input-file]");
		throw new Exception("invalid arguments");
	    }
	    if (args.length>3) {
		System.setIn(new FileInputStream(new File(args[3])));
	    }
	    if (args.length>2) {
		COMMON.setHost(args[2]);
	    }
	    COMMON.verifyEnvironment();
	    exitcode = new MailIn(args[1],args[0],System.in).run();
	} catch (Exception e) {
	    LOG.logAppException(APPNAME,e);
	    exitcode = SYSEXIT_SOFTWARE;
	} finally {
	    LOG.logAppStop(APPNAME);
	}
	COMMON.Exit(exitcode);
    }
}
