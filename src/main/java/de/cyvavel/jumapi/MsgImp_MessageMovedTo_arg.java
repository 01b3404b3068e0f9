/*
 * Serializes the MsgImp_MessageMovedTo call arguments as an HOBJECT followed by two SBinary
 * values, key then parentkey. Both SBinary fields share a type, so swapping their order would
 * still decode without error but would exchange their contents.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgImp_MessageMovedTo</code>.
 *
 *
 *
 */
public class MsgImp_MessageMovedTo_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary key;
  public SBinary parentkey;
  
  public MsgImp_MessageMovedTo_arg() {
  }
  
  public MsgImp_MessageMovedTo_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    key.xdrEncode(xdr);
    parentkey.xdrEncode(xdr);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    key = new SBinary(xdr);
    // parentkey is the last value read, so the argument ends on the stream at this point.
    parentkey = new SBinary(xdr);
  }
  
}
// End of MsgImp_MessageMovedTo_arg.java
