/*
 * Syntax error carried with the no flag false, distinguishing it from IMAP4NoException.
 */
package de.cyvavel.jumapi;

class IMAP4BadException extends IMAP4Exception {

	static final long serialVersionUID = -2404874061478928528L;

	IMAP4BadException(String prefix, String msg) {
		super(prefix, msg, false);
	}
	
	IMAP4BadException(String msg) {
		this(null, msg);
	}
	
}
