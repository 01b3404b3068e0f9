package de.cyvavel.jumapi;

/**
 * Java has no unions, so each notification kind is its own field; all start null.
 */
public class UNOTIFICATION
{
	// The following union is used to provide access to notification data for different scenarios
	public ERROR_NOTIFICATION err;          // error
	public NEWMAIL_NOTIFICATION newmail;    // newmail
	public OBJECT_NOTIFICATION obj;         // object
	public TABLE_NOTIFICATION tab;          // table
	public EXTENDED_NOTIFICATION ext;       // extension
	public STATUS_OBJECT_NOTIFICATION statobj;// object status

	UNOTIFICATION() {}
}
