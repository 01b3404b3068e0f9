/*
 * Describes one entry of a message synchronization exchange over ONC RPC: an action code, message
 * and folder keys, flags, an object type, an object handle, a 64-bit change key and a read state,
 * written and read as XDR.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MSGSYNCITEM implements XdrAble {

    public int action;
    public SBinary messagekey;
    public int ulFlags;
    public int ulObjType;
    public HOBJECT obj;
    public SBinary folderkey;
    public LONGLONG llChangeKey;
    public int ulReadState;

    public MSGSYNCITEM()
    {
    }

    public MSGSYNCITEM(XdrDecodingStream _xdr)
        throws OncRpcException, IOException
    {
        xdrDecode(_xdr);
    }

    /**
     * Every reference field must be set before encoding, and the field order must match xdrDecode
     * and the peer exactly, since XDR carries no field names.
     */
    public void xdrEncode(XdrEncodingStream _xdr)
        throws OncRpcException, IOException
    {
        _xdr.xdrEncodeInt(action);
        messagekey.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
        _xdr.xdrEncodeInt(ulObjType);
        obj.xdrEncode(_xdr);
        folderkey.xdrEncode(_xdr);
        llChangeKey.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulReadState);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
        throws OncRpcException, IOException
    {
        action = _xdr.xdrDecodeInt();
        messagekey = new SBinary(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
        ulObjType = _xdr.xdrDecodeInt();
        obj = new HOBJECT(_xdr);
        folderkey = new SBinary(_xdr);
        llChangeKey = new LONGLONG(_xdr);
        ulReadState = _xdr.xdrDecodeInt();
    }
}
// End of MSGSYNCITEM.java
