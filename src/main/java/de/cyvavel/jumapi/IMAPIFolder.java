/*
 * Adds folder operations to the container calls: creating and opening messages and subfolders,
 * copying, moving, deleting, flagging and sorting. Each public method is one RPC on this folder's
 * handle with the same exception mapping as IMAPIContainer. The folder keeps the message store it
 * came from and takes its session from that store. CopyMessages has a local fallback: when the
 * server answers MAPI_E_NO_SUPPORT, CopyMessages2 walks the list and MyCopyMessage copies each
 * message by opening the source, creating a destination message and reading back its entry ID.
 * Both copy methods first fetch the destination folder's PR_ENTRYID and send that ID, not the
 * folder object.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.util.LinkedList;

import org.acplt.oncrpc.OncRpcException;

public class IMAPIFolder extends IMAPIContainer
{
    /**
     * Store this folder belongs to; the constructor also takes the session from it, and GetStore
     * hands it back.
     */
    IMsgStore store;
    
    /**
     * store must not be null: store.session is read in the super call, before anything else runs.
     */
    IMAPIFolder(HOBJECT obj, IMsgStore store)
    {
        super(obj, store.session);
        this.store = store;
    }
    
    IMsgStore GetStore()
    {
        return this.store;
    }
    
    /**
     * Creates an empty message in this folder. lpInterface is sent to the server and also given to
     * CreateObject, and the result is cast to IMessage.
     */
    public IMessage CreateMessage(GUID lpInterface, int ulFlags) throws MAPIException
    {
        MAPIFolder_CreateMessage_arg arg = new MAPIFolder_CreateMessage_arg();
        MAPIFolder_CreateMessage_res res;

        arg.obj = this.obj;
        arg.lpInterface = new LPGUID(lpInterface);
        arg.ulFlags = ulFlags;

        try
        {
            res = clnt().MAPIFolder_CreateMessage_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }
        
        if (JUMAPI.FAILED(res.hr))
        {
            throw new MAPIException(res.hr);
        }
        
        return (IMessage)this.session.CreateObject(this, res.obj, res.ulObjType, lpInterface);
    }

    /**
     * Copies one message on the client side. It opens the source by entry ID with no interface and
     * flags 0, creates a new message in lpDestFolder, lets IMessage.MyCopyMessage copy the
     * content, and returns the new message's entry ID. The finally block closes whichever of the
     * two messages were opened, on success and on exception.
     */
    SBinary MyCopyMessage(byte[] eid, IMAPIFolder lpDestFolder) throws MAPIException
    {
        IMessage msgsrc = null;
        IMessage msgdst = null;

        try
        {
            msgsrc = (IMessage)this.OpenEntry(eid, null, 0).lpUnk;

            msgdst = lpDestFolder.CreateMessage(null, 0);

            IMessage.MyCopyMessage(msgsrc, msgdst);

            // The entry ID is read while msgdst is still open; the finally block closes it only
            // after this value is taken.
            return msgdst.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin;
        }
        finally
        {
            if (msgsrc != null) msgsrc.close();
            if (msgdst != null) msgdst.close();
        }
    }
    
    /**
     * Fallback used by CopyMessages. For each source entry, in input order, it appends the new
     * entry ID, or null when a MAPIException stops that message, and then goes on to the next
     * entry. Example: three entries where the second cannot be opened and no move is asked for
     * give [id0, null, id2]. A failure never aborts the loop, so later messages are still tried.
     */
    ENTRYLIST CopyMessages2(ENTRYLIST lpMsgList, GUID lpInterface, IMAPIFolder lpDestFolder, IMAPIProgress lpProgress, int ulFlags) throws MAPIException
    {
        int i;
        LinkedList<SBinary> entrylist;
        SBinary eid;
        ENTRYLIST entries;
        ENTRYLIST ret = null;

        entrylist = new LinkedList<SBinary>();

        for (i=0;i<lpMsgList.lpbin.length;i++)
        {
            try
            {
                // The copy comes first, so a source message is only deleted after its copy has
                // returned an entry ID.
                eid = this.MyCopyMessage(lpMsgList.lpbin[i].lpb, lpDestFolder);

                entrylist.add(eid);

                // move requested: delete the source message after copying
                if ((ulFlags & JUMAPI.MESSAGE_MOVE) != 0)
                {
                    // A one-element list is built so that each source is deleted right after its
                    // own copy succeeds, with no progress object and flags 0.
                    entries = new ENTRYLIST();
                    entries.lpbin = new SBinary[1];
                    entries.lpbin[0] = lpMsgList.lpbin[i];
                    this.DeleteMessages(entries, null, 0);
                }
            }
            catch (MAPIException e)
            {
                entrylist.add(null);
            }
        }

        ret = new ENTRYLIST();
        // The zero-length array only tells toArray the element type; toArray allocates a new
        // SBinary[] the size of the list.
        ret.lpbin = new SBinary[0];
        ret.lpbin = entrylist.toArray(ret.lpbin);
        
        return ret;
    }
    
    /**
     * Copies or moves messages in a single server call. It first reads the destination folder's
     * PR_ENTRYID, which is an extra round trip, and sends that ID as dsteid. lpProgress is not
     * part of the request; a new LPPROGRESSBAR is sent in its place. On MAPI_E_NO_SUPPORT it falls
     * back to copying message by message unless MAPI_DECLINE_OK is set.
     */
    public void CopyMessages(ENTRYLIST lpMsgList, GUID lpInterface, IMAPIFolder lpDestFolder, IMAPIProgress lpProgress, int ulFlags) throws MAPIException
    {
        MAPIFolder_CopyMessages_arg arg = new MAPIFolder_CopyMessages_arg();
        MAPIFolder_CopyMessages_res res;
        byte[] lpEntryID;
        
        lpEntryID = lpDestFolder.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb;

        arg.obj = this.obj;
        arg.lpMsgList = new LPENTRYLIST(lpMsgList);
        arg.lpInterface = new LPGUID(lpInterface);
        arg.dsteid = new SBinary(lpEntryID);
        arg.ulFlags = ulFlags;
        arg.pBar = new LPPROGRESSBAR();
        
        try
        {
            res = clnt().MAPIFolder_CopyMessages_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }
        
        if (JUMAPI.FAILED(res.hr))
        {
            // Only MAPI_E_NO_SUPPORT leads to the fallback; any other failed code is thrown as it
            // is.
            if (res.hr == JUMAPI.MAPI_E_NO_SUPPORT)
            {
                // caller allows declining: report it instead of copying message by message
                if ((ulFlags & JUMAPI.MAPI_DECLINE_OK) != 0)
                {
                    throw new MAPIException(JUMAPI.MAPI_E_DECLINE_COPY);
                }
                
                // The same flags are passed on, so bit 1 still makes this a move. A message that
                // could not be copied leaves a null in the fallback's list and is reported here.
                for (SBinary copied : this.CopyMessages2(lpMsgList, lpInterface, lpDestFolder, lpProgress, ulFlags).lpbin)
                {
                    // By this point every message has already been tried; the first null ends the
                    // scan with MAPI_W_PARTIAL_COMPLETION. If no entry is null, the method returns
                    // normally.
                    if (copied == null)
                    {
                        throw new MAPIException(JUMAPI.MAPI_W_PARTIAL_COMPLETION);
                    }
                }
            }
            else
            {
                throw new MAPIException(res.hr);
            }
        }
    }
    
    /**
     * Deletes the listed messages in one call. CopyMessages2 also uses it with a single entry to
     * finish a move.
     */
    public void DeleteMessages(ENTRYLIST lpMsgList, IMAPIProgress lpProgress, int ulFlags) throws MAPIException
    {
        MAPIFolder_DeleteMessages_arg arg = new MAPIFolder_DeleteMessages_arg();
        MAPIFolder_DeleteMessages_res res;
        
        arg.obj = this.obj;
        arg.lpMsgList = new LPENTRYLIST(lpMsgList);
        arg.ulFlags = ulFlags;
        arg.pBar = new LPPROGRESSBAR();
        
        try
        {
            res = clnt().MAPIFolder_DeleteMessages_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }
        
        if (JUMAPI.FAILED(res.hr))
        {
            throw new MAPIException(res.hr);
        }
    }
    
    /**
     * Creates a subfolder and wraps the returned handle as an IMAPIFolder. The name and comment
     * are sent in one encoding only, chosen by MAPI_UNICODE.
     */
    public IMAPIFolder CreateFolder(int ulFolderType, String lpszFolderName, String lpszFolderComment, GUID lpInterface, int ulFlags) throws MAPIException
    {
        MAPIFolder_CreateFolder_arg arg = new MAPIFolder_CreateFolder_arg();
        MAPIFolder_CreateFolder_res res;

        arg.obj = this.obj;
        arg.ulFolderType = ulFolderType;
        arg.lpInterface = new LPGUID(lpInterface);
        arg.ulFlags = ulFlags;
        
        // unicode flag selects the wide string fields
        if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0)
        {
            arg.lpwszFolderNameW = new LPWSTR(lpszFolderName);
            arg.lpwszFolderCommentW = new LPWSTR(lpszFolderComment);

            // The unused ANSI pair still gets empty holders, so all four string fields are set in
            // either branch.
            arg.lpszFolderNameA = new LPSTR();
            arg.lpszFolderCommentA = new LPSTR();
        }
        else
        {
            arg.lpszFolderNameA = new LPSTR(lpszFolderName);
            arg.lpszFolderCommentA = new LPSTR(lpszFolderComment);

            // Same rule the other way round: without MAPI_UNICODE the wide fields get empty
            // holders.
            arg.lpwszFolderNameW = new LPWSTR();
            arg.lpwszFolderCommentW = new LPWSTR();
        }

        try
        {
            res = clnt().MAPIFolder_CreateFolder_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }
        
        if (JUMAPI.FAILED(res.hr))
        {
            throw new MAPIException(res.hr);
        }
        
        return (IMAPIFolder)this.session.CreateObject(this, res.obj, res.ulObjType, lpInterface);        
    }

    /**
     * Copies or moves a subfolder, given by entry ID, into lpDestFolder, whose entry ID is fetched
     * first as in CopyMessages. Unlike CopyMessages there is no local fallback: every failed code,
     * including MAPI_E_NO_SUPPORT, is thrown.
     */
    public void CopyFolder(byte[] lpEntryID, GUID lpInterface, IMAPIFolder lpDestFolder, String lpszNewFolderName, IMAPIProgress lpProgress, int ulFlags) throws MAPIException
    {
        MAPIFolder_CopyFolder_arg arg = new MAPIFolder_CopyFolder_arg();
        MAPIFolder_CopyFolder_res res;
        byte[] lpDstEntryID;

        lpDstEntryID = lpDestFolder.HrGetOneProp(JUMAPI.PR_ENTRYID).Value.bin.lpb;

        arg.obj = this.obj;
        arg.srceid = new SBinary(lpEntryID);
        arg.dsteid = new SBinary(lpDstEntryID);
        arg.lpInterface = new LPGUID(lpInterface);
        arg.ulFlags = ulFlags;
        arg.pBar = new LPPROGRESSBAR();
        
        // unicode flag selects the wide string field
        if ((arg.ulFlags & JUMAPI.MAPI_UNICODE) != 0)
        {
            arg.pszNewNameW = new LPWSTR(lpszNewFolderName);
            arg.pszNewNameA = new LPSTR();
        }
        else
        {
            arg.pszNewNameA = new LPSTR(lpszNewFolderName);
            arg.pszNewNameW = new LPWSTR();
        }
        
        try
        {
            res = clnt().MAPIFolder_CopyFolder_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }

        if (JUMAPI.FAILED(res.hr))
        {
            throw new MAPIException(res.hr);
        }
    }
    
    /**
     * Deletes a subfolder by entry ID; lpProgress is not sent and a new LPPROGRESSBAR takes its
     * place.
     */
    public void DeleteFolder(byte[] lpEntryID, IMAPIProgress lpProgress, int ulFlags) throws MAPIException
    {
        MAPIFolder_DeleteFolder_arg arg = new MAPIFolder_DeleteFolder_arg();
        MAPIFolder_DeleteFolder_res res;

        arg.obj = this.obj;
        arg.eid = new SBinary(lpEntryID);
        arg.ulFlags = ulFlags;
        arg.pBar = new LPPROGRESSBAR();

        try
        {
            res = clnt().MAPIFolder_DeleteFolder_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }
        if (JUMAPI.FAILED(res.hr))
        {
            throw new MAPIException(res.hr);
        }
    }

    /**
     * Sets or clears read state on the listed messages in one call; the meaning of ulFlags is left
     * to the server.
     */
    public void SetReadFlags(ENTRYLIST lpMsgList, IMAPIProgress lpProgress, int ulFlags) throws MAPIException
    {
    	MAPIFolder_SetReadFlags_arg arg = new MAPIFolder_SetReadFlags_arg();
    	MAPIFolder_SetReadFlags_res res;

    	arg.obj = this.obj;
        arg.lpMsgList = new LPENTRYLIST(lpMsgList);
        arg.ulFlags = ulFlags;
        arg.pBar = new LPPROGRESSBAR();

        try
        {
            res = clnt().MAPIFolder_SetReadFlags_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }

        if (JUMAPI.FAILED(res.hr))
        {
        	throw new MAPIException(res.hr);
        }
    }
    
    /**
     * Returns the status bits the server reports for the message with this entry ID.
     */
    public int GetMessageStatus(byte[] lpEntryID, int ulFlags) throws MAPIException
    {
    	MAPIFolder_GetMessageStatus_arg arg = new MAPIFolder_GetMessageStatus_arg();
    	MAPIFolder_GetMessageStatus_res res;

    	arg.obj = this.obj;
    	arg.eid = new SBinary(lpEntryID);
    	arg.ulFlags = ulFlags;

    	try
    	{
			res = clnt().MAPIFolder_GetMessageStatus_1(arg);
		}
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }

        if (JUMAPI.FAILED(res.hr))
        {
        	throw new MAPIException(res.hr);
        }
        
        return res.ulMessageStatus;
    }

    /**
     * Changes the status bits selected by ulNewStatusMask to the values in ulNewStatus, and
     * returns the status from before the change.
     */
    public int SetMessageStatus(byte[] lpEntryID, int ulNewStatus, int ulNewStatusMask) throws MAPIException
    {
    	MAPIFolder_SetMessageStatus_arg arg = new MAPIFolder_SetMessageStatus_arg();
    	MAPIFolder_SetMessageStatus_res res;

    	arg.obj = this.obj;
    	arg.eid = new SBinary(lpEntryID);
    	arg.ulNewStatus = ulNewStatus;
    	arg.ulNewStatusMask = ulNewStatusMask;

    	try
    	{
			res = clnt().MAPIFolder_SetMessageStatus_1(arg);
		}
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }

        if (JUMAPI.FAILED(res.hr))
        {
        	throw new MAPIException(res.hr);
        }
        
        return res.ulOldStatus;
    }
    
    /**
     * Sends the sort order to be kept as this folder's default contents sort; the set is wrapped
     * in a pointer holder.
     */
    public void SaveContentsSort(SSortOrderSet lpSort, int ulFlags) throws MAPIException
    {        
    	MAPIFolder_SaveContentsSort_arg arg = new MAPIFolder_SaveContentsSort_arg();
    	MAPIFolder_SaveContentsSort_res res;

    	arg.obj = this.obj;
    	arg.lpSort = new LPSSortOrderSet(lpSort);
    	arg.ulFlags = ulFlags;

    	try
    	{
			res = clnt().MAPIFolder_SaveContentsSort_1(arg);
		}
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }

        if (JUMAPI.FAILED(res.hr))
        {
        	throw new MAPIException(res.hr);
        }
    }

    /**
     * Removes the folder's contents in one server call; lpProgress is not sent and a new
     * LPPROGRESSBAR is sent in its place.
     */
    public void EmptyFolder(IMAPIProgress lpProgress, int ulFlags) throws MAPIException
    {
    	MAPIFolder_EmptyFolder_arg arg = new MAPIFolder_EmptyFolder_arg();
    	MAPIFolder_EmptyFolder_res res;

    	arg.obj = this.obj;
        arg.ulFlags = ulFlags;
        arg.pBar = new LPPROGRESSBAR();

        try
        {
            res = clnt().MAPIFolder_EmptyFolder_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }

        if (JUMAPI.FAILED(res.hr))
        {
        	throw new MAPIException(res.hr);
        }
    }
    
    /**
     * Asks the server to give the message an IMAP4 UID and returns it as a long, taken from the
     * holder in res.msguid.
     */
    public long AssignIMAP4UID(byte[] lpEntryID, int ulFlags) throws MAPIException
    {
    	MAPIFolder_AssignIMAP4UID_arg arg = new MAPIFolder_AssignIMAP4UID_arg();
    	MAPIFolder_AssignIMAP4UID_res res;

    	arg.obj = this.obj;
        arg.msgeid = new SBinary(lpEntryID);
        arg.ulFlags = ulFlags;

        try
        {
            res = clnt().MAPIFolder_AssignIMAP4UID_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }

        if (JUMAPI.FAILED(res.hr))
        {
        	throw new MAPIException(res.hr);
        }
        
        return res.msguid.value;
    }
}
