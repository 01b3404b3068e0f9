/*
 * Wraps a remote Session and the two message stores opened through it, keeping all three in fields
 * so later calls reuse them. A caller logs on once, either by user name or by resolving a user
 * entry id to its SMTP address. That logon opens both the private and the public store, and the
 * store and config helpers then delegate to these objects. close, which finalize also runs,
 * releases the stores before the session and nulls each field.
 */
package de.cyvavel.jumapi;

import java.util.List;

import org.apache.log4j.Logger;

public class MAPISession {
    Logger log=Logger.getLogger("MAPISession");
    private Session session;
    private IMsgStore privatemdb, publicmdb;
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }
    /**
     * Stores are closed before the session they were opened through, and each field is cleared, so
     * a second close skips them.
     */
    public void close() {
        if (privatemdb != null) {
            privatemdb.close2();
            privatemdb = null;
        }
        if (publicmdb != null) {
            publicmdb.close2();
            publicmdb = null;
        }
        if (session != null) {
            session.close();
            session = null;
        }
    }
    public void Logon(String pszHost, String pszUser, String pszPassword) throws MAPIException {
        // Passes fixed session flags; other flags are only reachable through the package-private
        // Logon2.
        Logon2(pszHost, pszUser, pszPassword, 33554432);
    }
    /**
     * A session is created only when none exists, so pszHost is ignored on later logons through
     * the same object.
     */
    void Logon2(String pszHost, String pszUser, String pszPassword, int ulSessionFlags) throws MAPIException {
        try {
            if (session == null)
                session = new Session(pszHost);
            session.Logon2(pszUser, pszPassword, ulSessionFlags, COMMON.CP_UTF8, 0);

            // false selects the private store and true the public one; both are opened on every
            // logon, and those of an earlier logon are closed first.
            if (privatemdb != null) privatemdb.close2();
            privatemdb = session.OpenStore(JUMAPI.MDB_WRITE, null, false);
            if (publicmdb != null) publicmdb.close2();
            publicmdb = session.OpenStore(JUMAPI.MDB_WRITE, null, true);
        } catch (MAPIException e) {
            if (privatemdb != null) {
                privatemdb.close2();
                privatemdb = null;
            }
            if (publicmdb != null) {
                publicmdb.close2();
                publicmdb = null;
            }
            throw e;
        }
    }
    /**
     * Starts from scratch: everything is closed and a new Session is made. The entry id is
     * resolved on that session to an SMTP address, and the string overload then logs on, reusing
     * the same session.
     */
    void Logon2(String pszHost, byte[] usereid, String pszPassword, int ulSessionFlags) throws MAPIException {
        close();
        session=new Session(pszHost);
        Logon2(pszHost, ResolveEntryID(usereid).smtpAddress, pszPassword, ulSessionFlags);
    }
    public void SetTimeout(int milliseconds) {
        // Needs a session from a prior logon; after close the field is null.
        session.SetTimeout(milliseconds);
    }
    public IMsgStore GetPrivateStore() {
        return privatemdb;
    }
    public IMsgStore GetPublicStore()  {
        return publicmdb;
    }
    // returns the identity entry id
    public byte[] GetIdentity() throws MAPIException {
	// Reads the identity from the private store when it is open, else from the public one; with
	// neither open this throws.
	IMsgStore store = privatemdb != null ? privatemdb : publicmdb;
	SPropValue spv = store.HrGetOneProp(JUMAPI.PR_IDENTITY_ENTRYID);
	return spv.Value.bin.lpb;
    } 
    public String GetConfig(String pszCategory, String pszID, int ulFlags) throws MAPIException {
	return session.GetConfig(pszCategory, pszID, ulFlags);
    }
    public String GetConfigNull(String pszCategory, String pszID, int ulFlags) throws MAPIException {
	try {
	    // Only MAPI_E_NOT_FOUND becomes null; every other failure is rethrown.
	    return GetConfig(pszCategory, pszID, ulFlags);
	} catch (MAPIException e) {
	    if (e.hr==JUMAPI.MAPI_E_NOT_FOUND) return null;
	    throw e;
	}
    }
    public ADDRESS ResolveEntryID(byte[] eid) throws MAPIException {
        return session.ResolveEntryID(eid);
    }
    public ADDRESS ResolveInternalAddress(String intadr) throws MAPIException {
        return session.ResolveInternalAddress(intadr);
    }
    public ADDRESS ResolveSmtpAddress(String smtpaddress, String displayname) throws MAPIException {
        return session.ResolveSmtpAddress(smtpaddress, displayname);
    }
    public List<ADDRESS> GetUserList() throws MAPIException {
	return session.GetUserList();
    }
    public void RegisterSyncClientID(byte[] id) throws MAPIException {
	session.RegisterSyncClientID(id);
    }
}
// End of MAPISession.java
