/*
 * Client-side proxy for a remote table object that the server knows by the handle obj. Each public
 * method copies its parameters and obj into a generated argument record, sends it through the ONC
 * RPC client returned by clnt(), and turns the reply into a Java value. Every call follows the
 * same steps: IOException and OncRpcException from the transport are rethrown as MAPIException
 * wrapping the cause, and a reply whose hr counts as failed under JUMAPI.FAILED is rethrown as
 * MAPIException carrying that code. Calls that yield several values collect them in small result
 * holders, and event registration is handed to the shared session.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Keeps no column, position, sort or bookmark state of its own; each call sends only obj and its
 * arguments, so any such state is held by the server, and the order of calls such as SetColumns,
 * Restrict, SortTable and QueryRows is what decides the results.
 */
public class IMAPITable extends IBase {
	
	/**
	 * Owning folder; the constructor also takes the session from it, so it must not be null.
	 */
	IMAPIFolder folder;
	
	/**
	 * Package-private, so instances can only be built inside this package from a handle the server
	 * has returned.
	 */
	IMAPITable(HOBJECT obj, IMAPIFolder folder)
	{
		// folder.session is read here before the field is assigned, so a null folder fails with
		// NullPointerException at this point.
		super(obj, folder.session);
		this.folder = folder;
	}
	
	/**
	 * Registration goes through the session, which receives this table as the target and returns
	 * the connection number that Unadvise needs later.
	 */
	public int Advise(int ulEventMask, IMAPIAdviseSink lpAdviseSink)
			throws MAPIException {
		return session.Advise(this, ulEventMask, lpAdviseSink);
	}

	/**
	 * Unlike the other calls it declares no MAPIException; how an unknown connection number is
	 * handled is left to the session.
	 */
	public void Unadvise(int ulConnection) {
		session.Unadvise(ulConnection);
	}

	/**
	 * Returns one of two error records from the same reply, chosen by ulFlags; a failed hr from
	 * the call itself throws instead of returning a record.
	 */
	public MAPIERROR GetLastError(int hResult, int ulFlags)
			throws MAPIException {
		MAPITable_GetLastError_arg arg = new MAPITable_GetLastError_arg();
		MAPITable_GetLastError_res res;

		arg.obj = obj;
		arg.hResult = hResult;
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_GetLastError_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		// Checked before any result field is read, so a failure surfaces as an exception carrying
		// hr rather than as a partly filled result; every method below does the same.
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);

