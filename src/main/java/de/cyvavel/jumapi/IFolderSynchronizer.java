/*
 * Drives a server-side folder synchronization handle over ONC RPC: each method puts the handle obj
 * in an argument, calls the matching FldSync stub, and turns IOException, OncRpcException or a
 * FAILED hr into MAPIException. Export runs as Configure with a sync key, BeginExport to register
 * the importer, ExportNextFolder in a loop until it returns true, then EndExport to get the
 * server's sync key. Import runs as BeginImport, which returns an IFolderImporter2 bound to this
 * object, then EndImport. Folder objects made along the way use the store as parent and share its
 * session.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

public class IFolderSynchronizer extends IBase {
    
	/**
	 * Parent for folder objects built in ExportNextFolder and OpenFolder; its session also backs
	 * this object.
	 */
	IMsgStore store;	
	/**
	 * Receives the callbacks in ExportNextFolder; it stays null until BeginExport sets it, so
	 * BeginExport must come first.
	 */
	IFolderImporter1 importer;
	
	public  IFolderSynchronizer(HOBJECT obj, IMsgStore store) {
		super(obj, store.session);
		this.store = store;
	}

 	
 	public void Configure(byte[] syncKey, int ulFlags) throws MAPIException {
 		FldSync_Configure_arg arg = new FldSync_Configure_arg();
		FldSync_Configure_res res;
 		arg.obj = obj;
 		arg.synckey = new SBinary(syncKey);
 		arg.ulFlags = ulFlags;
 		try {
 			res = clnt().FldSync_Configure_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		if (JUMAPI.FAILED(res.hr))
 			throw new MAPIException(res.hr);
 	}
 	
 	public void BeginExport(IFolderImporter1 importer) throws MAPIException {
 		FldSync_BeginExport_arg arg = new FldSync_BeginExport_arg();
		FldSync_BeginExport_res res;
		this.importer = importer;
 		arg.obj = obj;
 		try {
 			res = clnt().FldSync_BeginExport_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		if (JUMAPI.FAILED(res.hr))
 			throw new MAPIException(res.hr);
 	}

 	/**
 	 * Acknowledges the item just handed out; only ExportNextFolder calls it, after the importer
 	 * callback has returned.
 	 */
 	private void ConfirmLastExport() throws MAPIException {
 		FldSync_ConfirmLastExport_arg arg = new FldSync_ConfirmLastExport_arg();
		FldSync_ConfirmLastExport_res res;
 		arg.obj = obj;
 		try {
 			res = clnt().FldSync_ConfirmLastExport_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		if (JUMAPI.FAILED(res.hr))
 			throw new MAPIException(res.hr);
 	}
 	
 	/**
 	 * Fetches one change and passes it to the importer, returning false while items remain and
 	 * true once the server reports none.
 	 */
 	public boolean ExportNextFolder() throws MAPIException {
 		FldSync_ExportNextFolder_arg arg = new FldSync_ExportNextFolder_arg();
		FldSync_ExportNextFolder_res res;
 		arg.obj = obj;
 		try {
 			res = clnt().FldSync_ExportNextFolder_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		// MAPI_E_NOT_FOUND marks the end of the export and yields true; any other failure throws.
 		if (JUMAPI.FAILED(res.hr))
 			if (res.hr == JUMAPI.MAPI_E_NOT_FOUND)
 				return true;
 			else
 				throw new MAPIException(res.hr);

 		IMAPIFolder folder = null;
 		try {
	 		// An action code that matches no case triggers no callback but is still confirmed
	 		// below.
	 		switch (res.item.action) {
	 		case COMMON.FOLDERSYNC_ACTION_CREATE:
	 			// CREATE and PROPSET carry a remote folder handle, wrapped here with the store as
	 			// parent; DELETE and MODIFY pass only keys and names.
	 			folder = (IMAPIFolder)session.CreateObject(store, res.item.obj, res.item.ulObjType, null);
	 			importer.FolderCreated(res.item.folderkey.lpb, folder, res.item.newparentkey.lpb, res.item.pwszName.value, res.item.ulFolderType);
	 			break;
	 		case COMMON.FOLDERSYNC_ACTION_DELETE:
	 			importer.FolderDeleted(res.item.folderkey.lpb, res.item.oldparentkey.lpb);
	 			break;
	 		case COMMON.FOLDERSYNC_ACTION_MODIFY:
	 			importer.FolderChanged(res.item.folderkey.lpb, res.item.pwszName.value, res.item.oldparentkey.lpb, res.item.newparentkey.lpb);
	 			break;
	 		case COMMON.FOLDERSYNC_ACTION_PROPSET:
	 			folder = (IMAPIFolder)session.CreateObject(store, res.item.obj, res.item.ulObjType, null);
	 			importer.FolderPropSet(res.item.folderkey.lpb, folder);
	 			break;
	 		}
	 		// Reached only if the callback returned normally, so an importer that throws leaves
	 		// the item unconfirmed.
	 		ConfirmLastExport();
 		} finally {
 			// The folder is closed as soon as the callback ends, whether or not it succeeded, so
 			// the importer must not keep it.
 			if (folder != null)
 				folder.close();
 		}
 		return false;
 	}
 	
 	public byte[] EndExport() throws MAPIException {
 		FldSync_EndExport_arg arg = new FldSync_EndExport_arg();
		FldSync_EndExport_res res;
 		arg.obj = obj;
 		try {
 			res = clnt().FldSync_EndExport_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		if (JUMAPI.FAILED(res.hr))
 			throw new MAPIException(res.hr);
 		return res.synckey.lpb;
 	}
 	
 	public IFolderImporter2 BeginImport() throws MAPIException {
 		FldSync_BeginImport_arg arg = new FldSync_BeginImport_arg();
		FldSync_BeginImport_res res;
 		arg.obj = obj;
 		try {
 			res = clnt().FldSync_BeginImport_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		if (JUMAPI.FAILED(res.hr))
 			throw new MAPIException(res.hr);
 		// The importer object takes this synchronizer as its parent rather than the store.
 		return (IFolderImporter2)store.session.CreateObject(this, res.obj, res.ulObjType, null);
 	}
 	
 	public void EndImport() throws MAPIException {
 		FldSync_EndImport_arg arg = new FldSync_EndImport_arg();
		FldSync_EndImport_res res;
 		arg.obj = obj;
 		try {
 			res = clnt().FldSync_EndImport_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		if (JUMAPI.FAILED(res.hr))
 			throw new MAPIException(res.hr);
 	}
 	
 	public IMAPIFolder OpenFolder(byte[] folderKey, int ulFlags) throws MAPIException {
 		FldSync_OpenFolder_arg arg = new FldSync_OpenFolder_arg();
		FldSync_OpenFolder_res res;
 		arg.obj = obj;
 		arg.key = new SBinary(folderKey);
 		arg.ulFlags = ulFlags;
 		try {
 			res = clnt().FldSync_OpenFolder_1(arg);
 		} catch (IOException e) {
 			throw new MAPIException(e);
 		} catch (OncRpcException e) {
 			throw new MAPIException(e);
 		}
 		if (JUMAPI.FAILED(res.hr))
 			throw new MAPIException(res.hr);
 		// Parented to the store, like the folders built during export.
 		return (IMAPIFolder)store.session.CreateObject(store, res.obj, res.ulObjType, null);
 	}
 	
}
