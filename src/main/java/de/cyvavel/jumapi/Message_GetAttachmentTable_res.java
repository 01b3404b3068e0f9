/*
 * Carries the reply of Message_GetAttachmentTable across an XDR stream. It is laid out as two
 * 32-bit ints, hr then ulObjType, followed by the HOBJECT's own encoding. xdrEncode and xdrDecode
 * walk the fields in the same order, so the two methods must change together.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>Message_GetAttachmentTable</code>.
 *
 *
 *
 */
public class Message_GetAttachmentTable_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public int ulObjType;
  public HOBJECT obj;
  
  public Message_GetAttachmentTable_res() {
  }
  
  public Message_GetAttachmentTable_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdr.xdrEncodeInt(hr);
    xdr.xdrEncodeInt(ulObjType);
    // obj is dereferenced here, so it must be set before encoding; the no-argument constructor
    // leaves it null.
    obj.xdrEncode(xdr);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    hr = xdr.xdrDecodeInt();
    ulObjType = xdr.xdrDecodeInt();
    obj = new HOBJECT(xdr);
  }
  
}
// End of Message_GetAttachmentTable_res.java
