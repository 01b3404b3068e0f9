package de.cyvavel.jumapi;

/**
 * Each property type has its own field instead of a shared union slot; all start at zero or null.
 */
public class 	UPropValue
{
	public short		i;
	public int			l;
	public float		flt;
	public double    	dbl;
	public short		b;
	public long      	cur; /* CURRENCY */
	public double    	at;  /* DATE */
	public FILETIME		ft;
	// LPSTR ==> String-Object
	public String	    lpszA; 
	public SBinary		bin;
	// LPWSTR ==> String-Object
	public String		lpszW;  
	public GUID			lpguid;
	public long			li;
	public short[]    		MVi;
	public int[]      		MVl;
	public float[]    		MVflt;
	public double[]			MVdbl; /* array of DOUBLE */
	public long[] 	 		MVcur; /* array of CURRENCY */
	public double[]   		MVat;  /* array of APPTIME */
	public FILETIME[] 		MVft;

	public SBinary[]  		MVbin;

	// array of LPSTR
	public String[]   		MVszA;

	// array of LPWSTR
	public String[]   		MVszW; 

	public GUID[]  	  		MVguid;
	public long[]		    MVli;

	public int		    	err;

	public ACTION[] 	lpActions;// result message actions
	public SRestriction lpRes;
	public int			x = 0; // should be 0

	/**
	 * Package-private, so only this package creates instances.
	 */
	UPropValue() {}
};
