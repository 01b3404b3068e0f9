/*
 * Converts RTF read through an RTFLZInputStream into plain text, HTML, or both, in a chosen
 * charset. getChunk splits the bytes into tokens (braces, or control words with an optional
 * number) and text runs, using a one-chunk and a two-byte pushback. processChunk updates the group
 * state and passes text to output, which routes it by the current destination. readHeader runs
 * once, before parsing, to learn the source code page and whether the RTF carries HTML. Each write
 * method sets the target streams and charset, then parses the rest of the input to its end.
 */
package de.cyvavel.jumapi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Stack;

public class RTFParser {
	/**
	 * All bytes are read from this wrapper through getByte.
	 */
	private InputStream istream = null;
	private boolean headerRead = false;
	private int cpid = -1;
	/**
	 * Charset used to decode text runs; it changes when \ansicpg is processed, so only text before
	 * that token uses the default.
	 */
	private String srcCharset = CPIDMAP.getCPNAME(1252);
	private boolean srcIsHTML = false;
	/**
	 * Either stream may be null; a null stream is skipped when writing, so only the requested form
	 * is produced.
	 */
	private OutputStream osHTML = null;
	private OutputStream osTEXT = null;
	private String dstCharset;
	
	private RTFState state = new RTFState();
	private Stack<RTFState> stateStack = new Stack<RTFState>();
	
	/**
	 * Pushback works at two levels: one whole chunk, used by readHeader, and up to two raw bytes
	 * that getByte returns last-in first-out.
	 */
	private RTFChunk pushBackStackChunk = null;
	private int[] pushBackStack = new int[2];
	private int pushBackCount = 0;
	
	public RTFParser(InputStream istream)
	throws IOException {
		this.istream = new RTFLZInputStream(istream);
	}
	
	/**
	 * Processes leading tokens up to \ansicpg, then also processes the one chunk right after it,
	 * so a marker such as \fromhtml placed there is known when the header ends. A text run met
	 * first is pushed back for parseRTF. Both stop conditions only print a warning, and the flag
	 * makes later calls do nothing.
	 */
	private void readHeader()
	throws IOException {
		RTFChunk chunk;
		
		if (!headerRead) {
			while (true) {
				chunk = getChunk();
				if (chunk == null) {
					System.err.println("warning: no code page seen, eof");
					break;
				}
				if (!chunk.isToken) {
					System.err.println
					("warning: no codepage seen, textdata");
					pushBack(chunk);
					break;
				}
				processChunk(chunk);
				if (chunk.value.equalsIgnoreCase("\\ansicpg")) {
					chunk = getChunk();
					if (chunk == null) {
						System.err.println
						("warning: code page seen, eof");
					}
					else processChunk(chunk);
					break;
				}
			}
			headerRead = true;
		}
	}
	
	/**
	 * The answer depends on whether \fromhtml appeared before \ansicpg or as the chunk just after
	 * it.
	 */
	public boolean isHTML()
	throws IOException {
		readHeader();
		return srcIsHTML;
	}
	
	public void writeHtmlTo(OutputStream ostream, String charset)
	throws IOException {
		osHTML = ostream;
		dstCharset = charset;
		parseRTF();
	}
	
	public void writeTextTo(OutputStream ostream, String charset)
	throws IOException {
		osTEXT = ostream;
		dstCharset = charset;
		parseRTF();
	}
	
	public void writeTextHtmlTo(OutputStream osTEXT, OutputStream osHTML, String charset)
	throws IOException {
		this.osTEXT = osTEXT;
		this.osHTML = osHTML;
		this.dstCharset = charset;
		parseRTF();
	}
	
	private void parseRTF()
	throws IOException {
		RTFChunk chunk;
		
		// isHTML also runs readHeader, so the header is consumed before the main loop; HTML output
		// is refused unless \fromhtml was seen there.
		if (!isHTML() && osHTML != null) {
			throw new IOException("HTML on text-only RTF requested!");
		}
		
		while (true) {
			chunk = getChunk();
			if (chunk == null) break;
			processChunk(chunk);
		}
		
		// Streams are flushed but not closed; the caller keeps them.
		if (osTEXT != null) {
			osTEXT.flush();
		}
		if (osHTML != null) {
			osHTML.flush();
		}
	}
	
	private boolean isEscapedChar(int c) {
		if (   c == '\\'
			|| c == '{'
			|| c == '}') return true;
		return false;
	}
	
	/**
	 * Only CR and LF count here; a plain space stays data in text and serves as a delimiter after
	 * control words.
	 */
	private boolean isSpace(int c) {
		if (   c == 13
			|| c == 10) return true;
		return false;
	}
	
