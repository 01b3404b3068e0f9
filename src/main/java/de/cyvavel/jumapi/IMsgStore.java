/*
 * Wraps a message store over ONC RPC. It adds store calls to the inherited property access:
 * opening entries, comparing entry IDs, setting and reading receive folders, logging off and
 * aborting a submit. Each call sends the store handle and maps transport errors and failed
 * HRESULTs to MAPIException. Advise and Unadvise are passed to the session. The public close() is
 * empty, and the package-private close2() does the real release. HrOpenIPMFolder walks a
 * slash-separated path down from the IPM subtree root, opening one child folder per level by
 * display name.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.apache.log4j.Logger;

public class IMsgStore extends IMAPIProp {
	
	Logger log = Logger.getLogger(this.getClass());
    
	public IMsgStore(HOBJECT obj, Session session) {
		super(obj, session);
	}

	@Override
	public void close() {
    /* Store objects are not closed here; close2() does the actual close. */
  }

	/**
	 * Package-private, so only code in this package can release the store handle through the base
	 * close.
	 */
	void close2() {
		super.close();
  }
		
	public int Advise(byte[] lpEntryID, int ulEventMask, IMAPIAdviseSink lpAdviseSink) throws MAPIException {
		return session.Advise(this, lpEntryID, ulEventMask, lpAdviseSink);
	}
	
	public void Unadvise(int ulConnection) {
		session.Unadvise(ulConnection);
	}
	
	/**
	 * Returns the reply's entry ID bytes without checking hr.
	 */
	byte[] GetOrigEID() throws MAPIException {
		MsgStore_GetOrigEID_arg arg = new MsgStore_GetOrigEID_arg();
		arg.obj = obj;
		MsgStore_GetOrigEID_res res;
		try {
			res = clnt().MsgStore_GetOrigEID_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		return res.eid.lpb;
	}
	
	public int CompareEntryIDs(byte[] lpEntryID1, byte[] lpEntryID2, int ulFlags) throws MAPIException {
		MsgStore_CompareEntryIDs_arg arg = new MsgStore_CompareEntryIDs_arg();
		arg.obj = obj;
		arg.eid1 = new SBinary(lpEntryID1);
		arg.eid2 = new SBinary(lpEntryID2);
		arg.ulFlags = ulFlags;
		MsgStore_CompareEntryIDs_res res;
		try {
			res = clnt().MsgStore_CompareEntryIDs_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// Returns the comparison result exactly as the server reported it.
		return res.ulResult;
	}
	
	public OpenEntryResult OpenEntry(byte[] lpEntryID, GUID lpInterface, int ulFlags) throws MAPIException {
		MsgStore_OpenEntry_arg arg = new MsgStore_OpenEntry_arg();
		OpenEntryResult ret = new OpenEntryResult();
		arg.obj = obj;
		arg.eid = new SBinary(lpEntryID);
		// HrOpenIPMFolder passes a null interface here.
		arg.lpInterface = new LPGUID(lpInterface);
		arg.ulFlags = ulFlags;
		MsgStore_OpenEntry_res res;
		try {
			res = clnt().MsgStore_OpenEntry_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		ret.ulObjType = res.ulObjType;
		// The same interface GUID that went to the server also goes to CreateObject for the
		// wrapper. The result pairs that wrapper with the object type.
		ret.lpUnk = session.CreateObject(this, res.obj, res.ulObjType, lpInterface);
		return ret;
	}
	
	public void SetReceiveFolder(String lpszMessageClass, byte[] lpEntryID, int ulFlags) throws MAPIException {
		MsgStore_SetReceiveFolder_arg arg = new MsgStore_SetReceiveFolder_arg();
		arg.obj = obj;
		arg.eid = new SBinary(lpEntryID);
		arg.ulFlags = ulFlags;
		// MAPI_UNICODE picks the wide or narrow message-class field. The other field is sent
		// empty, as in GetReceiveFolder.
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
			arg.lpszMessageClassW = new LPWSTR(lpszMessageClass);
			arg.lpszMessageClassA = new LPSTR();
		} else {
			arg.lpszMessageClassA = new LPSTR(lpszMessageClass);
			arg.lpszMessageClassW = new LPWSTR();
		}
		MsgStore_SetReceiveFolder_res res;
		try {
			res = clnt().MsgStore_SetReceiveFolder_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	public GetReceiveFolderResult GetReceiveFolder(String lpszMessageClass, int ulFlags) throws MAPIException {
		MsgStore_GetReceiveFolder_arg arg = new MsgStore_GetReceiveFolder_arg();
		GetReceiveFolderResult ret = new GetReceiveFolderResult();
		arg.obj = obj;
		arg.ulFlags = ulFlags;
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
			arg.lpszMessageClassW = new LPWSTR(lpszMessageClass);
			arg.lpszMessageClassA = new LPSTR();
		} else {
			arg.lpszMessageClassA = new LPSTR(lpszMessageClass);
			arg.lpszMessageClassW = new LPWSTR();
		}
		MsgStore_GetReceiveFolder_res res;
		try {
			res = clnt().MsgStore_GetReceiveFolder_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		ret.lpEntryID = res.eid.lpb;
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
			// As with the request, MAPI_UNICODE picks which explicit-class field of the reply is
			// read.
			ret.lpszExplicitClass = res.lpszExplicitClassW.value;
		} else {
			ret.lpszExplicitClass = res.lpszExplicitClassA.value;
		}
		return ret;
	}
	
	public void StoreLogoff(int ulFlags) throws MAPIException {
		MsgStore_StoreLogoff_arg arg = new MsgStore_StoreLogoff_arg();
		arg.obj = obj;
		arg.ulFlags = ulFlags;
		MsgStore_StoreLogoff_res res;
		try {
			res = clnt().MsgStore_StoreLogoff_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	public void AbortSubmit(byte[] lpEntryID, int ulFlags) throws MAPIException {
		MsgStore_AbortSubmit_arg arg = new MsgStore_AbortSubmit_arg();
		arg.obj = obj;
		arg.eid = new SBinary(lpEntryID);
		arg.ulFlags = ulFlags;
		MsgStore_AbortSubmit_res res;
		try {
			res = clnt().MsgStore_AbortSubmit_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	/***********************************************/
	/* NOT PART OF IMsgStore */
	
	public IMAPIFolder HrOpenIPMFolder(String path, int ulFlags) throws MAPIException {
		IMAPIFolder folder = null;
		boolean found = false;
		byte eidroot[];
		String match, paths[];
		int idx;
		
		// The walk starts at the folder named by the store's PR_IPM_SUBTREE_ENTRYID property.
		eidroot =  HrGetOneProp(JUMAPI.PR_IPM_SUBTREE_ENTRYID).Value.bin.lpb;
		folder = (IMAPIFolder)OpenEntry(eidroot, null, ulFlags).lpUnk;
		// Exactly "/" returns the root folder without touching any hierarchy table.
		if (path.equals("/")) return folder;
		// Example: "/Inbox/Sub" splits into "", "Inbox", "Sub". Element 0 is skipped by the loop,
		// so the path must begin with "/".
		paths = path.split("/");
		try {
			for (int i=1; i < paths.length; i++) {
				IMAPITableReader tblreader = null;
				boolean first = true;
				int idx_name = -1;
				int idx_eid = -1;
				
				match = paths[i];
				try {
					found = false;
					// Requested with MAPI_UNICODE so names come back in the PR_DISPLAY_NAME_W
					// column.
					tblreader = folder.GetHierarchyTable(JUMAPI.MAPI_UNICODE);
					while (!found) {
						// Reads 10 rows at a time until a batch is empty or a match is found.
						SRowSet rows = tblreader.GetRows(10);
						if (rows.aRow.length == 0) break;
						for (idx=0; idx < rows.aRow.length; idx++) {
							SPropValue[] prps = rows.aRow[idx].lpProps;
							// Column positions are found once from the first row and reused for
							// every later row of this level's table.
							if (first) {
								first = false;
								idx_name = SPropValue.getArrayIndex(prps, JUMAPI.PR_DISPLAY_NAME_W);
								idx_eid = SPropValue.getArrayIndex(prps, JUMAPI.PR_ENTRYID);
							}
							SPropValue name = SPropValue.getArrayProp(prps, idx_name);
							SPropValue eid = SPropValue.getArrayProp(prps, idx_eid);
							if (name != null) {
								// Exact, case-sensitive comparison. The first matching row wins.
								if (name.Value.lpszW.equals(match)) {
									IMAPIFolder parent = folder;
									// The child is opened before the parent is closed, so folder
									// always refers to one open folder.
									folder = (IMAPIFolder)OpenEntry(eid.Value.bin.lpb, null, ulFlags).lpUnk;
									parent.close();
									found = true;
									break;
								}
							}
						}
					}
					if (!found) {
						// The whole table was read with no match for this path element.
						throw new MAPIException(JUMAPI.MAPI_E_NOT_FOUND);
					}
				} finally {
					if (tblreader != null) {
						// Each level's table reader is closed whether or not the lookup succeeded.
						tblreader.close();
					}
				}
			}
			// Set only after every element matched. Otherwise the finally block closes whichever
			// folder is open, including the root.
			found = true;
			return folder;
		} finally {
			if (!found && (folder != null)) {
				folder.close();
			}
		}
	}
}
