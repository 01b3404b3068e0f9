/*
 * Mailet that delivers mail by piping each recipient's copy to an external command named by the
 * "pipecmd" init parameter. For each recipient, deliverTo writes a sender line, then a recipient
 * line, then the full message to the command's standard input, and returns its exit status. In
 * service, a zero status removes that recipient from the mail; any other status is recorded as the
 * error message.
 */
package de.cyvavel.jumapi.mailet;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.mail.MessagingException;

import org.apache.mailet.base.GenericMailet;
import org.apache.mailet.Mail;
import org.apache.mailet.MailAddress;

public class MIMERcv extends GenericMailet 
{
	static final String defaultcmd = "(no pipecmd paramater)";

	int 
	deliverTo(Mail mail, MailAddress sender, MailAddress recip)
	    throws MessagingException
	{
		int ret;
		Process proc;
		// Without a pipecmd parameter, the default text is split and run as if it were the command
		// line.
		String cmd = getInitParameter("pipecmd", defaultcmd);

		System.out.println("deliver to:" + recip.toString());

		// The command line is split on whitespace, so "cat -n" runs cat with the argument -n, and
		// no argument can contain a space.
		try
		{
			// the command's output is not read: discarded, so that no full pipe stops the command
			proc = new ProcessBuilder(cmd.trim().split("\\s+")).redirectOutput(ProcessBuilder.Redirect.DISCARD)
			    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
		}
		catch (IOException ioe)
		{
			throw new MessagingException("can't execute " + cmd, ioe);
		}

		OutputStream ostrm = proc.getOutputStream();
		try
		{
			// a bounce has no sender: its line stays empty
			ostrm.write((sender == null ? "" : sender.toInternetAddress().toString()).getBytes());
			ostrm.write("\n".getBytes());
		}
		catch (IOException ioe)
		{
			proc.destroy();
			throw new MessagingException("can't write sender", ioe);
		}

		try
		{
			ostrm.write(recip.toInternetAddress().toString().getBytes());
			ostrm.write("\n".getBytes());
		}
		catch (IOException ioe)
		{
			proc.destroy();
			throw new MessagingException("can't write recipient", ioe);
		}

		try
		{
			mail.getMessage().writeTo(ostrm);
		}
		catch (IOException ioe)
		{
			proc.destroy();
			throw new MessagingException("can't write message", ioe);
		}

		// Closing standard input signals end of data, so a command reading to end of input can
		// finish before waitFor is called.
		try { ostrm.close(); }
		catch (IOException ioe)
		{
			throw new MessagingException("can't close", ioe);
		}

		try
		{
			ret = proc.waitFor();
			System.out.print("status:");
			System.out.print(ret);
			System.out.println();
		}
		catch (InterruptedException ie)
		{
			throw new MessagingException(cmd + " was interrupted", ie);
		}
		return ret;
	}

	public void service(Mail mail) throws MessagingException {
		int ret;

		System.out.println("deliver to teamXchange:" + mail.getRecipients().toString());
		for (Iterator it = mail.getRecipients().iterator(); it.hasNext();)
		{
			if ((ret = deliverTo(mail, mail.getSender(), (MailAddress)it.next())) == 0)
			{
				// Removing through the iterator drops delivered recipients, so only failed ones
				// remain; each failure overwrites the previous error message.
				it.remove();
			}
			else mail.setErrorMessage("mime-rcv returned " + Integer.toString(ret));
		}
		System.out.println("all done.");
	}
}
