/*
 * Parses client command lines one at a time, keeping the raw line in curline and a cursor curpos
 * that each parse method moves past what it consumed. Bytes are read one per char, so non-ASCII
 * text has to be reinterpreted with recast_2_charset. Callers run nextLine, then getTag and
 * getCommand, then argument parsers such as getaString, which may itself read literal data and the
 * following line from the stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

class IMAP4Line {
	
	static final String crlf = "\r\n";

	private IMAP4Session session;
	private InputStream istream;
	private OutputStream ostream;
	/**
	 * Holds the line with its trailing line end, which the parse loops rely on to stop before
	 * running off the string.
	 */
	private String curline;
	private int curpos;

	IMAP4Line(IMAP4Session session, InputStream istream, OutputStream ostream) throws IOException {
		this.session = session;
		this.istream = istream;
		this.ostream = ostream;
	}
	
	void nextChar() {
		curpos++;
	}
	
	void parseSpace() throws IMAP4Exception {
		if (!isAtCurPos(' '))
			throw new IMAP4BadException("SPACE expected");
	}
	
	String parsePathName() throws IMAP4Exception, IOException {
		String ret = IMAP4Utils.utf7m_2_path(getaString());
		if (ret == null)
			throw new IMAP4BadException("STRING expected");
		return ret;
	}
	
	/**
	 * Matching ignores case, while the char form of isAtCurPos compares exactly.
	 */
	boolean isAtPos(String token, int pos) {
		return curline.regionMatches(true, pos, token, 0, token.length());
	}
	
	boolean isAtPos(char c, int pos) {
		return isAtPos("" + c, pos);
	}
	
	boolean isAtEOL() {
		return isAtPos(crlf, curpos);
	}
	
	boolean isAtCurPos(String token) {
		boolean ret = isAtPos(token, curpos);
		if (ret)
			curpos += token.length();
		return ret;
	}
	
	boolean isAtCurPos(char c) {
		boolean ret = (curline.charAt(curpos) == c);
		if (ret)
			curpos++;
		return ret;
	}
	
	char charAtCurPos() {
		return curline.charAt(curpos);
	}

	String getaString(String charset) throws IOException {
		return IMAP4Utils.recast_2_charset(getaString(), charset);
	}
	
	/**
	 * Reads an astring at curpos: a quoted string, a {n} literal or a bare atom, returning null
	 * when none starts there.
	 */
	String getaString() throws IOException {
		String ret = ""; 
		char c = curline.charAt(curpos);
		if (c == '"') {
			curpos++;
			for (;;) {
				c = curline.charAt(curpos);
				if ((c == '\r') || (c == '\n'))
					return null;
				// Quoted strings must be 7-bit; a char with the high bit set rejects the whole
				// string.
				if ((c & 0x80) != 0)
					return null;
				else if (c == '"') {
					curpos++;
					return ret;
				}
				else if (c == '\\') {
					// the escaped character is taken as it is
					curpos += 2;
					ret += curline.charAt(curpos - 1);
				}
				else {
					curpos++;
					ret += c;
				}
			}
		}
		else if (c == '{') {
			String num = "";
			curpos++;
			for (;;) {
				c = curline.charAt(curpos);
				if (c == '}')
					break;
				else if ((c < '0') || (c > '9'))
					return null;
				num += c;
				curpos++;
			}
			int len = Integer.parseInt(num);
			ostream.write("+ Ready for argument".getBytes());
			ostream.write(crlf.getBytes());
			for (int i = 0; i < len; i++)
				ret += getChar();
			nextLine();
			return ret;
		}
		else if ((c == ')') || (c == '%') || (c == '*') || (c == '\\') || (c == '\r') || (c == '\n') || (c == ' '))
			return null;
		// The atom runs until a space, control, non-ASCII or special char; in foo(bar only foo is
		// taken and curpos stops on the parenthesis.
		for (;(c > ' ') && (c < 0x7f) && (c != '(') && (c != ')') && (c != '{') && (c != '%') && (c != '*') && (c != '"') && (c != '\\'); c = curline.charAt(++curpos))
			ret += c;
		if (ret.length() == 0)
			ret = null;
		return ret;
	}
	
	/**
	 * For a1 LOGIN u p the tag is a1 and curpos moves to the L.
	 */
	String getTag() throws IMAP4Exception {
		int idx = curline.indexOf(' ');
		if (idx == -1)
			throw new IMAP4BadException("TAG COMMAND expected");
		curpos = idx + 1;
		return curline.substring(0, idx);
	}
	
	/**
	 * Takes the word up to the next space, or up to the line end for a last word, upper-cased; in
	 * the example above that is LOGIN, with curpos on u.
	 */
	String getCommand() throws IMAP4Exception {
		int idx = curline.indexOf(' ', curpos);
		if (idx == -1) {
			idx = curline.indexOf(crlf, curpos);
			if (idx == curpos || idx == -1)
				throw new IMAP4BadException("COMMAND expected");
		}
		String ret = curline.substring(curpos, idx).toUpperCase();
		curpos = idx + 1;
		return ret;
	}
	
	/**
	 * Like getaString, but the bare form also accepts %, * and non-ASCII, and it returns an empty
	 * string rather than null when it stops at once on a char such as (.
	 */
	String getlString() throws IOException {
		char c = curline.charAt(curpos);
		if ((c == '{') || (c == '"'))
			return getaString();
		if ((c == ')') || (c == '\\') || (c == '\r') || (c == '\n') || (c == ' '))
			return null;
		String ret = "";
		
		for (; (c > ' ') && (c != '(') && (c != ')') && (c !='{') && (c != '"') && (c != '\\'); c = curline.charAt(++curpos))
			ret += c;
		return ret;
	}
	
	/**
	 * Every byte read is passed to the session log; end of stream becomes an IOException.
	 */
	private char getChar() throws IOException {
		int c = istream.read();
		if (c == -1)
			throw new IOException("eof");
		session.log(c);
		return (char)c;
	}

	void nextLine() throws IOException {
		curline = "";
		curpos = 0;
		for (;;) {
			char c = getChar();
			curline += c;
			if (c == '\n')
				break;
		}
	}
	
	/**
	 * Logs the line with a caret under curpos to show where parsing stopped.
	 */
	void debugOut(Logger log) {
		try {
			String str = "current command:" + crlf + crlf;
			str += IMAP4Utils.recast_2_charset(curline, "us-ascii");
			if (!str.endsWith(crlf))
				str += crlf;
			for (int i = 0; i < curpos; i++)
				str += ' ';
			str += "^here";
			log.debug(str);
		} catch (UnsupportedEncodingException e) {
		}
	}

}
