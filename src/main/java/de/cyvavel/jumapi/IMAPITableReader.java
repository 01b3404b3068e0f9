/*
 * Reads table data from the server: GetTags fetches the column tag array and GetRows fetches a row
 * set for a requested count, each with one ONC RPC call on the handle obj. Transport errors and
 * failed hr codes are both rethrown as MAPIException.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

public class IMAPITableReader extends IBase
{
	/**
	 * Takes only the session from parent and keeps no reference to the parent itself.
	 */
	IMAPITableReader(HOBJECT obj, IBase parent)
	{
		super(obj, parent.session);
	}
	
	public SPropTagArray GetTags() throws MAPIException 
	{
		TblData_GetTags_arg arg = new TblData_GetTags_arg();
		TblData_GetTags_res res;

		arg.obj = obj;
		try{
			res = clnt().TblData_GetTags_1( arg );
		}
		catch( IOException e ) 
		{
			throw new MAPIException(e);
		} catch( OncRpcException e ) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr))
			throw new MAPIException( res.hr );
		return res.pTags.value;
	}

	/**
	 * cRows is sent unchecked, and the decoded row set from the reply is returned directly.
	 */
	public SRowSet GetRows(int cRows) throws MAPIException 
	{
		TblData_GetRows_arg arg = new TblData_GetRows_arg();
		TblData_GetRows_res res;

		arg.obj = obj;
		arg.cRows = cRows;
		try{
			res = clnt().TblData_GetRows_1( arg );
		}
		catch( IOException e ) 
		{
			throw new MAPIException(e);
		} catch( OncRpcException e ) {
			throw new MAPIException(e);
		}
		if(JUMAPI.FAILED(res.hr))
			throw new MAPIException( res.hr );
		return res.pRows.value;
	}
}
