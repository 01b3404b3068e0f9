/*
 * Carries the MsgStore_Advise call arguments: an HOBJECT, the SBinary eid, then two 32-bit ints,
 * ulEventMask followed by ulClientID. Both trailing ints share a type, so exchanging their order
 * would decode silently with the values swapped.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgStore_Advise</code>.
 *
 *
 *
 */
public class MsgStore_Advise_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary eid;
  public int ulEventMask;
  public int ulClientID;
  
  public MsgStore_Advise_arg() {
  }
  
  public MsgStore_Advise_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    eid.xdrEncode(xdr);
    // The two ints add eight bytes after eid, and each is written as the caller set it, with no
    // masking or checking.
    xdr.xdrEncodeInt(ulEventMask);
    xdr.xdrEncodeInt(ulClientID);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    eid = new SBinary(xdr);
    ulEventMask = xdr.xdrDecodeInt();
    ulClientID = xdr.xdrDecodeInt();
  }
  
}
// End of MsgStore_Advise_arg.java
