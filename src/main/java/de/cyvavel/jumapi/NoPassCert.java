package de.cyvavel.jumapi;

/** 
 * Registers the client certificate. Expects the superuser password
 * as first parameter and optionally the host as second parameter.
 */
public class NoPassCert
{

    /**
     * Exits with 1 on any failure, including a wrong argument count, and with 0 otherwise.
     */
    public static void main(String[] args) {
	int error = 0;

	try {
            if ((args.length < 1) || (args.length > 2)) {
                System.err.println("usage:");
                System.err.print("de.cyvavel.jumapi.MailIn ");
                System.err.println("<superuser password> [host]");
		throw new Exception("invalid arguments");
            }

	    // The host is set before the environment check and logon, so both use it.
	    if (args.length > 1) COMMON.setHost(args[1]);

	    COMMON.verifyEnvironment();

	    Session session = new Session();
	    session.RegClientCert(args[0]);

	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    error = 1;
	}
	COMMON.Exit(error);
    }

}
