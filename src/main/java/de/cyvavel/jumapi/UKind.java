package de.cyvavel.jumapi;

public class UKind
{

	/*
	 * This Kind structure contains an MAPI string which represents the
	 * action taken in the EXTENDED_NOTIFICATION structure, and the ID
	 * of the action.
	 * The action can be
	 * one of the following:
	 * MAPI_NOTIFY_CREATED
	 * MAPI_NOTIFY_DELETED
	 * MAPI_NOTIFY_MODIFIED
	 * MAPI_NOTIFY_MOVED
	 * MAPI_NOTIFY_SEARCH_COMPLETE
	 */

	public int 		lID;
	public String 	lpwstrName;

	/**
	 * Package-private: only code in this package can create instances.
	 */
	UKind() {}
}
