/*
 * Adds mail-transfer-agent entry points to a MAPI session. Incoming delivery logs on with a
 * privileged secret, creates a message in the private store's default receive folder, lets the
 * caller fill it, then saves it with new-mail notification. Outgoing handling logs on and opens
 * the store's outbox as the queue folder.
 */
package de.cyvavel.jumapi;

public class MTASession
    extends MAPISession
{
    void MTAIncomingLogon(String host, String user)
	throws MAPIException
    {
	String secret = SECRET.getPrivilegedData();
	Logon2(host, user, secret, 0x03000008);
    }

    void MTAIncomingLogon(String host, byte[] usereid)
	throws MAPIException
    {
	String secret = SECRET.getPrivilegedData();
	Logon2(host, usereid, secret, 0x03000008);
    }

    IMessage MTAIncomingNewMessage()
	throws MAPIException
    {
	IMsgStore store = GetPrivateStore();
	IMAPIFolder folder = null;
	try
	{
	    byte[] foldereid = store.GetReceiveFolder(null, 0).lpEntryID;
	    folder = (IMAPIFolder) store.OpenEntry(foldereid, null, JUMAPI.MAPI_MODIFY).lpUnk;
	    // The folder is closed in finally, but the new message is returned open; the caller fills
	    // it and then passes it to MTAIncomingDeliverMessage.
	    return folder.CreateMessage(null, 0);
	}
	finally
	{
	    if (folder != null)
		folder.close();
	}
    }
    
    void MTAIncomingDeliverMessage(IMessage message)
	throws MAPIException
    {
	message.SaveChanges(COMMON.SAVE_NOTIFY_NEWMAIL);
    }

    void MTAOutgoingLogon(String host, String user)
	throws MAPIException
    {
	String secret = SECRET.getPrivilegedData();
	Logon2(host, "superuser", secret, 0x03000008);     
    }

    IMAPIFolder MTAOutgoingGetQueueFolder()
	throws MAPIException
    {
	IMsgStore store = GetPrivateStore();
	byte[] eid = store.HrGetOneProp(JUMAPI.PR_IPM_OUTBOX_ENTRYID).Value.bin.lpb;
	// The returned folder is opened for modification, and the caller owns it and must close it.
	return (IMAPIFolder) store.OpenEntry(eid, null, JUMAPI.MAPI_MODIFY).lpUnk;
    }
}
