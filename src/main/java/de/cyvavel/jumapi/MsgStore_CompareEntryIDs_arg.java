/*
 * Encodes the MsgStore_CompareEntryIDs call arguments: an HOBJECT, two SBinary values eid1 and
 * eid2, and a final int ulFlags. xdrDecode mirrors this order. Because eid1 and eid2 share a type,
 * swapping them would still decode but would exchange the two values.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgStore_CompareEntryIDs</code>.
 *
 *
 *
 */
public class MsgStore_CompareEntryIDs_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary eid1;
  public SBinary eid2;
  public int ulFlags;
  
  public MsgStore_CompareEntryIDs_arg() {
  }
  
  public MsgStore_CompareEntryIDs_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    eid1.xdrEncode(xdr);
    eid2.xdrEncode(xdr);
    // ulFlags fills the last four bytes, after both SBinary encodings.
    xdr.xdrEncodeInt(ulFlags);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    eid1 = new SBinary(xdr);
    eid2 = new SBinary(xdr);
    ulFlags = xdr.xdrDecodeInt();
  }
  
}
// End of MsgStore_CompareEntryIDs_arg.java
