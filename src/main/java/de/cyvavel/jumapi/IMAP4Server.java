/*
 * Listens on IMAP port 143 and creates an IMAP4Session for each accepted connection until
 * shutdown. main sets the host, checks the environment and runs the accept loop; a shutdown hook
 * closes the socket and waits for the loop's thread to finish.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketException;

public class IMAP4Server extends ServerSocket {
    static final String APPNAME = "IMAP4D";

    private boolean isShutdown = false;

    public boolean logio;
    public boolean keeplog;

    IMAP4Server() throws IOException {
	super(143);
    }

    void run() throws MAPIException, IOException {
	String val = COMMON.getConfigNull(APPNAME, "LOGIO", 0);
	// A missing value or 0 turns the option off; any other value turns it on.
	logio = (val != null) ? !val.equals("0") : false;
	val = COMMON.getConfigNull(APPNAME, "KEEPLOG", 0);
	keeplog = (val != null) ? !val.equals("0") : false;

	try {
	    for (;;) {
		new IMAP4Session(this, accept());
	    }
	} catch (SocketException e) {
	    // Closing the socket in shutdown makes accept throw; the flag turns that into a normal
	    // return.
	    if (!isShutdown)
		throw e;
	}
    }

    void shutdown() {
	isShutdown = true;
	try {
	    close();
	} catch (IOException e) {
	}
    }

    class MyHook extends Thread {
	IMAP4Server parent;
	/**
	 * Captured at construction, which happens in Main, so join waits for the accept loop's thread
	 * to get through its final logging.
	 */
	Thread thread;

	MyHook(IMAP4Server parent) {
	    this.parent = parent;
	    thread = Thread.currentThread();
	}

	@Override
	public void run() {
	    parent.shutdown();
	    try {
		thread.join();
	    } catch (InterruptedException e) {
	    }
	}
    }

    void Main() throws MAPIException, IOException {
	Runtime.getRuntime().addShutdownHook(new MyHook(this));
	run();
    }

    public static void main(String args[]) throws IOException {
    	try {
	    LOG.logAppStart(APPNAME);
	    
	    if (args.length > 0)
		COMMON.setHost(args[0]);
	    COMMON.verifyEnvironment();
    
	    IMAP4Server main = new IMAP4Server();
	    main.Main();
    	} catch (Exception e) {
    		LOG.logAppException(APPNAME, e);
    	} finally {
    		LOG.logAppStop(APPNAME);
    	}
    }
}
