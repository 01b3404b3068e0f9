/*
 * Carries the arguments of a table wait-for-completion call across ONC RPC: a handle to the table
 * object, flags and a timeout, written and read as XDR in that fixed order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_WaitForCompletion_arg implements XdrAble {

    public HOBJECT obj;
    public int ulFlags;
    public int ulTimeout;

    public MAPITable_WaitForCompletion_arg()
    {
    }

    public MAPITable_WaitForCompletion_arg(XdrDecodingStream _xdr)
        throws OncRpcException, IOException
    {
        xdrDecode(_xdr);
    }

    /**
     * obj must be set before encoding, and the field order here must mirror xdrDecode and the
     * peer's layout, since XDR carries no field names.
     */
    public void xdrEncode(XdrEncodingStream _xdr)
        throws OncRpcException, IOException
    {
        obj.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
        _xdr.xdrEncodeInt(ulTimeout);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
        throws OncRpcException, IOException
    {
        obj = new HOBJECT(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
        ulTimeout = _xdr.xdrDecodeInt();
    }
}
// End of MAPITable_WaitForCompletion_arg.java
