/*
 * Packs the MsgImp_MessageCreated call arguments: an HOBJECT, an SBinary key and the int ulFlags,
 * written and read in that same sequence. Apart from fixing the wire order, nothing here inspects
 * or alters the values.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgImp_MessageCreated</code>.
 *
 *
 *
 */
public class MsgImp_MessageCreated_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary key;
  public int ulFlags;
  
  public MsgImp_MessageCreated_arg() {
  }
  
  public MsgImp_MessageCreated_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    // key is encoded between the other two fields, so changing this order changes the byte layout
    // that is sent.
    key.xdrEncode(xdr);
    xdr.xdrEncodeInt(ulFlags);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    key = new SBinary(xdr);
    ulFlags = xdr.xdrDecodeInt();
  }
  
}
// End of MsgImp_MessageCreated_arg.java
