package de.cyvavel.jumapi;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * A class representing the XDR data structure MsgStore_FinishedMsg_arg.
 *
 */
public class MsgStore_FinishedMsg_arg
    implements XdrAble
{

    /**
     * All three fields are written in declaration order. obj and eid must be set before xdrEncode,
     * which calls them without null checks.
     */
    public  HOBJECT obj;  
    public  int ulFlags;  
    public  SBinary eid;  /* Entryid */

	/**
	 *  Nop Constructor for xdr procedure.
	 */
	public MsgStore_FinishedMsg_arg()
	{
	}


	/**
	 * Constructor to decode MsgStore_FinishedMsg_arg from a supplied XDR stream.
	 */
	public MsgStore_FinishedMsg_arg (final XdrDecodingStream xdr)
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
        obj.xdrEncode(xdr);

        xdr.xdrEncodeInt(ulFlags);

        eid.xdrEncode(xdr);
	}

	/**
	 * Reads in exactly the order xdrEncode writes. Reordering either side puts every following
	 * field out of step with the stream.
	 */
	public void xdrDecode( final XdrDecodingStream xdr)
         throws OncRpcException, java.io.IOException
	{
        obj  = new  HOBJECT( xdr);

        ulFlags = xdr.xdrDecodeInt();

        eid = new SBinary(xdr);
	}
}
// End of MsgStore_FinishedMsg_arg.java
