/*
 * Builds and delivers a non-delivery report for a message whose SMTP send failed. reportRecipients
 * logs on to an MTA session and creates the report message with a subject, times and a fixed
 * sender name. It then adds recipient rows: one per chained SMTP address exception through
 * reportRecipient, or, if the chain has none, one per original recipient through
 * reportOrigRecipients. The original message is embedded as an attachment before the report is
 * delivered, and the message and session are closed in finally blocks.
 */
package de.cyvavel.jumapi;

import com.sun.mail.smtp.SMTPAddressFailedException;
import com.sun.mail.smtp.SMTPAddressSucceededException;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/** Non Delivery Report */
public class NDR
{

    /** check if it's an SMTP address exception */
    static boolean isAddressException(Exception ne) {
	// A null argument fails both instanceof tests and gives false, which is what ends the chain
	// walk in reportRecipients.
	if ((ne instanceof SMTPAddressFailedException) ||
	    (ne instanceof SMTPAddressSucceededException))
	    return true;
	else
	    return false;
    }

    /** reports a single rfc822 recipient */
    static void reportRecipient(IMessage msg, Exception ne) throws MAPIException {
	InternetAddress adr;
	String          inf;
	
	// Callers pass only exceptions that passed isAddressException, so the else branch can cast to
	// the succeeded type without checking.
	if (ne instanceof SMTPAddressFailedException) {
	    SMTPAddressFailedException ae = (SMTPAddressFailedException) ne;
	    adr = ae.getAddress();
	    inf = ae.getMessage();
	} else { // SMTPAddressSucceededException
	    SMTPAddressSucceededException ae = (SMTPAddressSucceededException) ne;
	    adr = ae.getAddress();
	    inf = ae.getMessage();
	}
	
	// The SMTP address is resolved through the message's session; when no internal address comes
	// back, the SMTP address is used so PR_EMAIL_ADDRESS_W is still filled.
	ADDRESS ra = msg.session.ResolveSmtpAddress(adr.getAddress(), adr.getPersonal());
	if (ra.internalAddress == null)
	    ra.internalAddress = ra.smtpAddress;

	// Ten slots are allocated and eight are filled; every row is added as a MAPI_TO recipient,
	// whatever its original type.
	SPropValue[] aprops = SPropValue.HrAllocPropArray(10);
	int cprops = 0;
	aprops[cprops].ulPropTag = JUMAPI.PR_ADDRTYPE_W;
	aprops[cprops].Value.lpszW = ra.addrType; cprops++;
	aprops[cprops].ulPropTag = JUMAPI.PR_EMAIL_ADDRESS_W;
	aprops[cprops].Value.lpszW = ra.internalAddress; cprops++;
	aprops[cprops].ulPropTag = JUMAPI.PR_DISPLAY_NAME_W;
	aprops[cprops].Value.lpszW = ra.displayName; cprops++;
	aprops[cprops].ulPropTag = JUMAPI.PR_ENTRYID;
	aprops[cprops].Value.bin = new SBinary(ra.eid); cprops++;
	aprops[cprops].ulPropTag = JUMAPI.PR_SEARCH_KEY;
	aprops[cprops].Value.bin = new SBinary(ra.searchKey); cprops++;
	aprops[cprops].ulPropTag = JUMAPI.PR_RECIPIENT_TYPE;
	aprops[cprops].Value.l = JUMAPI.MAPI_TO; cprops++;
	aprops[cprops].ulPropTag = JUMAPI.PR_REPORT_TEXT_W;
	aprops[cprops].Value.lpszW = inf; cprops++;
	aprops[cprops].ulPropTag = JUMAPI.PR_REPORT_TIME;
	aprops[cprops].Value.ft = new FILETIME(new java.util.Date()); cprops++;
	
	ADRLIST mods = new ADRLIST(1);
	mods.aEntries[0].rgPropVals = aprops;
	msg.ModifyRecipients(JUMAPI.MODRECIP_ADD, mods);
    }


    private static int getIndex(SPropValue[] proparray, int ulPropTag) {
	return SPropValue.getArrayIndex(proparray, ulPropTag);
    }
    
    private static SPropValue getProp(SPropValue[] proparray, int idx) throws MAPIException {
	return SPropValue.getArrayProp(proparray, idx);
    }
    

