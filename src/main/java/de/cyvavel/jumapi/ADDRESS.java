/*
 * Plain holder for one address: entry id and search key as raw bytes, plus four strings.
 */
package de.cyvavel.jumapi;

public class ADDRESS {
	public byte[] eid;
	public String displayName, internalAddress, addrType, smtpAddress;
	public byte[] searchKey;
}
