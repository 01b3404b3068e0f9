/*
 * Runs message delivery as a TCP service on the server's port plus two, with one thread per
 * connection. Each connection sends a recipient line and a sender line, then the message ended by
 * a zero byte. MyInputStream turns that zero byte into end of stream, so MailIn.run reads exactly
 * one message, and the exit code goes back as a single byte. LOGIO and KEEPLOG are read once and
 * passed to every MailIn. A shutdown hook closes the listening socket so the accept loop ends,
 * then waits for the main thread.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import org.apache.log4j.Logger;

/**
 * Daemon Mode of MailIn. Reads a recipient line and a sender line followed
 * by the message terminated by a zero byte, and answers with the exit code.
 */

public class MailInDaemon extends ServerSocket {
    static final String APPNAME="MIMERCV";
    
    Logger log = Logger.getLogger(APPNAME);
    private boolean isShutdown = false;
    public boolean logio;
    public boolean keeplog;
    
    MailInDaemon() throws IOException {
	super(COMMON.getPort(COMMON.getHost())+2);
    }

    class MyInputStream extends InputStream {
	InputStream istream;
	boolean eof;
	
	MyInputStream(InputStream istream) {
	    this.istream = istream;
	}

	/**
	 * Reaching the real end of the connection before the zero byte is an error, because the
	 * message would be incomplete; after the marker, every read returns -1.
	 */
	public int read() throws IOException {
	    if (eof) return -1;
	    int c = istream.read();
	    if (c == -1) throw new IOException("eof without eof marker");
	    if (c == 0) { c = -1; eof = true; };
	    return c;
	}
	
	public int read(byte[] buf) throws IOException {
	    if (eof) return -1;
	    return read(buf,0,buf.length);
	}
	
	public int read(byte[] buf,int off,int len) throws IOException {
	    if (eof) return -1;
	    int ret = istream.read(buf,off,len);
	    if (ret == -1) throw new IOException("eof without eof marker");
	    for (int i = off; i < off + ret; i++) {
		if (buf[i] == 0) {
		    ret--;
		    eof = true;
		    break;
		}
	    }
	    return ret;
	}

	public void close() throws IOException {
	    istream.close();
	}
    }

    class MyThread extends Thread {
	private Socket socket;
	private InputStream istream;
	private OutputStream ostream;
	
	MyThread(Socket s) throws IOException {
	    socket = s;
	    // Lingering up to 60 seconds lets close wait until the one-byte reply has been sent. The
	    // constructor starts the thread itself, so creating a MyThread is all the accept loop has
	    // to do.
	    socket.setSoLinger(true,60);
	    start();
	}

	/**
	 * Each byte becomes one char and only '\n' ends a line, so a trailing '\r' stays in the
	 * result; a zero byte or a closed connection before the newline raises "unexpected eof".
	 */
	String readline() throws IOException {
	    StringBuffer ret = new StringBuffer();
	    for (;;) {
		int c = istream.read();
		if (c==-1) throw new IOException("unexpected eof");
		if (c=='\n') return ret.toString();
		ret.append((char)c);
	    }
	}

	public void run() {
	    try {
		try {
		    istream = new MyInputStream(socket.getInputStream());
		    ostream = socket.getOutputStream();
		    int retcode;
		    // read recipient and sender ...
		    try {
			String recipient = readline();
			String sender = readline();
			retcode =
			    new MailIn
			    (sender,
			     recipient,
			     istream,
			     logio,
			     keeplog
			     ).run();
		    } catch (Exception e) {
			LOG.logAppException(APPNAME,e);
			retcode = MailIn.SYSEXIT_SOFTWARE;
		    }
		    // write(int) sends only the low eight bits, which is enough for every exit code MailIn
		    // returns.
		    ostream.write(retcode);
		    ostream.flush();
		} catch (Exception e) {
		    LOG.logAppException(APPNAME,e);
		}
	    } finally {
		try {
		    if (istream != null) istream.close();
		} catch (Exception e) {
		}
		try {
		    if (ostream != null) ostream.close();
		} catch (Exception e) {
		}
		try {
		    if (socket != null) socket.close();
		} catch (Exception e) {
		}
	    }
	}
    }


    void run() throws MAPIException,IOException {
	int count = 0;

	// first check if we should log...
	String val = COMMON.getConfigNull(APPNAME,"LOGIO",0);
	logio = val != null ? !val.equals("0") : false;
	val = COMMON.getConfigNull(APPNAME,"KEEPLOG",0);
	keeplog = val != null ? !val.equals("0") : false;
	
	try {
	    while (true)
		{
		    new MyThread(this.accept());
		    // do a gc every 100 connections since we don't use pooling of java objects
		    // but destructors must be called at same time as umapi free of
		    // underlying pointer.
		    if (++count == 100)
			{
			    System.gc();
			    count = 0;
			}
		}
	} catch (SocketException e) {
	    // if socket has been closed from within shutdown hook exception is
	    // thrown.
	    if (!isShutdown)
		{
		    throw e;
		}
	}
    }
    
    void shutdown()
    {
	// isShutdown is set before closing, so the SocketException that the close causes in accept is
	// treated as a normal stop rather than rethrown.
	isShutdown = true;
	try {
	    close();
	} catch (IOException e) {
	}
    }

    class MyHook
	extends Thread
    {
	MailInDaemon parent;
	Thread thread;
	MyHook(MailInDaemon parent) {
	    this.parent = parent;
	    // This captures the thread that constructs the hook, which is the thread that goes on to
	    // run the accept loop; joining it lets run return before the JVM exits.
	    this.thread = Thread.currentThread();
	}
	public void run()
	{
	    parent.shutdown();
	    try {
		thread.join();
	    } catch (InterruptedException e) {
	    }
	}
    }

    void Main() throws MAPIException,IOException {

	Runtime.getRuntime().addShutdownHook(new MyHook(this));
	run();
    }

    public static void main(String args[]) throws IOException
    {
	try {
	    LOG.logAppStart(APPNAME);
	    if (args.length>0) {
		COMMON.setHost(args[0]);
	    }
	    COMMON.verifyEnvironment();
	    new MailInDaemon().Main();
	} catch (Exception e) {
	    LOG.logAppException(APPNAME,e);
	} finally {
	    LOG.logAppStop(APPNAME);
	}
    }
}