    /** reports all the recipients of the original message */
    static void reportOrigRecipients(IMessage msg, IMessage mf, MessagingException ef) throws MAPIException {
	IMAPITableReader tbl = null;
	boolean          first = true;
	int idx_addrtype = -1;
	int idx_address = -1;
	int idx_type = -1;
	int idx_name = -1;
	int idx_entryid = -1;
	int idx_key = -1;
	// The time and text are computed once, so every recipient row gets the same report time and
	// the top-level exception message.
	FILETIME reportTime = new FILETIME(new java.util.Date());
	String   reportText = ef.getMessage();
	
	try {
	    tbl = mf.GetRecipientTable(JUMAPI.MAPI_UNICODE);
	    while (true) {
		// Rows are read ten at a time until an empty batch comes back.
		SRowSet rows = tbl.GetRows(10);
		if (rows.aRow.length == 0)
		    break;
		for (int i = 0; i < rows.aRow.length; i++) {
		    SPropValue[] prps = rows.aRow[i].lpProps;
		    // Column positions are looked up only on the first row and reused for the rest, so
		    // this relies on every row having the same column layout.
		    if (first) {
			first = false;
			idx_entryid  = getIndex(prps, JUMAPI.PR_ENTRYID);
			idx_name     = getIndex(prps, JUMAPI.PR_DISPLAY_NAME_W);
			idx_address  = getIndex(prps, JUMAPI.PR_EMAIL_ADDRESS_W);
			idx_addrtype = getIndex(prps, JUMAPI.PR_ADDRTYPE_W);
			idx_type     = getIndex(prps, JUMAPI.PR_RECIPIENT_TYPE);
			idx_key      = getIndex(prps, JUMAPI.PR_SEARCH_KEY);
		    }
		    
		    SPropValue[] aprops = SPropValue.HrAllocPropArray(10);
		    int          cprops = 0;
		    
		    SPropValue prop;
		    // A null property is skipped, so cprops counts only the columns found; with all six
		    // present, the report time and text fill slots six and seven of the ten.
		    prop = getProp(prps, idx_entryid);  if (prop != null) aprops[cprops++] = prop;
		    prop = getProp(prps, idx_name);     if (prop != null) aprops[cprops++] = prop;
		    prop = getProp(prps, idx_address);  if (prop != null) aprops[cprops++] = prop;
		    prop = getProp(prps, idx_addrtype); if (prop != null) aprops[cprops++] = prop;
		    prop = getProp(prps, idx_type);     if (prop != null) aprops[cprops++] = prop;
		    prop = getProp(prps, idx_key);      if (prop != null) aprops[cprops++] = prop;
		    
		    aprops[cprops].ulPropTag = JUMAPI.PR_REPORT_TIME;
		    aprops[cprops].Value.ft = reportTime; cprops++;
		    aprops[cprops].ulPropTag = JUMAPI.PR_REPORT_TEXT_W;
		    aprops[cprops].Value.lpszW = reportText; cprops++;
		    
		    ADRLIST mods = new ADRLIST(1);
		    mods.aEntries[0].rgPropVals = aprops;
		    msg.ModifyRecipients(JUMAPI.MODRECIP_ADD, mods);
		}
	    }
	} finally {
	    if (tbl != null) tbl.close();
	}
    }

    /** attaches the original message to the NDR */
    static void attachOriginalMessage(IMessage msg, IMessage mf) throws MAPIException {
	IAttach     attach = null;
	IMessage    attmsg = null;
	
	try {
	    SPropValue prop = new SPropValue();
	    
	    attach = msg.CreateAttach(null, 0).lpAttach;
	    prop.ulPropTag = JUMAPI.PR_ATTACH_METHOD;
	    prop.Value.l = JUMAPI.ATTACH_EMBEDDED_MSG;
	    
	    attach.HrSetOneProp(prop);
	    // The embedded message is opened with MAPI_CREATE so a new message object is made inside
	    // the attachment.
	    attmsg = (IMessage) attach.OpenProperty(JUMAPI.PR_ATTACH_DATA_OBJ,
						    JUMAPI.IID_IMessage, 0,
						    JUMAPI.MAPI_CREATE | JUMAPI.MAPI_MODIFY);
	    IMessage.MyCopyMessage(mf, attmsg);
	    // The inner message is saved before the attachment, so the attachment is saved with its
	    // finished content.
	    attmsg.SaveChanges(0);
	    attach.SaveChanges(0);
	    
	} finally {
	    if (attmsg != null) attmsg.close();
	    if (attach != null) attach.close();
	}
    }
    

