/*
 * Packs the call arguments of Message_OpenAttach for XDR transport. They go in this order: an
 * HOBJECT, the int ulAttachmentNum, an LPGUID and the int ulFlags. The nested types encode and
 * decode themselves, while each of the two ints takes four bytes.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>Message_OpenAttach</code>.
 *
 *
 *
 */
public class Message_OpenAttach_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public int ulAttachmentNum;
  public LPGUID lpInterface;
  public int ulFlags;
  
  public Message_OpenAttach_arg() {
  }
  
  public Message_OpenAttach_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    // Both obj and lpInterface must be non-null here, since each is asked to encode itself.
    obj.xdrEncode(xdr);
    xdr.xdrEncodeInt(ulAttachmentNum);
    lpInterface.xdrEncode(xdr);
    xdr.xdrEncodeInt(ulFlags);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    ulAttachmentNum = xdr.xdrDecodeInt();
    // lpInterface is read between the two ints, so reordering these lines would shift every later
    // field on the wire.
    lpInterface = new LPGUID(xdr);
    ulFlags = xdr.xdrDecodeInt();
  }
  
}
// End of Message_OpenAttach_arg.java
