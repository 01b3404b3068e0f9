/*
 * Runs the converters that need no server on data built inside each test. RTF bodies are wrapped
 * by rtfStream in the store's stream header and passed as a temporary file to RTFParser.main, and
 * runRTFParser captures what main prints. HTML goes straight to HTMLParser, and folder names go
 * through IMAP4Utils. runRTFParser replaces System.out for the whole JVM while main runs, so other
 * code printing at the same time would land in the capture.
 */
package de.cyvavel.jumapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs that need no server: RTFParser's main, HTML to text, modified UTF-7 folder names. */
public class OfflineConvertersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An RTF stream as the store keeps it: 16-byte header (sizes, magic, crc), then the body. */
    static byte[] rtfStream(int magic, int rawSize, byte[] body) {
        // Little-endian, the byte order of the header; the first size counts the twelve header
        // bytes after it plus the body, so a 100-byte body gives 112, rawSize comes from the
        // caller and the crc field is written as zero.
        ByteBuffer b = ByteBuffer.allocate(16 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(body.length + 12).putInt(rawSize).putInt(magic).putInt(0).put(body);
        return b.array();
    }

    String runRTFParser(byte[] file, String mode) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), file);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush and UTF-8, so everything main prints reaches buf and decodes back with the
        // same charset.
        System.setOut(new PrintStream(buf, true, "utf-8"));
        try {
            RTFParser.main(new String[] { f.getPath(), mode });
        } finally {
            // Restored in finally, so a main that throws does not leave later test output
            // captured.
            System.setOut(out);
        }
        return buf.toString("utf-8");
    }

    @Test
    public void rtfParserPrintsTextOfUncompressedRtf() throws Exception {
        byte[] rtf = "{\\rtf1\\ansi\\ansicpg1252 {\\fonttbl{\\f0 Arial;}}\\f0 Gr\\'fc\\'dfe \\b Welt\\b0\\par zweite\\tab Zeile \\u8364?}"
                .getBytes("us-ascii");
        assertEquals("Grüße Welt\r\nzweite\tZeile €", runRTFParser(rtfStream(0x414c454d, rtf.length, rtf), "text"));
    }

    @Test
    public void rtfParserDecompressesAndPrintsHtml() throws Exception {
        String rtf = "{\\rtf1\\ansi\\ansicpg1252\\fromhtml1 {\\*\\htmltag1 <p>}\\htmlrtf x\\htmlrtf0 Hi{\\*\\htmltag1 </p>}}";
        // "{\rtf1\ansi" is a reference into the initial dictionary (offset 0, length 11), the rest
        // are literals; one flag byte precedes each group of eight tokens.
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        // Skips the eleven characters that the dictionary reference stands for.
        byte[] lit = rtf.substring(11).getBytes("us-ascii");
        int token = 0;
        // i = -1 is the reference token and each later i one literal byte; token counts both, so
        // the groups of eight line up.
        for (int i = -1; i < lit.length; i++, token++) {
            if (token % 8 == 0)
                z.write(token == 0 ? 1 : 0);
            if (i < 0) {
                z.write(0x00);
                // The length is stored less two, so 9 here stands for 11.
                z.write(11 - 2);
            } else
                z.write(lit[i]);
        }
        byte[] file = rtfStream(0x75465a4c, rtf.length(), z.toByteArray());
        // In html mode the \htmlrtf span is dropped and the htmltag contents are kept; in text
        // mode the tags are dropped and x is kept.
        assertEquals("<p>Hi</p>", runRTFParser(file, "html"));
        assertEquals("xHi", runRTFParser(file, "text"));
    }

    @Test
    public void rtfParserReadsShiftJisCodePage() throws Exception {
        byte[] rtf = "{\\rtf1\\ansi\\ansicpg932 \\'82\\'a0}".getBytes("us-ascii");
        // The two escaped bytes under code page 932 decode to one character, and CPIDMAP maps the
        // Java charset name back to that code page.
        assertEquals("\u3042", runRTFParser(rtfStream(0x414c454d, rtf.length, rtf), "text"));
        assertEquals(932, CPIDMAP.getCPID("Windows-31J"));
    }

    @Test
    public void htmlParserTurnsPageIntoText() throws Exception {
        String html = "<html><head><title>T</title><style>p{}</style></head><body><p>Erste&nbsp;Zeile &amp; mehr</p>"
                + "<br>zweite <b>Zeile</b> &#8364;</body></html>";
        HTMLParser parser = new HTMLParser(new ByteArrayInputStream(html.getBytes("utf-8")), "utf-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(parser.writeTextTo(out, "utf-8", false));
        String text = out.toString("utf-8");
        // &nbsp; and &amp; are decoded, and the br and b tags leave no markup between the words.
        assertTrue(text, text.contains("Zeile & mehr"));
        assertTrue(text, text.contains("zweite Zeile €"));
        // Style content and all tags are dropped from the text.
        assertTrue(text, !text.contains("<") && !text.contains("p{}"));
    }

    @Test
    public void folderNamesRoundTripThroughModifiedUtf7() throws Exception {
        assertEquals("Entw&APw-rfe", IMAP4Utils.ucs16_2_utf7m("Entwürfe"));
        // A run of non-ASCII characters is written between & and -, a literal & becomes &-, and
        // because of the space the whole name comes back in double quotes.
        assertEquals("\"&ZeVnLIqe- &-\"", IMAP4Utils.ucs16_2_utf7m("日本語 &"));
        assertEquals("Entwürfe", IMAP4Utils.utf7m_2_ucs16("Entw&APw-rfe"));
    }
}
