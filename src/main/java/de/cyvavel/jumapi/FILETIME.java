/*
 * Converts between java.util.Date and a 64-bit count of 100-nanosecond ticks since 1601, stored as
 * two signed ints. XDR writes the high int first, then the low int.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.util.Date;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FILETIME implements XdrAble {
	public int			dwHighDateTime;
	public int			dwLowDateTime;
	
	final static long TICKSPERSEC = 10000000L;
	final static long SECSPERDAY = 86400L;
	/**
	 * Days from 1601 to 1970 are 369*365 + 92 - 3 + 0 = 134774, giving 11644473600 seconds and
	 * 116444736000000000 ticks.
	 */
	final static long SECS_1601_TO_1970 = ((369 * 365) +
			(369 - 1) / 4 - (369 - 1) / 100 + (369 - 1) / 400) * SECSPERDAY;
	final static long TICKS_1601_TO_1970 = SECS_1601_TO_1970 * TICKSPERSEC;

	public FILETIME()	{
		dwHighDateTime = 0;
		dwLowDateTime = 0;
	}

	public FILETIME(Date d) {
		// Truncates to whole seconds, so milliseconds are lost; Date(0) becomes exactly
		// TICKS_1601_TO_1970.
		long l = (d.getTime()/1000) * TICKSPERSEC + TICKS_1601_TO_1970;
		dwHighDateTime = (int) (l >> 32);
		dwLowDateTime = (int) (l & 0x00FFFFFFFFL);
	}

	public Date getDate() {
		// Masking the low int stops its sign from spreading into the high word when its top bit is
		// set.
		long l = (((long) dwHighDateTime) << 32 | (((long) dwLowDateTime) & 0x00FFFFFFFFL)) 
				- TICKS_1601_TO_1970;
		l /= TICKSPERSEC;
		return new Date(l * 1000);
	}

	FILETIME(XdrDecodingStream xdr) throws OncRpcException, IOException { xdrDecode(xdr); }

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		xdr.xdrEncodeInt(dwHighDateTime);
		xdr.xdrEncodeInt(dwLowDateTime);
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		dwHighDateTime = xdr.xdrDecodeInt();
		dwLowDateTime = xdr.xdrDecodeInt();
	}
}