	/**
	 * Only one chunk slot exists, so a second pushback is an error.
	 */
	private void pushBack(RTFChunk chunk)
	throws IOException {
		if (pushBackStackChunk != null) throw
			new IOException("another chunk already pushed back");
		pushBackStackChunk = chunk;
	}
	
	/**
	 * Returns the next chunk, or null at end of input.
	 */
	private RTFChunk getChunk()
	throws IOException {
		int c1, c2;
		boolean isText = false;
		RTFChunk ret;
		
		if (pushBackStackChunk != null) {
			ret = pushBackStackChunk;
			pushBackStackChunk = null;
			return ret;
		}
		
		// Line breaks between chunks carry no meaning and are dropped.
		do {
			c1 = getByte();
			if (c1 == -1) return null;
		} while (isSpace(c1));
		
		// Peeks one byte after a backslash: an escaped brace or backslash, or a \' hex escape,
		// starts text; anything else starts a control word. Both bytes go back in reverse order,
		// so getByte returns the backslash first.
		if (c1 == '\\') {
			c2 = getByte();
			if (c2 == -1) return null;
			if (isEscapedChar(c2)) {
				isText = true;
			}
			else if (c2 == '\'') {
				isText = true;
			}
			pushBack(c2);
			pushBack(c1);
		}
		else {
			pushBack(c1);
			if (c1 == '{' || c1 == '}') isText = false;
			else isText = true;
		}
		
		ret = new RTFChunk();
		
		// A text run ends at a control word, a brace, a CR or LF (consumed) or end of input. Its
		// bytes are decoded together with srcCharset, so bytes from consecutive \' escapes stay in
		// one sequence.
		if (isText) {
			ByteArrayOutputStream ostream
				= new ByteArrayOutputStream();
			ret.isToken = false;
			try {
				while (true) {
					c1 = getByte();
					if (c1 == -1) break;
	
					if (c1 == '\\') {
						c2 = getByte();
						if (c2 == -1) break;
						if (isEscapedChar(c2)) {
							ostream.write(c2);
							continue;
						}
						// The two following bytes are parsed as hex and written as one byte; for
						// example \'4a writes 0x4a.
						if (c2 == '\'') {
							String hex = "";
							
							c1 = getByte();
							if (c1 == -1) break;
							c2 = getByte();
							if (c2 == -1) break;
							
							hex += (char)c1;
							hex += (char)c2;
							
							ostream.write(Integer.parseInt(hex, 16));
							continue;
						}
						else {
							// A control word ends the run; both bytes are returned for the next
							// getChunk.
							pushBack(c2);
							pushBack(c1);
						}
						break;
					}
					else if (c1 == '{' || c1 == '}') {
						pushBack(c1);
						break;
					}
					else {
						if (isSpace(c1)) break;
					}
	
					ostream.write(c1);
				}
				
				ostream.flush();
				
				ret.value = ostream.toString(srcCharset);
			}
			finally {
				ostream.close();
			}
		}
		else {
			// A token is a single brace, or a backslash plus the name that follows it.
			ret.isToken = true;
			
			c1 = getByte();
			ret.value = "" + (char)c1;
			if (c1 == '\\') {
				while (true) {
					c1 = getByte();
					if (c1 == -1) break;
					
					// Another backslash or a brace ends the name and is left for the next chunk,
					// so \*\htmltag yields the token \* and then \htmltag.
					if (c1 == '\\'
							|| c1 == '{'
							|| c1 == '}') {
						pushBack(c1);
						break;
					}
					else if (c1 == ' ') {
						// A space after a control word is its delimiter and is consumed.
						break;
					}
					else if (isSpace(c1)) {
						break;
					}
					else {
						// A digit or minus starts the parameter: \ansicpg1252 gives value \ansicpg
						// and parameter 1252. The byte ending the digits is pushed back unless it
						// is a space, which is consumed as the delimiter.
						if ((c1 >= '0' && c1 <= '9')
								|| c1 == '-') {
							String num;
							num = "" + (char)c1;
							
							while (true) {
								c1 = getByte();
								if (c1 != -1) {
									if (c1 >= '0' && c1 <= '9') {
										num += (char)c1;
										continue;
									}
									if (c1 != ' ') pushBack(c1);
								}
								break;
							}
							
							try {
								ret.parameter = Integer.parseInt(num);
							}
							catch (NumberFormatException ex) {
								// A lone minus, or digits beyond int range, fail to parse; the
								// parameter then falls back to 1.
								System.err.print("warning: malformed number ");
								System.err.print(num);
								System.err.print(" at tag ");
								System.err.println(ret.value);
								ret.parameter = 1;
							}
							break;
						}
						ret.value += (char)c1;
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Two bytes are enough for a backslash plus one lookahead byte.
	 */
	private void pushBack(int c)
	throws IOException {
		if (pushBackCount == 2) throw
			new IOException("pushback overflow");
		pushBackStack[pushBackCount++] = c;
	}
	
	private int getByte()
	throws IOException {
		if (pushBackCount > 0) {
			return pushBackStack[--pushBackCount];
		}
		return istream.read();
	}
	
	private void processChunk(RTFChunk chunk)
	throws IOException {
		if (chunk.isToken) {
			if (chunk.eq("{")) {
				stateStack.push(new RTFState(state));
			}
			else if (chunk.eq("}")) {
				state = stateStack.pop();
			}
			else if (chunk.eq("\tab")) {
				output("\t");
			}
			else if (chunk.eq("\\ansicpg")) {
				// This changes how every following text run is decoded.
				cpid = chunk.parameter;
				srcCharset = CPIDMAP.getCPNAME(cpid);
			}
			else if (chunk.eq("\\fromhtml")) {
				srcIsHTML = true;
			}
			else if (chunk.eq("\\uc")) {
				state.uc = chunk.parameter;
			}
			else if (chunk.eq("\\u")) {
				output(chunk.parameter);
				for (int i = 0; i < state.uc; i++) {
					getByte();
				}
				return;
			}
			else if (chunk.eq("\\fonttbl")) {
				// The font table, color table and any \* destination are kept out of both outputs
				// until their group closes.
				state.dst = Destination.NONE;
			}
			else if (chunk.eq("\\colortbl")) {
				state.dst = Destination.NONE;
			}
			else if (chunk.eq("\\*")) {
				state.dst = Destination.NONE;
			}
			else if (chunk.eq("\\htmltag")) {
				// Inside an \htmltag group, content goes to the HTML output only.
				state.dst = Destination.HTML;
			}
			else if (chunk.eq("\\htmlrtf")) {
				// The parameter defaults to 1, so a bare \htmlrtf sends what follows to text only,
				// and \htmlrtf0 returns to both outputs.
				state.dst = (chunk.parameter == 0)
					? Destination.BOTH
					: Destination.TEXT;
			}
			else if (chunk.eq("\\tab")) {
				output("\t");
			}
			else if (chunk.eq("\\par")) {
				output("\r\n");
			}
			else if (chunk.eq("\\line")) {
				output("\r\n");
			}
		}
		else {
			output(chunk.value);
		}
	}
	
	private void output(int c)
	throws IOException {
		// The cast wraps modulo 65536, so a negative parameter such as -4064 becomes char 61472.
		String str = "" + (char)c;
		output(str);
	}
	
	private void output(String str)
	throws IOException {
		// Content under NONE is discarded; otherwise it is encoded in dstCharset and written to
		// the selected streams.
		if (state.dst != Destination.NONE) {
			byte[] bytes = str.getBytes(dstCharset);
			switch (state.dst) {
			case TEXT:
				output(osTEXT, bytes);
				break;
			case HTML:
				output(osHTML, bytes);
				break;
			case BOTH:
				output(osTEXT, bytes);
				output(osHTML, bytes);
				break;
			}
		}
	}
	
	private void output(OutputStream ostream, byte[] bytes)
	throws IOException {
		if (ostream != null) ostream.write(bytes);
	}
	
	public static void main(String[] args)
	throws IOException, FileNotFoundException {
		// Expects exactly two arguments: the RTF file and the output form.
		if (args.length != 2 || (
			!args[1].equals("text") && !args[1].equals("html"))) {
			System.err.println("usage:");
			System.err.print
				("de.cyvavel.jumapi.RTFParser ");
			System.err.println("rtf_file html|text");
			System.exit(1);
		}

		InputStream istream;

		File file = new File(args[0]);
			
		istream = new FileInputStream(file);

		RTFParser reader
			= new RTFParser(istream);
		
		if (args[1].equals("text")) {
			reader.writeTextTo(System.out, "utf-8");
		}
		else {
			reader.writeHtmlTo(System.out, "utf-8");
		}
	}
	
	enum Destination { NONE, TEXT, HTML, BOTH }
	
	class RTFChunk {
		boolean isToken = false;
		String value = "";
		/**
		 * The default of 1 holds when a control word has no number.
		 */
		int parameter = 1;
		
		boolean eq(String str) {
			return value.equalsIgnoreCase(str);
		}
	}
	
	class RTFState {
		Destination dst;
		int uc;
		
		RTFState() {
			dst = Destination.BOTH;
			uc = 1;
		}
		
		RTFState(RTFState other) {
			dst = other.dst;
			uc = other.uc;
		}
	}
} // RTFParser
