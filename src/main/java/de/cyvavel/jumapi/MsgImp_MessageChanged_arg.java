/*
 * Encodes the MsgImp_MessageChanged call arguments as an HOBJECT, an SBinary key and a trailing
 * 32-bit ulFlags. Each nested value writes its own bytes, so this class fixes only their order,
 * which xdrDecode repeats exactly.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgImp_MessageChanged</code>.
 *
 *
 *
 */
public class MsgImp_MessageChanged_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary key;
  public int ulFlags;
  
  public MsgImp_MessageChanged_arg() {
  }
  
  public MsgImp_MessageChanged_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    key.xdrEncode(xdr);
    xdr.xdrEncodeInt(ulFlags);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    // key is decoded only after obj has consumed its bytes, so ulFlags is taken from whatever
    // follows the SBinary.
    key = new SBinary(xdr);
    ulFlags = xdr.xdrDecodeInt();
  }
  
}
// End of MsgImp_MessageChanged_arg.java
