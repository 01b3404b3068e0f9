/*
 * Carries the MsgImp_MessageMovedFrom call arguments over XDR: an HOBJECT, an SBinary key, a
 * LONGLONG llChangeKey and the int ulReadState. The three nested types each encode themselves, and
 * only the last field is written directly as four bytes.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgImp_MessageMovedFrom</code>.
 *
 *
 *
 */
public class MsgImp_MessageMovedFrom_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary key;
  public LONGLONG llChangeKey;
  public int ulReadState;
  
  public MsgImp_MessageMovedFrom_arg() {
  }
  
  public MsgImp_MessageMovedFrom_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    // All three object fields are dereferenced during encoding, so each needs a value first; a
    // null one aborts encoding partway through the stream.
    obj.xdrEncode(xdr);
    key.xdrEncode(xdr);
    llChangeKey.xdrEncode(xdr);
    xdr.xdrEncodeInt(ulReadState);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    key = new SBinary(xdr);
    // llChangeKey must be read here, after key, because xdrEncode writes it in that slot.
    llChangeKey = new LONGLONG(xdr);
    ulReadState = xdr.xdrDecodeInt();
  }
  
}
// End of MsgImp_MessageMovedFrom_arg.java
