/*
 * Moves the reply of Message_GetRecipientTable to and from XDR. hr and ulObjType are written as
 * 4-byte ints, so eight bytes precede whatever HOBJECT writes. Decoding reads in the exact order
 * that encoding writes.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>Message_GetRecipientTable</code>.
 *
 *
 *
 */
public class Message_GetRecipientTable_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public int ulObjType;
  public HOBJECT obj;
  
  public Message_GetRecipientTable_res() {
  }
  
  public Message_GetRecipientTable_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    // The fields are filled through xdrDecode, so a short or malformed stream throws from the
    // constructor and no instance is returned.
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
    obj = new HOBJECT(xdr);
  }
  
}
// End of Message_GetRecipientTable_res.java
