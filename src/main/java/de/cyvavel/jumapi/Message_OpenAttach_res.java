/*
 * Serializes the Message_OpenAttach reply as hr, ulObjType and then an HOBJECT, and xdrDecode
 * reads the same layout back. A reply decoded through the stream constructor has every field set,
 * unlike one made with the empty constructor.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>Message_OpenAttach</code>.
 *
 *
 *
 */
public class Message_OpenAttach_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public int ulObjType;
  public HOBJECT obj;
  
  public Message_OpenAttach_res() {
  }
  
  public Message_OpenAttach_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdr.xdrEncodeInt(hr);
    xdr.xdrEncodeInt(ulObjType);
    obj.xdrEncode(xdr);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    hr = xdr.xdrDecodeInt();
    ulObjType = xdr.xdrDecodeInt();
    // A fresh HOBJECT is built from the stream on each decode, replacing any earlier reference
    // rather than filling it in.
    obj = new HOBJECT(xdr);
  }
  
}
// End of Message_OpenAttach_res.java
