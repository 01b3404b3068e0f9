/*
 * Holds the reply to the wait-for-completion call: a result code and the table status, both plain
 * XDR ints written and read in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_WaitForCompletion_res implements XdrAble {

    public int hr;
    public int ulTableStatus;

    public MAPITable_WaitForCompletion_res()
    {
    }

    public MAPITable_WaitForCompletion_res(XdrDecodingStream _xdr)
        throws OncRpcException, IOException
    {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
        throws OncRpcException, IOException
    {
        _xdr.xdrEncodeInt(hr);
        _xdr.xdrEncodeInt(ulTableStatus);
    }

    /**
     * Reads hr first, then ulTableStatus, matching xdrEncode; swapping the two lines would
     * silently swap the values.
     */
    public void xdrDecode(XdrDecodingStream _xdr)
        throws OncRpcException, IOException
    {
        hr = _xdr.xdrDecodeInt();
        ulTableStatus = _xdr.xdrDecodeInt();
    }
}
// End of MAPITable_WaitForCompletion_res.java
