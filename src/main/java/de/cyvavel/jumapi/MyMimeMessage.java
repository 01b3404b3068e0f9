package de.cyvavel.jumapi;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

class MyMimeMessage extends MimeMessage {

	private String msgid = null;

	/**
	 * Passing null restores the default: the superclass generates a new Message-ID on the next
	 * header update.
	 */
	public void setMessageID(String msgid) {
		this.msgid = msgid;
	}

	public MyMimeMessage(javax.mail.Session session) {
		super(session);
	}

	@Override
	protected void updateMessageID() throws MessagingException {
		// keep an explicitly set Message-ID instead of generating a new one
		if (msgid != null)
			setHeader("Message-ID", msgid);
		else
			super.updateMessageID();
	}
}
