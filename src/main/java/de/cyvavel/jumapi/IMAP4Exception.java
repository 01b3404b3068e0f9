/*
 * Base for IMAP errors: it carries an optional prefix and a no flag, which IMAP4NoException sets
 * true and IMAP4BadException false.
 */
package de.cyvavel.jumapi;

class IMAP4Exception extends Exception {

	static final long serialVersionUID = -3840822534248185863L;
	
	private String prefix = null;
	private boolean no;

	IMAP4Exception(String prefix, String msg, boolean no) {
		super(msg);
		this.prefix = prefix;
		this.no = no;
	}
	
	IMAP4Exception(Exception e, String prefix, String msg, boolean no) {
		super(msg, e);
		this.prefix = prefix;
		this.no = no;
	}
	
	String getPrefix() {
		return prefix;
	}

	boolean getNo() {
		return no;
	}

}
