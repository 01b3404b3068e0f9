/*
 * Holds the MsgStore_CompareEntryIDs reply as two 32-bit ints, hr then ulResult, so an encoded
 * reply always takes exactly eight bytes. Encoding and decoding handle them in that order.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>MsgStore_CompareEntryIDs</code>.
 *
 *
 *
 */
public class MsgStore_CompareEntryIDs_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public int ulResult;
  
  public MsgStore_CompareEntryIDs_res() {
  }
  
  public MsgStore_CompareEntryIDs_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    // With only primitive fields, a default-constructed instance can be encoded as it is, writing
    // two zeros.
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdr.xdrEncodeInt(hr);
    xdr.xdrEncodeInt(ulResult);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    hr = xdr.xdrDecodeInt();
    ulResult = xdr.xdrDecodeInt();
  }
  
}
// End of MsgStore_CompareEntryIDs_res.java
