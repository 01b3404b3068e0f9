/*
 * Holds the store and folder entry ids, as raw bytes, that a move or copy action carries.
 */
package de.cyvavel.jumapi;

public class ActMoveCopy {
	public byte[] lpStoreEntryId, lpFldEntryId;
}
