/*
 * Two integer event-kind codes: 0 for MAPI and 1 for progress.
 */
package de.cyvavel.jumapi;

/*
 * ClientEvType
 */
public interface ClientEvType {
	public static final int CLEV_MAPI = 0;
	public static final int CLEV_PROGRESS = 1;
}
