/*
 * Wraps a server-side message synchronizer that is reached over ONC RPC. Each method puts this
 * object's handle into an argument record, calls the matching remote procedure, and turns
 * transport errors or a failed HRESULT into a MAPIException. An export runs in order: Configure
 * with a sync key, then BeginExport with a Java importer, then ExportNextMessage repeatedly until
 * it returns true, then EndExport. Each exported change goes to the importer's callback and is
 * confirmed to the server afterwards. An import is bracketed by BeginImport, which returns an
 * importer object, and EndImport.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

public class IMessageSynchronizer extends IBase {

	/**
	 * Folder this synchronizer belongs to. Its session creates the message wrappers, and it is
	 * their parent in ExportNextMessage and OpenMessage.
	 */
	IMAPIFolder folder;	
	/**
	 * Set by BeginExport and used by every dispatch in ExportNextMessage, so BeginExport must come
	 * before any ExportNextMessage call.
	 */
	IMessageImporter1 importer;
	
	IMessageSynchronizer(HOBJECT obj, IMAPIFolder folder) {
		// Shares the folder's session, so folder must be non-null here.
		super(obj, folder.session);
		this.folder = folder;
	}
	
	public void Configure(byte[] syncKey, int ulFlags) throws MAPIException {
		MsgSync_Configure_arg arg = new MsgSync_Configure_arg();
		arg.obj = obj;
		// The caller's key bytes are sent wrapped in an SBinary.
		arg.synckey = new SBinary(syncKey);
		arg.ulFlags = ulFlags;
		MsgSync_Configure_res res;
		try {
			res = clnt().MsgSync_Configure_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	public void BeginExport(IMessageImporter1 importer) throws MAPIException {
		MsgSync_BeginExport_arg arg = new MsgSync_BeginExport_arg();
		// Stored before the RPC, so the importer stays set even if the server rejects BeginExport.
		this.importer = importer;
		arg.obj = obj;
		MsgSync_BeginExport_res res;
		try {
			res = clnt().MsgSync_BeginExport_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	/**
	 * Private: called only by ExportNextMessage, after the importer callback for the current
	 * change has returned normally.
	 */
	private void ConfirmLastExport() throws MAPIException {
		MsgSync_ConfirmLastExport_arg arg = new MsgSync_ConfirmLastExport_arg();
		arg.obj = obj;
		MsgSync_ConfirmLastExport_res res;
		try {
			res = clnt().MsgSync_ConfirmLastExport_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	// Return true, if all messages has been transferred, otherwise false
	public boolean ExportNextMessage() throws MAPIException {
		MsgSync_ExportNextMessage_arg arg = new MsgSync_ExportNextMessage_arg();
		arg.obj = obj;
		MsgSync_ExportNextMessage_res res;
		try {
			res = clnt().MsgSync_ExportNextMessage_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			// MAPI_E_NOT_FOUND means the export is complete. It returns before ConfirmLastExport,
			// so nothing is confirmed for it.
			if (res.hr == JUMAPI.MAPI_E_NOT_FOUND) {
				// No more messages!
				return true;
			}
			throw new MAPIException(res.hr);
		}
		IMessage msg = null;
		// dispatch on the action code reported by the server
		switch (res.item.action) {
		case COMMON.MESSAGESYNC_ACTION_CREATE:
			// Wraps the message handle from the reply under the folder. The finally block closes
			// it even when the importer throws, so the importer must not keep the message after
			// the callback returns.
			msg = (IMessage)session.CreateObject(folder, res.item.obj, res.item.ulObjType, null);
			try {
				importer.MessageCreated(res.item.messagekey.lpb, res.item.ulFlags, msg);
			} finally {
				msg.close();
			}
			break;
		case COMMON.MESSAGESYNC_ACTION_DELETE:
			importer.MessageDeleted(res.item.messagekey.lpb);
			break;
		case COMMON.MESSAGESYNC_ACTION_MODIFY:
			msg = (IMessage)session.CreateObject(folder, res.item.obj, res.item.ulObjType, null);
			try {
				importer.MessageChanged(res.item.messagekey.lpb, res.item.ulFlags, msg);
			} finally {
				msg.close();
			}
			break;
		case COMMON.MESSAGESYNC_ACTION_MOVEFROM:
			// A move-from reports the change key value and read state instead of an opened
			// message.
			importer.MessageMovedFrom(res.item.messagekey.lpb, res.item.llChangeKey.value, res.item.ulReadState);
			break;
		case COMMON.MESSAGESYNC_ACTION_MOVETO:
			importer.MessageMovedTo(res.item.messagekey.lpb, res.item.folderkey.lpb);
			break;
		case COMMON.MESSAGESYNC_ACTION_READSTATE:
			importer.ReadStateChanged(res.item.messagekey.lpb, res.item.ulReadState);
			break;
		// Unknown action codes are ignored but still confirmed below.
		default:
			break;
		}
		// Reached only if the callback returned normally. An exception from the importer leaves
		// the change unconfirmed.
		ConfirmLastExport();
		return false;
	}
	
	public byte[] EndExport() throws MAPIException {
		MsgSync_EndExport_arg arg = new MsgSync_EndExport_arg();
		arg.obj = obj;
		MsgSync_EndExport_res res;
		try {
			res = clnt().MsgSync_EndExport_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// Returns the sync key bytes from the server's reply.
		return res.synckey.lpb;
	}
	
	public IMessageImporter2 BeginImport() throws MAPIException {
		MsgSync_BeginImport_arg arg = new MsgSync_BeginImport_arg();
		arg.obj = obj;
		MsgSync_BeginImport_res res;
		try {
			res = clnt().MsgSync_BeginImport_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// The returned importer's parent is this synchronizer, not the folder.
		return (IMessageImporter2)folder.session.CreateObject(this, res.obj, res.ulObjType, null);
	}
	
	public void EndImport() throws MAPIException {
		MsgSync_EndImport_arg arg = new MsgSync_EndImport_arg();
		arg.obj = obj;
		MsgSync_EndImport_res res;
		try {
			res = clnt().MsgSync_EndImport_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
	}
	
	public IMessage OpenMessage(byte[] messageKey, int ulFlags) throws MAPIException {
		MsgSync_OpenMessage_arg arg = new MsgSync_OpenMessage_arg();
		arg.obj = obj;
		arg.key = new SBinary(messageKey);
		arg.ulFlags = ulFlags;
		MsgSync_OpenMessage_res res;
		try {
			res = clnt().MsgSync_OpenMessage_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// The opened message is wrapped with the folder as its parent.
		return (IMessage)folder.session.CreateObject(folder, res.obj, res.ulObjType, null);
	}
}
