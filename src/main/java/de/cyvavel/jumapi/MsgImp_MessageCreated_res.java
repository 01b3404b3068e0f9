/*
 * Encodes and decodes the MsgImp_MessageCreated reply. hr and ulObjType take eight bytes together,
 * and the HOBJECT follows in its own format. Both methods use that one order.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>MsgImp_MessageCreated</code>.
 *
 *
 *
 */
public class MsgImp_MessageCreated_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public int ulObjType;
  public HOBJECT obj;
  
  public MsgImp_MessageCreated_res() {
  }
  
  public MsgImp_MessageCreated_res(org.acplt.oncrpc.XdrDecodingStream xdr)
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
    // Each decode replaces obj with a new HOBJECT read from the stream, so references kept from an
    // earlier decode still point to the old object.
    obj = new HOBJECT(xdr);
  }
  
}
// End of MsgImp_MessageCreated_res.java
