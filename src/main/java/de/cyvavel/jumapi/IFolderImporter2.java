/*
 * Forwards folder creation, deletion and change events to the server through the importer handle
 * it owns. Each method wraps keys in SBinary and names in LPWSTR and makes one RPC. It turns I/O
 * and RPC errors into MAPIException, and throws another MAPIException carrying hr when
 * JUMAPI.FAILED reports it.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

public class IFolderImporter2 extends IBase {

	/**
	 * Supplies the session to IBase and the store used to wrap newly created folders.
	 */
	IFolderSynchronizer sync;

    public IFolderImporter2(HOBJECT obj, IFolderSynchronizer sync)
    {
        super(obj, sync.session);
        this.sync = sync;
    }

	public IMAPIFolder FolderCreated(byte[] folderKey, byte[] parentKey,
			String display_name, int folder_type) throws MAPIException {
		FldImp_FolderCreated_arg arg = new FldImp_FolderCreated_arg();
		FldImp_FolderCreated_res res;

		arg.obj = obj;
	    arg.key = new SBinary(folderKey);
	    arg.parentkey = new SBinary(parentKey);
	    arg.pwszName = new LPWSTR(display_name);
	    arg.ulFolderType = folder_type;

	    try {
			res = clnt().FldImp_FolderCreated_1(arg);
		} catch (IOException e) {
            throw new MAPIException(e);
		} catch (OncRpcException e) {
            throw new MAPIException(e);
		}

        // A failed status throws before res.obj is used, so no wrapper is built for a folder that
        // was not created.
        if (JUMAPI.FAILED(res.hr)) {
            throw new MAPIException(res.hr);
        }

        // Wraps the returned handle according to ulObjType, and the cast throws ClassCastException
        // if the result is not an IMAPIFolder.
        return (IMAPIFolder) this.sync.store.session.CreateObject(
                this.sync.store,
                res.obj,
                res.ulObjType,
                null
        );
	}

	public void FolderDeleted(byte[] folderKey, byte[] parentKey) throws MAPIException {
		FldImp_FolderDeleted_arg arg = new FldImp_FolderDeleted_arg();
		FldImp_FolderDeleted_res res;

		arg.obj = this.obj;
	    arg.key = new SBinary(folderKey);
	    arg.parentkey = new SBinary(parentKey);

	    try {
			res = clnt().FldImp_FolderDeleted_1(arg);
		} catch (IOException e) {
            throw new MAPIException(e);
		} catch (OncRpcException e) {
            throw new MAPIException(e);
		}

        if (JUMAPI.FAILED(res.hr)) {
            throw new MAPIException(res.hr);
        }
	}

	/**
	 * Uses the same error path as the other two methods and, unlike FolderCreated, returns nothing
	 * on success.
	 */
	public void FolderChanged(byte[] folderKey, String newDisplayName, byte[] oldParentKey,
			byte[] newParentKey) throws MAPIException {
		FldImp_FolderChanged_arg arg = new FldImp_FolderChanged_arg();
		FldImp_FolderChanged_res res;

		arg.obj = this.obj;
	    arg.key = new SBinary(folderKey);
	    arg.pwszName = new LPWSTR(newDisplayName);
	    arg.oldparentkey = new SBinary(oldParentKey);
	    arg.newparentkey = new SBinary(newParentKey);

	    try {
			res = clnt().FldImp_FolderChanged_1(arg);
		} catch (IOException e) {
            throw new MAPIException(e);
		} catch (OncRpcException e) {
            throw new MAPIException(e);
		}

        if (JUMAPI.FAILED(res.hr)) {
            throw new MAPIException(res.hr);
        }
	}
}
