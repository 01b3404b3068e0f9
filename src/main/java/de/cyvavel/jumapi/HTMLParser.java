/*
 * Extracts plain text from an HTML stream and writes it to another stream in a chosen charset.
 * writeTextTo drives an htmlparser traversal with the inner visitor, which prints text nodes, maps
 * headings and block tags to CRLFs, collapses whitespace outside PRE and suppresses SCRIPT
 * content. It also suppresses everything before BODY unless isBody is set. The visitor sets the
 * outer bodySeen flag, which writeTextTo returns.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.EmptyStackException;
import java.util.Stack;

import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.lexer.Page;
import org.htmlparser.util.EncodingChangeException;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.Translate;
import org.htmlparser.visitors.NodeVisitor;

public
class HTMLParser {
    class MyVisitor
    extends
	NodeVisitor
    {
	/**
	 * Per-element output mode; SCRIPT and PRE push a copy and their end tags restore it, so nested
	 * elements unwind in order.
	 */
	class MyState {
	    boolean skip;
	    boolean literal;

	    MyState() {
		skip = false;
		literal = false;
	    }

	    MyState(MyState st) {
		skip = st.skip;
		literal = st.literal;
	    }
	}

	/**
	 * The visitor callbacks declare no IOException, so the latest write or encoding failure is
	 * kept here and rethrown by checkForException after traversal.
	 */
	IOException ioException = null;
	OutputStream ostream;
	MyState state = new MyState();
	Stack<MyState> stateStack = new Stack<MyState>();
	String dstCharset;
	/**
	 * True after a non-empty collapsed text run so that the next one gets a separating space; each
	 * line break clears it.
	 */
	boolean lastWasString = false;

	MyVisitor(OutputStream ostream, String charset, boolean isBody) {
	    super();
	    this.ostream = ostream;
	    this.dstCharset = charset;
	    this.state.skip = !isBody;
	}

	void checkForException() throws IOException {
	    if (ioException != null)
		throw ioException;
	}

	/**
	 * Drops leading and trailing whitespace and turns each inner run into one space, e.g. two
	 * spaces, a, space-tab-space, b, space gives "a b".
	 */
	String collapse(String str) {
	    int len = str.length();
	    StringBuffer result = new StringBuffer(len);
	    final int s_init = 0;
	    final int s_space = 1;
	    final int s_literal = 2;
	    int state = s_init;

	    for (int i = 0; i < len; i++) {
		char c = str.charAt(i);
		switch(c) {
		    case ' ':
		    case '\t':
		    case '\n':
		    case '\r':
		    case '\f':
			if (state != s_init)
			    state = s_space;
			break;

		    default:
			if (s_space == state)
			    result.append(' ');
			state = s_literal;
			result.append(c);
			break;
		}
	    }
	    return result.toString();
	}

	/**
	 * Writes nothing while skip is set, and a failed write is recorded instead of thrown.
	 */
	void output(byte[] bytes) {
	    if (!state.skip) {
		try {
		    ostream.write(bytes);
		}
		catch(IOException e) {
		    ioException = e;
		}
	    }
	}

	void output(String str) {
	    try {
		output(str.getBytes(dstCharset));
	    }
	    catch(UnsupportedEncodingException e) {
		ioException = e;
	    }
	}

	void crlf() {
	    lastWasString = false;
	    output("\r\n");
	}

	void crlf(int n) {
	    for (int i=0; i<n; i++)
		crlf();
	}

	public
	void outputString(String str) {
	    // Entities are decoded first; literal PRE text bypasses collapsing and the spacing flag.
	    str = Translate.decode(str);
	    if (!state.literal) {
		str = collapse(str);
		if (str.length() != 0) {
		    if (lastWasString)
			output(" ");
		    lastWasString = true;
		}
	    }
	    output(str);
	}

	public
	void visitStringNode(Text textNode) {
	    if (!state.skip)
		outputString(textNode.getText());
	}

	public
	void visitTag(Tag tag) {
	    // BODY lifts suppression, and SCRIPT and PRE save the state first so their end tags can
	    // restore it; each heading emits as many CRLFs as its level (H3 gives three) and the
	    // listed block tags emit one.
	    String name = tag.getTagName();
	    if (name.equals("BODY")) {
		state.skip = false;
		bodySeen = true;
	    }
	    else if (name.equals("SCRIPT")) {
		stateStack.push(new MyState(state));
		state.skip = true;
	    }
	    else if (name.equals("PRE")) {
		stateStack.push(new MyState(state));
		state.literal = true;
	    }
	    else if (name.equals("H1"))
		crlf(1);
	    else if (name.equals("H2"))
		crlf(2);
	    else if (name.equals("H3"))
		crlf(3);
	    else if (name.equals("H4"))
		crlf(4);
	    else if (name.equals("H5"))
		crlf(5);
	    else if (name.equals("H6"))
		crlf(6);
	    else if (name.equals("P"))
		crlf();
	    else if (name.equals("DIV"))
		crlf();
	    else if (name.equals("BR"))
		crlf();
	    else if (name.equals("TABLE"))
		crlf();
	    else if (name.equals("THEAD"))
		crlf();
	    else if (name.equals("TBODY"))
		crlf();
	    else if (name.equals("TFOOT"))
		crlf();
	    else if (name.equals("TR"))
		crlf();
	    else if (name.equals("TD"))
		crlf();
	    else if (name.equals("TH"))
		crlf();
	}

	public
	void visitEndTag(Tag tag) {
	    String name = tag.getTagName();
	    // Only SCRIPT and PRE pop; an unmatched closing tag leaves the state as it is and prints a
	    // warning.
	    try {
		if (name.equals("SCRIPT"))
		    state = stateStack.pop();
		else if (name.equals("PRE"))
		    state = stateStack.pop();
	    }
	    catch(EmptyStackException e) {
		System.err.println("warning: empty stack on tag "
				    + tag.toTagHtml());
	    }
	}
    }

    private InputStream istream;
    private String srcCharset;
    private boolean bodySeen = false;

    public
    HTMLParser(InputStream istream, String charset) {
	this.istream = istream;
	this.srcCharset = charset;
    }

    public
    String getCharset() {
	return srcCharset;
    }

    public
    boolean writeTextTo(OutputStream ostream, String charset, boolean isBody)
    throws IOException {
	// Counts parser restarts on encoding changes; at the tenth change the method stops, writes a
	// fixed marker and reports a body as seen.
	int retries = 0;
	Page page = new Page(istream, srcCharset);
	Lexer lexer = new Lexer(page);
	Parser parser = new Parser(lexer);
	try {
	    parser.setEncoding(srcCharset);
	}
	catch(Exception e) {
	    throw new IOException(e.getMessage());
	}

	for (;;) {
	    try {
		// A fresh visitor on each pass restarts the skip, literal and spacing state for the
		// reparse.
		MyVisitor visitor = new MyVisitor(ostream, charset, isBody);
		parser.visitAllNodesWith(visitor);
		visitor.checkForException(); // may rethrow exception
		break;
	    }
	    catch(EncodingChangeException e) {
		retries++;
		if (retries < 10)
		    parser.reset();
		else {
		    ostream.write("unparseable html".getBytes());
		    bodySeen = true;
		    break;
		}
	    }
	    catch(ParserException e) {
		/* IOException not derived from ParserExcepion */
		IOException ne = new IOException(e.getMessage());
		ne.initCause(e);
		throw ne;
	    }
	}
	// Stores the encoding the page ended up with, so getCharset returns it afterwards.
	srcCharset = page.getEncoding();
	return bodySeen;
    }

    public
    static
    void main(String[] args) throws IOException {
	if (args.length != 1) {
	    System.err.println("usage:");
	    System.err.print("de.cyvavel.jumapi.HTMLParser ");
	    System.err.println("html_file");
	    System.exit(1);
	}

	File file = new File(args[0]);
	InputStream istream = new FileInputStream(file);
	HTMLParser reader = new HTMLParser(istream, "utf-8");
	reader.writeTextTo(System.out, "utf-8", false);
    }
}
// End of HTMLParser.java
