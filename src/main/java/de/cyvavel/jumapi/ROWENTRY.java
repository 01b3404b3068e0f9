package de.cyvavel.jumapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * ROWENTRY is a row of property values with its row flags
 **/
public class ROWENTRY implements
XdrAble
{
	// ulRowFlags; ROW_EMPTY (5) means an empty row without property values
	public int					ulRowFlags;
	public SPropValue[]	rgPropVals;

	public	ROWENTRY()
	{
		// ROW_EMPTY marks an empty row, so a default row encodes as its flags alone.
		ulRowFlags	= JUMAPI.ROW_EMPTY;
	}

	/**
	 * Leaves ulRowFlags at 0, so the values are encoded.
	 */
	public	ROWENTRY(int count)
	{
		rgPropVals	= new SPropValue[count];
		for (int i=0; i<count; i++)
			rgPropVals[i] = new SPropValue();
	}

	public ROWENTRY(final XdrDecodingStream xdr)
	throws OncRpcException, IOException
	{
		xdrDecode(xdr);
	}

	public void xdrEncode(final XdrEncodingStream xdr)
	throws OncRpcException, IOException
	{
		xdr.xdrEncodeInt(ulRowFlags);
		// Must mirror xdrDecode: when the flag is ROW_EMPTY, no count or values follow; a null array
		// goes out as the count -1.
		if (ulRowFlags != JUMAPI.ROW_EMPTY)
		{
			int len = rgPropVals == null ? -1 : rgPropVals.length;
			xdr.xdrEncodeInt(len);
			for (int i=0; i<len; i++)
				rgPropVals[i].xdrEncode(xdr);
		}
	}

	public void xdrDecode(final XdrDecodingStream xdr)
	throws OncRpcException, IOException
	{
		ulRowFlags = xdr.xdrDecodeInt();
		if (ulRowFlags == JUMAPI.ROW_EMPTY)
		{
			rgPropVals = null;
		}
		else
		{
			int len = xdr.xdrDecodeInt();
			// A count of -1 decodes to a null array; any lower count is rejected.
			if (len < -1)
				throw new OncRpcException("invalid property value count " + len);
			if (len != -1)
			{
				final List<SPropValue> vals = new ArrayList<SPropValue>();
				for (int i=0; i<len; i++)
					vals.add(new SPropValue(xdr));
				rgPropVals = vals.toArray(new SPropValue[vals.size()]);
			}
			else
				rgPropVals = null;
		}
	}
}