		// high bit selects the unicode error text
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0)
			return res.lpMapiErrorW.value;
		else
			return res.lpMapiErrorA.value;
	}

	/**
	 * Both status words come from a single reply, so they describe the table at the same moment.
	 */
	public GetStatusResult GetStatus() throws MAPIException {
		MAPITable_GetStatus_arg arg = new MAPITable_GetStatus_arg();
		MAPITable_GetStatus_res res;

		GetStatusResult ret = new GetStatusResult();

		arg.obj = obj;

		try {
			res = clnt().MAPITable_GetStatus_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		ret.ulTableStatus = res.ulTableStatus;
		ret.ulTableType = res.ulTableType;
		return ret;
	}

	/**
	 * The tag array is wrapped in LPSPropTagArray, the pointer-style holder the argument record
	 * expects; success returns nothing and failure only throws.
	 */
	public void SetColumns(SPropTagArray lpPropTagArray, int ulFlags)
			throws MAPIException {
		MAPITable_SetColumns_arg arg = new MAPITable_SetColumns_arg();
		MAPITable_SetColumns_res res;

		arg.obj = obj;
		arg.pTags = new LPSPropTagArray(lpPropTagArray);
		arg.ulFlags = ulFlags;
		try {
			res = clnt().MAPITable_SetColumns_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return;
	}

	/**
	 * Unwraps the same holder type that SetColumns wraps and returns the decoded array from the
	 * reply.
	 */
	public SPropTagArray QueryColumns(int ulFlags) throws MAPIException {
		MAPITable_QueryColumns_arg arg = new MAPITable_QueryColumns_arg();
		MAPITable_QueryColumns_res res;

		arg.obj = obj;
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_QueryColumns_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.pTags.value;
	}

	/**
	 * The count is returned as a Java int with no unsigned conversion, so a value above
	 * Integer.MAX_VALUE would show as negative.
	 */
	public int GetRowCount(int ulFlags) throws MAPIException {
		MAPITable_GetRowCount_arg arg = new MAPITable_GetRowCount_arg();
		MAPITable_GetRowCount_res res;

		arg.obj = obj;
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_GetRowCount_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.ulCount;
	}

	/**
	 * bkOrigin is an int bookmark value, for example one from CreateBookmark; the int returned is
	 * the reply's lRowsSought passed through unchanged.
	 */
	public int SeekRow(int bkOrigin, int lRowCount) throws MAPIException {
		MAPITable_SeekRow_arg arg = new MAPITable_SeekRow_arg();
		MAPITable_SeekRow_res res;

		arg.obj = obj;
		arg.bkOrigin = bkOrigin;
		arg.lRowCount = lRowCount;

		try {
			res = clnt().MAPITable_SeekRow_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.lRowsSought;
	}

	/**
	 * The fraction is sent as two separate ints with no division or check on this side, so a zero
	 * denominator reaches the server unchanged.
	 */
	public void SeekRowApprox(int ulNumerator, int ulDenominator)
			throws MAPIException {
		MAPITable_SeekRowApprox_arg arg = new MAPITable_SeekRowApprox_arg();
		MAPITable_SeekRowApprox_res res;

		arg.obj = obj;
		arg.ulNumerator = ulNumerator;
		arg.ulDenominator = ulDenominator;

		try {
			res = clnt().MAPITable_SeekRowApprox_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return;
	}

	/**
	 * Row index, numerator and denominator come from one reply, so the three values are consistent
	 * with each other.
	 */
	public QueryPositionResult QueryPosition() throws MAPIException {
		MAPITable_QueryPosition_arg arg = new MAPITable_QueryPosition_arg();
		MAPITable_QueryPosition_res res;

		QueryPositionResult ret = new QueryPositionResult();

		arg.obj = obj;

		try {
			res = clnt().MAPITable_QueryPosition_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);

		ret.ulRow = res.ulRow;
		ret.ulNumerator = res.ulNumerator;
		ret.ulDenominator = res.ulDenominator;
		return ret;

	}

	/**
	 * Returns no row and no position; the caller learns only success or failure, and any effect of
	 * the search stays on the server's table.
	 */
	public void FindRow(SRestriction lpRestriction, int bkOrigin, int ulFlags)
			throws MAPIException {
		MAPITable_FindRow_arg arg = new MAPITable_FindRow_arg();
		MAPITable_FindRow_res res;

		arg.obj = obj;
		// The restriction is wrapped in LPSRestriction, the same holder Restrict uses.
		arg.lpRestriction = new LPSRestriction(lpRestriction);
		arg.bkOrigin = bkOrigin;
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_FindRow_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return;
	}

	public void Restrict(SRestriction lpRestriction, int ulFlags)
			throws MAPIException {
		MAPITable_Restrict_arg arg = new MAPITable_Restrict_arg();
		MAPITable_Restrict_res res;

		arg.obj = obj;
		arg.lpRestriction = new LPSRestriction(lpRestriction);
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_Restrict_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return;
	}

	/**
	 * The bookmark is an int value meant to be handed back to SeekRow, FindRow or FreeBookmark on
	 * this same table.
	 */
	public int CreateBookmark() throws MAPIException {
		MAPITable_CreateBookmark_arg arg = new MAPITable_CreateBookmark_arg();
		MAPITable_CreateBookmark_res res;

		arg.obj = obj;

		try {
			res = clnt().MAPITable_CreateBookmark_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.bkPosition;
	}

	/**
	 * Nothing here tracks which bookmarks are live, so freeing each one exactly once is up to the
	 * caller.
	 */
	public void FreeBookmark(int bkPosition) throws MAPIException {
		MAPITable_FreeBookmark_arg arg = new MAPITable_FreeBookmark_arg();
		MAPITable_FreeBookmark_res res;

		arg.obj = obj;
		arg.bkPosition = bkPosition;

		try {
			res = clnt().MAPITable_FreeBookmark_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return;
	}

	/**
	 * The sort set is wrapped in LPSSortOrderSet; QuerySortOrder unwraps the same holder type.
	 */
	public void SortTable(SSortOrderSet lpSortCriteria, int ulFlags)
			throws MAPIException {
		MAPITable_SortTable_arg arg = new MAPITable_SortTable_arg();
		MAPITable_SortTable_res res;

		arg.obj = obj;
		arg.lpSortCriteria = new LPSSortOrderSet(lpSortCriteria);
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_SortTable_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return;
	}

	public SSortOrderSet QuerySortOrder() throws MAPIException {
		MAPITable_QuerySortOrder_arg arg = new MAPITable_QuerySortOrder_arg();
		MAPITable_QuerySortOrder_res res;

		arg.obj = obj;

		try {
			res = clnt().MAPITable_QuerySortOrder_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.lpSortCriteria.value;
	}

	/**
	 * lRowCount and ulFlags are passed through unchecked, and the decoded row set is returned
	 * straight from the reply.
	 */
	public SRowSet QueryRows(int lRowCount, int ulFlags)
			throws MAPIException {
		MAPITable_QueryRows_arg arg = new MAPITable_QueryRows_arg();
		MAPITable_QueryRows_res res;

		arg.obj = obj;
		arg.lRowCount = lRowCount;
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_QueryRows_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		
		return res.lpRows.value;
	}

	/**
	 * The reply carries only hr, so the method ends after the failure check.
	 */
	public void Abort() throws MAPIException {
		MAPITable_Abort_arg arg = new MAPITable_Abort_arg();
		MAPITable_Abort_res res;

		arg.obj = obj;

		try {
			res = clnt().MAPITable_Abort_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);

	}

	/**
	 * Rows and ulMoreRows come from the same reply and are returned together in one
	 * ExpandRowResult.
	 */
	public ExpandRowResult ExpandRow(byte[] pbInstanceKey, int ulRowCount,
			int ulFlags) throws MAPIException {
		MAPITable_ExpandRow_arg arg = new MAPITable_ExpandRow_arg();
		MAPITable_ExpandRow_res res;

		ExpandRowResult ret = new ExpandRowResult();

		arg.obj = obj;
		// The key array is placed in the record as the same reference the caller passed.
		arg.instkey = pbInstanceKey;
		arg.ulRowCount = ulRowCount;
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_ExpandRow_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);

		ret.lpRows = res.lpRows.value;
		ret.ulMoreRows = res.ulMoreRows;
		return ret;
	}

	/**
	 * Returns the reply's ulRowCount unchanged.
	 */
	public int CollapseRow(byte[] lpInstanceKey, int ulFlags)
			throws MAPIException {
		MAPITable_CollapseRow_arg arg = new MAPITable_CollapseRow_arg();
		MAPITable_CollapseRow_res res;

		arg.obj = obj;
		arg.instkey = lpInstanceKey;
		arg.ulFlags = ulFlags;

		try {
			res = clnt().MAPITable_CollapseRow_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.ulRowCount;
	}

	/**
	 * ulTimeout is passed through unchanged; the call returns only after the RPC reply arrives and
	 * yields that reply's status word.
	 */
	public int WaitForCompletion(int ulFlags, int ulTimeout)
			throws MAPIException {
		MAPITable_WaitForCompletion_arg arg = new MAPITable_WaitForCompletion_arg();
		MAPITable_WaitForCompletion_res res;

		arg.obj = obj;
		arg.ulFlags = ulFlags;
		arg.ulTimeout = ulTimeout;

		try {
			res = clnt().MAPITable_WaitForCompletion_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.ulTableStatus;
	}

	/**
	 * The state comes back as a raw byte array with no decoding on this side; SetCollapseState
	 * accepts bytes of the same form.
	 */
	public byte[] GetCollapseState(int ulFlags, byte[] lpInstanceKey)
			throws MAPIException {
		MAPITable_GetCollapseState_arg arg = new MAPITable_GetCollapseState_arg();
		MAPITable_GetCollapseState_res res;

		arg.obj = obj;
		arg.ulFlags = ulFlags;
		arg.instkey = lpInstanceKey;

		try {
			res = clnt().MAPITable_GetCollapseState_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.state;
	}

	/**
	 * Sends the state bytes unchanged and returns the reply's bkLocation as an int.
	 */
	public int SetCollapseState(int ulFlags, byte[] lpCollapseState)
			throws MAPIException {
		MAPITable_SetCollapseState_arg arg = new MAPITable_SetCollapseState_arg();
		MAPITable_SetCollapseState_res res;

		arg.obj = obj;
		arg.ulFlags = ulFlags;
		arg.state = lpCollapseState;

		try {
			res = clnt().MAPITable_SetCollapseState_1(arg);
		} catch (IOException e) {
			throw new MAPIException(e);
		} catch (OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr))
			throw new MAPIException(res.hr);
		return res.bkLocation;
	}
}
