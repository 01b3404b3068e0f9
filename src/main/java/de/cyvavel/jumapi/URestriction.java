/*
 * Holds one public field per restriction type, each pointing to that type's structure; the
 * constructor is package-private, and the class has no logic of its own.
 */
package de.cyvavel.jumapi;

public class URestriction
{
	/* Realization structures for the restriction types */
	public SAndRestriction			resAnd;
	public SOrRestriction			resOr;
	public SNotRestriction			resNot;
	public SContentRestriction		resContent;
	public SPropertyRestriction		resProperty;
	public SComparePropsRestriction	resCompareProps;
	public SBitMaskRestriction		resBitMask;
	public SSizeRestriction			resSize;
	public SExistRestriction		resExist;
	public SSubRestriction			resSub;
	public SCommentRestriction		resComment;

	URestriction() {}
};
