/*
 * Reads and writes an object-change notification as XDR: the entry ID, object type, parent ID, old
 * ID, old parent ID and a property tag array, in that fixed order. xdrDecode reads the six items
 * in the same order that xdrEncode writes them, and both pass the tag array through
 * LPSPropTagArray, so adding a field means changing both methods the same way.
 */
package de.cyvavel.jumapi;

public class OBJECT_NOTIFICATION
    implements org.acplt.oncrpc.XdrAble
{
    public byte[] lpEntryID;
    public int ulObjType;
    public byte[] lpParentID;
    public byte[] lpOldID;
    public byte[] lpOldParentID;
    public SPropTagArray lpPropTagArray;
    public OBJECT_NOTIFICATION(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        xdrDecode(xdr);
    }
    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        xdr.xdrEncodeDynamicOpaque(lpEntryID);
        xdr.xdrEncodeInt(ulObjType);
        xdr.xdrEncodeDynamicOpaque(lpParentID);
        xdr.xdrEncodeDynamicOpaque(lpOldID);
        xdr.xdrEncodeDynamicOpaque(lpOldParentID);
        new LPSPropTagArray(lpPropTagArray).xdrEncode(xdr);
    }
    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException
    {
        lpEntryID = xdr.xdrDecodeDynamicOpaque();
        ulObjType = xdr.xdrDecodeInt();
        lpParentID = xdr.xdrDecodeDynamicOpaque();
        lpOldID = xdr.xdrDecodeDynamicOpaque();
        lpOldParentID = xdr.xdrDecodeDynamicOpaque();
        lpPropTagArray = (new LPSPropTagArray(xdr)).value;
    }
}
