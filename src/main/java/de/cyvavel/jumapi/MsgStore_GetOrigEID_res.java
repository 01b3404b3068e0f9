package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgStore_GetOrigEID_res.
 *
 */
public class MsgStore_GetOrigEID_res
    implements XdrAble
{

    /**
     * hr is written before eid. xdrDecode must read them in the same order, since XDR carries no
     * field tags.
     */
    public int hr;
    public SBinary eid;

	/**
	 *  Nop Constructor for xdr procedure.
	 */
	public MsgStore_GetOrigEID_res()
	{
	}


	/**
	 * Constructor to decode MsgStore_GetOrigEID_res from a supplied XDR stream.
	 */
	public MsgStore_GetOrigEID_res (final XdrDecodingStream xdr)
	     throws OncRpcException, java.io.IOException
	{
		xdrDecode (xdr);
	}


	//
	//  XdrAble methods -----------------------------------------------------------------
	//

	public void xdrEncode (final XdrEncodingStream xdr)
         throws OncRpcException, java.io.IOException
	{
        xdr.xdrEncodeInt(hr);
        
        // Throws NullPointerException if eid was never assigned, after hr has already gone to the
        // stream.
        eid.xdrEncode(xdr);
	}

	public void xdrDecode( final XdrDecodingStream xdr)
         throws OncRpcException, java.io.IOException
	{
		hr = xdr.xdrDecodeInt();
		eid = new SBinary(xdr);
	}
}
// End of MsgStore_GetOrigEID_res.java
