package de.cyvavel.jumapi;

public class SRowSet {
	public SRow[] aRow;

	public SRowSet(){}
	/**
	 * Keeps the caller's array itself. aRow is null after the no-argument constructor.
	 */
	public SRowSet(SRow[] values) {
		aRow = values;
	}
}
