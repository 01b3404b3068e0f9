/*
 * Builds an RTF stream from plain text, with optional HTML-only and RTF-only sections, writing
 * only 7-bit bytes. The first write or begin call emits a fixed binary prefix and the RTF header
 * once. close adds the header if nothing was written, adds the closing brace, then closes the
 * stream. Characters are escaped as they are written, and lastWasChar records whether the last
 * output was a control word that still needs a delimiter.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

public class RTFWriter {
	/**
	 * Values for the source marker, written right after the code page in the header.
	 */
	public static final String SOURCE_TEXT = "\\fromtext";
	public static final String SOURCE_HTML = "";

	private static final int cp_w = 1252;
	private OutputStream ostream = null;
	private String source = SOURCE_TEXT;
	private boolean hasHeader = false;
	private boolean hasFooter = false;
	/**
	 * False right after a control word: the next ASCII character other than space then gets a
	 * space first, so it is not read as part of that word.
	 */
	private boolean lastWasChar = true;
	
	public RTFWriter(OutputStream ostream, String src) {
		this.ostream = ostream;
		source = src;
	}
	
	public void flush()
	throws IOException {
		ostream.flush();
	}
	
	/**
	 * The stream is set to null even if closing fails, so a second call does nothing.
	 */
	public void close()
	throws IOException {
		if (ostream != null) {
			try {
				try {
					if (!hasHeader) writeHeader();
					if (!hasFooter) writeFooter();
					flush();
				}
				finally {
					ostream.close();
				}
			}
			finally {
				ostream = null;
			}
		}
	}
	
	public void beginHTML()
	throws IOException {
		if (!hasHeader) writeHeader();
		// Opens a group of HTML-only content that endHTML closes.
		writeRTFCode("{\\*\\htmltag1 ");
	}
	
	public void endHTML()
	throws IOException {
		writeRTFCode("}");
		// A closing brace delimits on its own, so no space is needed.
		lastWasChar = true;
	}
	
	/**
	 * Marks the content that follows as RTF-only until endRTF writes \htmlrtf0.
	 */
	public void beginRTF()
	throws IOException {
		if (!hasHeader) writeHeader();
		writeRTFCode("\\htmlrtf ");
	}
	
	public void endRTF()
	throws IOException {
		writeRTFCode("\\htmlrtf0 ");
	}
	
	public void slurpStream(InputStream istream, String charset)
	throws IOException {
		Reader isreader = null;
		
		try {
			isreader = new InputStreamReader(istream, charset);
			slurpReader(isreader);
		}
		finally {
			// Closing the reader also closes the given input stream.
			if (isreader != null) isreader.close();
		}
	}
	
	public void slurpReader(Reader reader)
	throws IOException {
		char[] buff = new char[4096];
		
		while (true) {
			int len = reader.read(buff);
			if (len == -1) break;
			write(buff, 0, len);
		}
	}
	
	private void writeHeader()
	throws IOException {
		// Sixteen bytes precede the RTF text, all zero except the magic bytes at offsets 8 to 11.
		for (int i = 0; i < 4; i++) write7((byte)0);
		for (int i = 0; i < 4; i++) write7((byte)0);
		// this is the 'magic number' MELA
		write7((byte)'M');
		write7((byte)'E');
		write7((byte)'L');
		write7((byte)'A');
		// this is the 'crc 32'
		for (int i = 0; i < 4; i++) write7((byte)0);
		
		// now the real header
		write7("{\\rtf1\\ansi\\ansicpg");
		write7(Integer.toString(cp_w));
		// The space at the start of the next string ends the control word just written.
		write7(source);
		write7(" \\deff0{\\fonttbl\n");
		write7("{\\f0\\fswiss\\fcharset0 Arial;}\n");
		write7("{\\f1\\fmodern Courier New;}\n");
		write7("{\\f2\\fnil\\fcharset2 Symbol;}\n");
		write7("{\\f3\\fmodern\\fcharset0 Courier New;}}\n");
		write7("{\\colortbl\\red0\\green0\\blue0;\\red0\\green0\\blue255;}\n");
		write7("\\uc1\\pard\\plain\\deftab360 \\f0\\fs20\n");

		// The header ends with a newline, which delimits, so the first plain character needs no
		// space.
		lastWasChar = true;
		
		hasHeader = true;
	}
	
	private void writeFooter()
	throws IOException {
		write7((byte)'}');
		hasFooter = true;
	}
	
	public void write(String str)
	throws IOException {
		char[] cbuf = str.toCharArray();
		write(cbuf, 0, cbuf.length);
	}
	
	public void write(char[] cbuf, int off, int len)
	throws IOException {
		if (!hasHeader) writeHeader();
		
		for (int i = off; i < off + len; i++) {
			int c = cbuf[i];
			switch (c) {
			case '\\':
				writeRTFCode("\\\\");
				// An escaped symbol ends itself and needs no delimiter.
				lastWasChar = true;
				break;
				
			case '{':
				writeRTFCode("\\{");
				lastWasChar = true;
				break;
				
			case '}':
				writeRTFCode("\\}");
				lastWasChar = true;
				break;
				
			case '\t':
				writeRTFCode("\\tab");
				break;
				
			case '\n':
				writeRTFCode("\\par");
				break;
				
			case '\r':
				// ignored
				break;

			default:
				if (c >= 0 && c <= 127) {
					if (!lastWasChar && c != ' ') write7(' ');
					write7(c);
				}
				else {
					write7("\\u");
					write7(Integer.toString(c));
					write7('?');
				}
	
				lastWasChar = true;
			}
		}
	}
	
	public void write(char c)
	throws IOException {
		char[] cbuf = new char[1];
		cbuf[0] = c;
		write(cbuf, 0, 1);
	}
	
	/**
	 * Marks that a delimiter may be needed before the next plain character.
	 */
	private void writeRTFCode(String str)
	throws IOException {
		lastWasChar = false;
		write7(str);
	}
	
	private void write7(int b)
	throws IOException {
		ostream.write(b);
	}
	
	private void write7(byte[] bytes)
	throws IOException {
		ostream.write(bytes);
	}
	
	private void write7(String str)
	throws IOException {
		// Text from write reaches here only as ASCII, since other characters are escaped first.
		write7(str.getBytes("us-ascii"));
	}
} // RTFWriter
