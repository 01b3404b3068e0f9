/*
 * Holds the entry id and reply template GUID that a reply or out-of-office reply action carries.
 */
package de.cyvavel.jumapi;

public class ActReply {
	public byte[] lpEntryId;
	public GUID guidReplyTemplate;
}
