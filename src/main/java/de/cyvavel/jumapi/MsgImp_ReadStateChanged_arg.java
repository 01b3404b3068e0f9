/*
 * Packs the MsgImp_ReadStateChanged call arguments: an HOBJECT, an SBinary key and the 32-bit
 * ulReadState. xdrEncode and xdrDecode share this order, and the nested values handle their own
 * bytes.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgImp_ReadStateChanged</code>.
 *
 *
 *
 */
public class MsgImp_ReadStateChanged_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary key;
  public int ulReadState;
  
  public MsgImp_ReadStateChanged_arg() {
  }
  
  public MsgImp_ReadStateChanged_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    key.xdrEncode(xdr);
    // ulReadState is written as a plain int with no mapping, so any int value the caller sets goes
    // out unchanged.
    xdr.xdrEncodeInt(ulReadState);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    key = new SBinary(xdr);
    ulReadState = xdr.xdrDecodeInt();
  }
  
}
// End of MsgImp_ReadStateChanged_arg.java