    /** creates a NDR and delivers the message to the MTA 
     * @param mf The message to be reported
     * @param ef Exception received on delivery of the message
     */
    static void reportRecipients(IMessage mf, MessagingException ef) throws MAPIException {
	MTASession   session = null;
	IMessage     msg = null;

	try {
	    int[] tags = { JUMAPI.PR_SENDER_ENTRYID,
			   JUMAPI.PR_SUBJECT_W,
			   JUMAPI.PR_CLIENT_SUBMIT_TIME };
	    // The result is read by position: index 0 sender entry ID, 1 subject, 2 submit time,
	    // matching the order of tags.
	    SPropValue[] props = mf.GetProps(new SPropTagArray(tags), JUMAPI.MAPI_UNICODE);
	    
	    // create a new MTA session
	    session = new MTASession();
	    // The sender's entry ID bytes are passed to the logon, so the report is created in that
	    // sender's context.
	    session.MTAIncomingLogon(COMMON.getHost(), props[0].Value.bin.lpb);
	    msg = session.MTAIncomingNewMessage();

	    SPropValue[] aprops = SPropValue.HrAllocPropArray(10);
	    int          cprops = 0;
	    
	    aprops[cprops].ulPropTag = JUMAPI.PR_MESSAGE_CLASS_W;
	    aprops[cprops].Value.lpszW = MIMECVT.MsgClassReportNDR; cprops++;
	    aprops[cprops].ulPropTag = JUMAPI.PR_SUBJECT_W;
	    aprops[cprops].Value.lpszW = "Undeliverable: ";
	    // When the returned tag is not PR_SUBJECT_W the subject is absent; for subject "Hello" the
	    // report gets "Undeliverable: Hello" and PR_ORIGINAL_SUBJECT_W "Hello".
	    if (props[1].ulPropTag == JUMAPI.PR_SUBJECT_W) {
		aprops[cprops].Value.lpszW += props[1].Value.lpszW; cprops++;
		aprops[cprops].ulPropTag = JUMAPI.PR_ORIGINAL_SUBJECT_W;
		aprops[cprops].Value.lpszW = props[1].Value.lpszW;
	    }
	    // This increment runs on both paths, keeping either the original-subject slot or, with no
	    // subject, the bare "Undeliverable: " subject slot.
	    cprops++;
	    if (props[2].ulPropTag == JUMAPI.PR_CLIENT_SUBMIT_TIME) {
		aprops[cprops].ulPropTag = JUMAPI.PR_ORIGINAL_SUBMIT_TIME;
		aprops[cprops].Value.ft = props[2].Value.ft; cprops++;
	    }
	    aprops[cprops].ulPropTag = JUMAPI.PR_MESSAGE_DELIVERY_TIME;
	    aprops[cprops].Value.ft = new FILETIME(new java.util.Date()); cprops++;
	    aprops[cprops].ulPropTag = JUMAPI.PR_SENDER_NAME_W;
	    aprops[cprops].Value.lpszW = "umapi-mimesnd daemon"; cprops++;
	    aprops[cprops].ulPropTag = JUMAPI.PR_SENT_REPRESENTING_NAME_W;
	    aprops[cprops].Value.lpszW = "umapi-mimesnd daemon";
	
	    msg.SetProps(aprops);
	    
	    // Only the first chained exception decides the path: if it is an address exception the
	    // chain is walked; otherwise every original recipient is reported with ef's message.
	    Exception ne = ef.getNextException();
	    
	    if (isAddressException(ne)) {
		while (isAddressException(ne)) {
		    reportRecipient(msg, ne);
		    ne = ((MessagingException) ne).getNextException();
		}
	    } else {
		reportOrigRecipients(msg, mf, ef);
	    }
	    
	    // attach the original message
	    attachOriginalMessage(msg, mf);
	    
	    // deliver message
	    session.MTAIncomingDeliverMessage(msg);
	    
	} finally {
	    if (msg != null) msg.close();
	    if (session != null) session.close();
	}
    }
}
