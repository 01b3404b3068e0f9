/*
 * Wraps a remote object that holds properties and forwards each request to it over ONC RPC. Each
 * primitive method fills a generated argument record with the inherited handle obj and its own
 * parameters, then calls the matching procedure on the client from clnt(). IOException and
 * OncRpcException are rethrown as MAPIException, and a result code that JUMAPI.FAILED rejects is
 * thrown as MAPIException too. Results that come back in pointer-style wrappers are unwrapped
 * through their value field. The helpers at the end build one-element tag, value or name arrays,
 * call the primitives, and turn a PT_ERROR value or the first reported problem into an exception.
 */
package de.cyvavel.jumapi;

/**
 * A JUMAPI MAPI interface wrapper for the IMAPIProp interface.
 * <p>
 * This class implements property based functions that are inherited by the
 * derived classes.
 */
public class IMAPIProp extends IBase {

	/**
	 * IBase keeps the handle and session; obj identifies the remote object in every request, and
	 * session is used by OpenProperty to wrap a newly opened object.
	 */
	IMAPIProp(HOBJECT obj, Session session) {
		super(obj,session);
	}

/////////// IMAPIProp
	/**
	 * This method retrieves extended error information about the most recently
	 * called method in an object that returned an error code.
	 * @param hr the error code
	 * @param ulFlags
	 * @return extended error information
	 * @exception MAPIException
	 */
	public MAPIERROR GetLastError(int hr, int ulFlags)
		throws MAPIException
	{
		MAPIProp_GetLastError_arg arg = new MAPIProp_GetLastError_arg();
		arg.obj = obj;
		arg.hResult = hr;
		arg.ulFlags = ulFlags;
		MAPIProp_GetLastError_res res;
		try {
			res = clnt().MAPIProp_GetLastError_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		// The result code is checked only after the transport call succeeded; on failure no
		// payload field of res is read.
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		// The reply carries both a wide and a narrow error record, and MAPI_UNICODE in ulFlags
		// picks one: with the bit set lpMapiErrorW.value is returned, otherwise
		// lpMapiErrorA.value.
		if ((ulFlags & JUMAPI.MAPI_UNICODE) != 0)
			return res.lpMapiErrorW.value;
		return res.lpMapiErrorA.value;
	}

	/**
	 * This method commits any pending changes to the object and forces
	 * providers of the object to commit them.
	 * @param ulFlags
	 * @exception MAPIException
	 */
	public void SaveChanges(int ulFlags)
		throws MAPIException
	{
		MAPIProp_SaveChanges_arg arg = new MAPIProp_SaveChanges_arg();
		arg.obj = obj;
		arg.ulFlags = ulFlags;
		MAPIProp_SaveChanges_res res;
		try {
			res = clnt().MAPIProp_SaveChanges_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
	}

	/**
	 * Reads the values for the tags in lpPropTagArray and returns the server's array unchanged, so
	 * a failed tag shows up as a PT_ERROR entry rather than an exception; HrGetOneProp checks for
	 * exactly that.
	 */
	public SPropValue[] GetProps(SPropTagArray lpPropTagArray, int ulFlags)
		throws MAPIException
	{
		MAPIProp_GetProps_arg arg = new MAPIProp_GetProps_arg();
		arg.obj = obj;
		arg.lpPropTagArray = new LPSPropTagArray(lpPropTagArray);
		arg.ulFlags = ulFlags;
		MAPIProp_GetProps_res res;
		try {
			res = clnt().MAPIProp_GetProps_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.props;
	}

	/**
	 * Asks the object for the tags it currently holds and returns the unwrapped tag array.
	 */
	public SPropTagArray GetPropList(int ulFlags)
		throws MAPIException
	{
		MAPIProp_GetPropList_arg arg = new MAPIProp_GetPropList_arg();
		arg.obj = obj;
		arg.ulFlags = ulFlags;
		MAPIProp_GetPropList_res res;
		try {
			res = clnt().MAPIProp_GetPropList_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.lpPropTagArray.value;
	}

	/**
	 * Opens one property as an object of its own; the returned handle and object type, together
	 * with this object, the requested interface GUID and the tag, go to session.CreateObject,
	 * which builds the IBase returned here.
	 */
	public IBase OpenProperty(int ulPropTag, GUID lpInterface, int ulInterfaceOptions, int ulFlags)
		throws MAPIException
	{
		MAPIProp_OpenProperty_arg arg = new MAPIProp_OpenProperty_arg();
		arg.obj = obj;
		arg.ulPropTag = ulPropTag;
		arg.lpiid = new LPGUID(lpInterface);
		arg.ulInterfaceOptions = ulInterfaceOptions;
		arg.ulFlags = ulFlags;
		MAPIProp_OpenProperty_res res;
		try {
			res = clnt().MAPIProp_OpenProperty_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return session.CreateObject(this,res.obj, res.ulObjType, lpInterface, ulPropTag);
	}

	/**
	 * A successful result code can still come with per-property problems in the returned array;
	 * the caller must inspect it, as HrSetOneProp does.
	 */
	public SPropProblemArray SetProps(SPropValue[] lpPropArray)
		throws MAPIException
	{
		MAPIProp_SetProps_arg arg = new MAPIProp_SetProps_arg();
		arg.obj = obj;
		arg.props = lpPropArray;
		MAPIProp_SetProps_res res;
		try {
			res = clnt().MAPIProp_SetProps_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.lpProblems.value;
	}

	/**
	 * As with SetProps, individual tags that could not be deleted are reported in the returned
	 * problem array, not by an exception.
	 */
	public SPropProblemArray DeleteProps(SPropTagArray lpPropTagArray)
		throws MAPIException
	{
		MAPIProp_DeleteProps_arg arg = new MAPIProp_DeleteProps_arg();
		arg.obj = obj;
		arg.lpPropTagArray = new LPSPropTagArray(lpPropTagArray);
		MAPIProp_DeleteProps_res res;
		try {
			res = clnt().MAPIProp_DeleteProps_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.lpProblems.value;
	}

	/**
	 * Maps tags back to names; the reply's tag array and each name wrapper in res.names are
	 * unwrapped into the result, keeping the server's order.
	 */
	public GetNamesFromIDsResult GetNamesFromIDs(SPropTagArray lpPropTags, GUID lpPropSetGuid, int ulFlags)
		throws MAPIException
	{
		MAPIProp_GetNamesFromIDs_arg arg = new MAPIProp_GetNamesFromIDs_arg();
		GetNamesFromIDsResult ret = new GetNamesFromIDsResult();
		arg.obj = obj;
		arg.lpPropTags = new LPSPropTagArray(lpPropTags);
		arg.lpPropSetGuid = new LPGUID(lpPropSetGuid);
		arg.ulFlags = ulFlags;
		MAPIProp_GetNamesFromIDs_res res;
		try {
			res = clnt().MAPIProp_GetNamesFromIDs_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		ret.lpPropTags = res.lpPropTags.value;
		ret.lpPropNames = new MAPINAMEID[res.names.length];
		for (int idx = 0; idx < res.names.length; idx++)
			ret.lpPropNames[idx] = res.names[idx].value;
		return ret;
	}

	public SPropTagArray GetIDsFromNames(MAPINAMEID[] lpPropNames, int ulFlags)
		throws MAPIException
	{
		MAPIProp_GetIDsFromNames_arg arg = new MAPIProp_GetIDsFromNames_arg();
		arg.obj = obj;
		arg.ulFlags = ulFlags;
		arg.names = new LPMAPINAMEID[lpPropNames.length];
		// Each name is wrapped in LPMAPINAMEID in the caller's order.
		for (int idx = 0; idx < lpPropNames.length; idx++)
			arg.names[idx] = new LPMAPINAMEID(lpPropNames[idx]);
		MAPIProp_GetIDsFromNames_res res;
		try {
			res = clnt().MAPIProp_GetIDsFromNames_1(arg);
		} catch (java.io.IOException e) {
			throw new MAPIException(e);
		} catch (org.acplt.oncrpc.OncRpcException e) {
			throw new MAPIException(e);
		}
		if (JUMAPI.FAILED(res.hr)) {
			throw new MAPIException(res.hr);
		}
		return res.lpPropTags.value;
	}

	/////////// HELPER FUNCTIONS

	public SPropValue HrGetOneProp(int ulTag)
		throws MAPIException
	{
		// Builds a one-tag array and reads it with flags 0; only props[0] is examined.
		SPropTagArray tags = new SPropTagArray();
		tags.aulPropTag = new int[1];
		tags.aulPropTag[0] = ulTag;
		SPropValue[] props = GetProps(tags, 0);
		// A PT_ERROR type means the slot holds an error code instead of a value, which is raised
		// from Value.err.
		if (JUMAPI.PROP_TYPE(props[0].ulPropTag) == JUMAPI.PT_ERROR)
			throw new MAPIException(props[0].Value.err);
		return props[0];
	}

	public SPropValue HrGetOnePropNull(int ulTag)
		throws MAPIException
	{
		try {
			return HrGetOneProp(ulTag);
		} catch(MAPIException e) {
			// Only MAPI_E_NOT_FOUND becomes null; any other code is rethrown unchanged.
			if (e.hr == JUMAPI.MAPI_E_NOT_FOUND)
				return null;
			throw e;
		}
	}

	public void HrSetOneProp(SPropValue prop)
		throws MAPIException
	{
		SPropValue[] props = new SPropValue[1];
		props[0] = prop;
		SPropProblemArray problems = SetProps(props);
		// Only the scode of the first problem is raised; any further problems are not reported.
		if (problems.aProblem.length > 0)
			throw new MAPIException(problems.aProblem[0].scode);
	}

	public void HrDeleteOneProp(int ulPropTag)
		throws MAPIException
	{
		int[] tags = new int[1];
		tags[0] = ulPropTag;
		// Same one-element pattern as HrSetOneProp, but the tag array is built through the
		// SPropTagArray constructor.
		SPropProblemArray problems = DeleteProps(new SPropTagArray(tags));
		if (problems.aProblem.length > 0)
			throw new MAPIException(problems.aProblem[0].scode);
	}

	public SPropValue HrGetNamedProp(MAPINAMEID mnid)
		throws MAPIException
	{
		MAPINAMEID[] mnids = new MAPINAMEID[1];
		mnids[0] = mnid;
		// MAPI_CREATE lets the name be given an ID if it has none yet, so the lookup itself does
		// not fail for an unknown name; the value is then read with MAPI_UNICODE and a missing
		// value arrives as PT_ERROR.
		SPropValue[] props = GetProps(GetIDsFromNames(mnids, JUMAPI.MAPI_CREATE), JUMAPI.MAPI_UNICODE);
		if (JUMAPI.PROP_TYPE(props[0].ulPropTag) == JUMAPI.PT_ERROR)
			throw new MAPIException(props[0].Value.err);
		return props[0];
	}

	public SPropValue HrGetNamedProp(GUID guid, String name)
		throws MAPIException
	{
		MAPINAMEID nmid = new MAPINAMEID();
		// A string-named property uses MNID_STRING with the name in lpwstrName.
		nmid.ulKind    = JUMAPI.MNID_STRING;
		nmid.lpguid    = guid;
		nmid.Kind.lpwstrName = name;
		return HrGetNamedProp(nmid);
	}

	public SPropValue HrGetNamedProp(GUID guid, int id)
		throws MAPIException
	{
		MAPINAMEID nmid = new MAPINAMEID();
		// A numerically named property uses MNID_ID with the number in lID.
		nmid.ulKind    = JUMAPI.MNID_ID;
		nmid.lpguid    = guid;
		nmid.Kind.lID  = id;
		return HrGetNamedProp(nmid);
	}
}
