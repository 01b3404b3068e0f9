/*
 * Pairs a count of remaining rows with the rows returned.
 */
package de.cyvavel.jumapi;

/*
 * ExpandRowResult
 */
public class ExpandRowResult {
	public int		ulMoreRows;
	public SRowSet	lpRows;
	ExpandRowResult() {;}
}
