/*
 * Sends container operations to the server over ONC RPC. Each method fills a request record with
 * this container's handle and the caller's values, makes one call through clnt(), and turns
 * IOException, OncRpcException and failed result codes into MAPIException. Handles that come back
 * are passed to the session's CreateObject with this container as parent, so tables and opened
 * entries reach the caller as typed objects. No state is kept between calls beyond the handle and
 * session held by IMAPIProp.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

public abstract class IMAPIContainer extends IMAPIProp
{

    /**
     * Package-private, so containers are only built inside this package; the handle and session go
     * straight to IMAPIProp.
     */
    IMAPIContainer(HOBJECT obj, Session session)
    {
        super(obj, session);
    }

    /**
     * Asks the server for this container's contents table and wraps the returned handle;
     * CreateObject gets null as the interface, and the cast throws ClassCastException if the
     * object it builds is not an IMAPITable.
     */
    public IMAPITable GetContentsTable(int ulFlags) throws MAPIException
    {
        MAPIContainer_GetContentsTable_arg arg = new MAPIContainer_GetContentsTable_arg();
        MAPIContainer_GetContentsTable_res res;
        
        arg.obj = this.obj;
        
        arg.ulFlags = ulFlags;
        
        try
        {
            res = clnt().MAPIContainer_GetContentsTable_1(arg);
        }
        catch (IOException e)
        {
            throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
            throw new MAPIException(e);
        }
        
        // The result code is checked before res.obj is touched, so a failed call never gets
        // wrapped; the exception carries the server's code unchanged.
        if (JUMAPI.FAILED(res.hr))
        {
            throw new MAPIException(res.hr);
        }
        
        return (IMAPITable)this.session.CreateObject(this, res.obj, res.ulObjType, null);
    }

    /**
     * Same round trip as GetContentsTable but for the child-container table, and the wrapped
     * object is cast to IMAPITableReader rather than IMAPITable.
     */
    public IMAPITableReader GetHierarchyTable(int ulFlags) throws MAPIException
    {
        MAPIContainer_GetHierarchyTable_arg arg = new MAPIContainer_GetHierarchyTable_arg();
        MAPIContainer_GetHierarchyTable_res res;
        
        arg.obj = this.obj;
        
        arg.ulFlags = ulFlags;

        try
        {
            res = clnt().MAPIContainer_GetHierarchyTable_1(arg);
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
        
        return (IMAPITableReader)this.session.CreateObject(this, res.obj, res.ulObjType, null);
    }

    /**
     * Opens an entry by its ID and returns both the object type and the wrapped object.
     * lpInterface goes to the server and also to CreateObject, so the wrapper is built for the
     * interface the caller asked for. IMAPIFolder.MyCopyMessage calls this with a null interface
     * and flags 0.
     */
    public OpenEntryResult OpenEntry(byte[] lpEntryID, GUID lpInterface, int ulFlags) throws MAPIException
    {
        MAPIContainer_OpenEntry_arg arg = new MAPIContainer_OpenEntry_arg();
        MAPIContainer_OpenEntry_res res;
        OpenEntryResult ret = new OpenEntryResult();

        arg.obj = this.obj;
        arg.eid = new SBinary(lpEntryID);
        arg.lpInterface = new LPGUID(lpInterface);
        arg.ulFlags = ulFlags;

        try
        {
            res = clnt().MAPIContainer_OpenEntry_1(arg);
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
        
        ret.ulObjType = res.ulObjType;
        ret.lpUnk = this.session.CreateObject(this, res.obj, res.ulObjType, lpInterface);
        
        return ret;
    }

    /**
     * Stores a search restriction and the list of containers to search; the arguments are wrapped
     * in pointer holders for the request and nothing is returned on success.
     */
    public void SetSearchCriteria(SRestriction lpRestriction, ENTRYLIST lpContainerList, int ulSearchFlags) throws MAPIException
    {
    	MAPIContainer_SetSearchCriteria_arg arg = new MAPIContainer_SetSearchCriteria_arg();
    	MAPIContainer_SetSearchCriteria_res res;
    	
    	arg.obj = this.obj;
    	arg.lpRestriction = new LPSRestriction(lpRestriction);
    	arg.lpContainerList = new LPENTRYLIST(lpContainerList);
    	arg.ulSearchFlags = ulSearchFlags;

    	try
    	{
	    	res = clnt().MAPIContainer_SetSearchCriteria_1(arg);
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
     * Reads back the search settings and unwraps the restriction and container list from their
     * pointer holders through .value, along with the search state.
     */
    public GetSearchCriteriaResult GetSearchCriteria(int ulFlags) throws MAPIException
    {
    	MAPIContainer_GetSearchCriteria_arg arg = new MAPIContainer_GetSearchCriteria_arg();
    	MAPIContainer_GetSearchCriteria_res res;
    	GetSearchCriteriaResult ret = new GetSearchCriteriaResult();
    	
    	arg.obj = this.obj;
    	arg.ulFlags = ulFlags;

    	try
    	{
    		res = clnt().MAPIContainer_GetSearchCriteria_1(arg);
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

        ret.lpRestriction = res.lpRestriction.value;
        ret.lpContainerList = res.lpContainerList.value;
        ret.ulSearchState = res.ulSearchState;
        
        return ret;
    }
}
