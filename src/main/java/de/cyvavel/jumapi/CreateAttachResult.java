/*
 * Pairs an attachment number with its IAttach; only code in this package can construct it.
 */
package de.cyvavel.jumapi;

/*
 * CreateAttachResult
 */
public class CreateAttachResult {
	public int			ulAttachmentNum;
	public IAttach 		lpAttach;
	CreateAttachResult() {;}
}
