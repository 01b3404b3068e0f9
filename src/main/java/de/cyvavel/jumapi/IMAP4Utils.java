/*
 * String helpers for the IMAP side: folder names between modified UTF-7 and Java strings, LIST
 * wildcards to regex, byte reinterpretation by charset, and date formatting.
 */
package de.cyvavel.jumapi;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

class IMAP4Utils {
	
	private static final String dateFormat = "dd-MMM-yyyy HH:mm:ss Z";
	
	// UTF-7 - UCS-16
	public static final String utf7m_2_ucs16(String istr) throws UnsupportedEncodingException {
		if (istr ==  null)
			return null;
		return new String(istr.getBytes("us-ascii"), "x-imap4-modified-utf7");
	}

	public static final String ucs16_2_utf7m(String istr) throws UnsupportedEncodingException {
		if (istr ==  null)
			return null;
		String ret = new String(istr.getBytes("x-imap4-modified-utf7"), "us-ascii");
		// names containing spaces are quoted
		if (ret.indexOf(' ') != -1)
			ret = '"' + ret + '"';
		return ret;
	}
	
	/**
	 * Literal runs are quoted with \Q and \E; % matches within one level and * across levels, so
	 * INBOX/% becomes \QINBOX/\E[^/]*.
	 */
	public static final String imap_2_regex(String istr) {
		String ret = "";
		boolean inliteral = false;
		for (int i = 0; i < istr.length(); i++) {
			char c = istr.charAt(i);
			switch (c) {
			case '*':
			case '%':
				if (inliteral) {
					inliteral = false;
					ret += "\\E";
				}
				ret += (c == '%') ? "[^/]*" : ".*";
				break;
			default:
				if (!inliteral) {
					inliteral = true;
					ret += "\\Q";
				}
				ret += c;
				break;
			}
		}
		if (inliteral)
			ret += "\\E";
		return ret;
	}
	
	/**
	 * Keeps the low 8 bits of each char and decodes them with charset, undoing IMAP4Line's
	 * one-byte-per-char reading.
	 */
	public static final String recast_2_charset(String istr, String charset) throws UnsupportedEncodingException {
		if (istr == null)
			return null;
		
		int len = istr.length();
		byte[] bytes = new byte[len];
		
		for (int i = 0; i < len; i++)
			bytes[i] = (byte)istr.charAt(i);

		return new String(bytes, charset);
	}
	
	/**
	 * Upper-cases inbox in any case form, alone or as the first path level: Inbox/Sent gives
	 * INBOX/Sent, while inboxes is left unchanged.
	 */
	public static final String pathName(String str) throws UnsupportedEncodingException {
		if (str == null)
			return null;
		if (str.length() == 5) {
			if (str.compareToIgnoreCase("inbox") == 0)
				str = "INBOX";
		} else if (str.length() > 5) {
			if (str.substring(0, 6).compareToIgnoreCase("inbox/") == 0)
				str = "INBOX/" + str.substring(6);
		}
		
		return str;
	}

	public static final String utf7m_2_path(String str) throws UnsupportedEncodingException {
		return pathName(utf7m_2_ucs16(str));
	}
	
	public static final boolean eidequals(byte[] eid1, byte[] eid2) {
		return Arrays.equals(eid1, eid2);
	}
	
	public static final String date2String(Date date) {
		String str = new SimpleDateFormat(dateFormat, Locale.US).format(date);
		// A leading zero in the day becomes a space, so day 05 is written as " 5".
		if (str.charAt(0) == '0')
			str = " " + str.substring(1);
		return str;
	}
	
	/**
	 * Parses with the same pattern; a mismatch becomes a BAD error.
	 */
	public static final Date string2Date(String str) throws IMAP4Exception {
		try {
			SimpleDateFormat d = new SimpleDateFormat(dateFormat, Locale.US);
			return d.parse(str);
		} catch (ParseException e) {
			throw new IMAP4BadException("bad date: " + e.getMessage());
		}
	}

}
