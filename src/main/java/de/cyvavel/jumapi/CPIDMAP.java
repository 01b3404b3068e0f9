/*
 * Two-way lookup between Windows code page numbers and Java charset names, filled once by a static
 * block. getCPNAME maps a number to a name and getCPID maps a name back, and both throw
 * UnsupportedEncodingException for entries that are not listed.
 */
package de.cyvavel.jumapi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

class CPIDMAP {
	static HashMap<Integer,String> byIDMap = new HashMap<Integer,String>(40);
	static HashMap<String,Integer> byNAMEMap = new HashMap<String,Integer>(40);
	/**
	 * Adds the pair in both directions; adding a number or name again overwrites the earlier
	 * mapping.
	 */
	static final void cpadd( int cpid, String name ) {
		Integer key = cpid;
		byIDMap.put(key, name);
		byNAMEMap.put(name, key);
	}
	static {
		int i;
		// Code pages 1250 to 1258 become "windows-1250" through "windows-1258".
		for (i=1250; i<=1258; i++) {
			cpadd(i, "windows-" + Integer.toString(i));
		}
		cpadd(874,  "x-windows-874");
		cpadd(932,  "windows-31j");
		cpadd(936,  "x-mswin-936");
		cpadd(949,  "x-windows-949");
		cpadd(950,  "x-windows-950");
		cpadd(437,  "ibm437");
		cpadd(737,  "x-ibm737");
		cpadd(775,  "ibm775");
		cpadd(850,  "ibm850");
		cpadd(852,  "ibm852");
		cpadd(855,  "ibm855");
		cpadd(857,  "ibm857");
		cpadd(858,  "ibm00858");
		cpadd(862,  "ibm862");
		cpadd(866,  "ibm866");
		// Code pages 28591 to 28599 map to "iso-8859-1" through "iso-8859-9".
		for (i=1;  i<=9; i++) {
			cpadd(28590+i, "iso-8859-" + Integer.toString(i));
		}
		cpadd(28605,  "iso-8859-15");
		cpadd(65000,  "utf-7");
		cpadd(65001,  "utf-8");
	}
	static String getCPNAME(int id) throws UnsupportedEncodingException {
		final String ret = byIDMap.get(id);
		if (ret == null) throw new UnsupportedEncodingException("id=" + Integer.toString(id));
		return ret;
	}
	static int getCPID(String name) throws UnsupportedEncodingException {
		// All stored names are lower case, so lower-casing the input lets "UTF-8" find 65001; a
		// null name throws NullPointerException.
		final Integer ret = byNAMEMap.get(name.toLowerCase());
		if (ret == null) throw new UnsupportedEncodingException("name=" + name);
		return ret.intValue();
	}
}
