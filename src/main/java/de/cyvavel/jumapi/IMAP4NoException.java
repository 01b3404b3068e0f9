/*
 * Error carried with the no flag set; the MAPIException and MessagingException constructors keep
 * the cause and prefix the message with MAPI error or MIME error.
 */
package de.cyvavel.jumapi;

import javax.mail.MessagingException;

class IMAP4NoException extends IMAP4Exception {

	static final long serialVersionUID = 8519103521379508865L;

	IMAP4NoException(String prefix, String msg) {
		super(prefix, msg, true);
	}
	
	IMAP4NoException(Exception e, String prefix, String msg) {
		super(e, prefix, msg, true);
	}
	
	IMAP4NoException(String msg) {
		this(null, msg);
	}
	
	IMAP4NoException(String prefix, MAPIException e) {
		this(e, prefix, "MAPI error: " + e.getMessage());
	}
	
	IMAP4NoException(MAPIException e) {
		this(null, e);
	}
	
	IMAP4NoException(String prefix, MessagingException e) {
		this(e, prefix, "MIME error: " + e.getMessage());
	}
	
	IMAP4NoException(MessagingException e) {
		this(null, e);
	}
	
}
