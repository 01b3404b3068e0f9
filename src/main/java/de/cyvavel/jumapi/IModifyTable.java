/*
 * Wraps a server-side modify table over ONC RPC and shares the session of the folder that creates
 * it. Each method sends the table's handle, rethrows transport errors and failed HRESULTs as
 * MAPIException, and returns data taken from the reply.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

public class IModifyTable extends IBase {
	
	IModifyTable(HOBJECT obj, IMAPIFolder folder) {
		super(obj, folder.session);
	}
	
	public MAPIERROR GetLastError(int hr, int ulFlags) throws MAPIException {
		ModifyTable_GetLastError_arg arg = new ModifyTable_GetLastError_arg();
		arg.obj = obj;
		arg.hResult = hr;
		arg.ulFlags = ulFlags;
		ModifyTable_GetLastError_res res;
		try {
			res = clnt().ModifyTable_GetLastError_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// MAPI_UNICODE in the caller's flags picks which of the two error fields of the reply is
		// returned. The flag must therefore match the form the server filled in.
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0) {
			return res.lpMapiErrorW.value;
		} else {
			return res.lpMapiErrorA.value;
		}
	}

	public IMAPITableReader GetTable(int ulFlags) throws MAPIException {
		ModifyTable_GetTable_arg arg = new ModifyTable_GetTable_arg();
		arg.obj = obj;
		arg.ulFlags = ulFlags;
		ModifyTable_GetTable_res res;
		try {
			res = clnt().ModifyTable_GetTable_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// The reader wrapper gets this modify table as its parent.
		return (IMAPITableReader)session.CreateObject(this, res.obj, res.ulObjType, null);
	}
	
	public long ModifyRow(ROWENTRY pEntry) throws MAPIException {
		ModifyTable_ModifyRow_arg arg = new ModifyTable_ModifyRow_arg();
		arg.obj = obj;
		arg.pRowEntry = new LPROWENTRY(pEntry);
		ModifyTable_ModifyRow_res res;
		try {
			res = clnt().ModifyTable_ModifyRow_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) throw new MAPIException(res.hr);
		// Returns the 64-bit QuadPart of the reply's rule id.
		return res.liRuleId.QuadPart;
	}
}
