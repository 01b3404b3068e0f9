/*
 * Holds the ModifyTable_ModifyRow reply: an int hr followed by liRuleId, a LARGE_INTEGER that
 * encodes and decodes itself. The four bytes of hr come first, so decoding reads them before
 * handing the stream to LARGE_INTEGER.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>ModifyTable_ModifyRow</code>.
 *
 *
 *
 */
public class ModifyTable_ModifyRow_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public LARGE_INTEGER liRuleId;
  
  public ModifyTable_ModifyRow_res() {
  }
  
  public ModifyTable_ModifyRow_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdr.xdrEncodeInt(hr);
    // liRuleId must be set before this call, since the default constructor leaves it null.
    liRuleId.xdrEncode(xdr);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    hr = xdr.xdrDecodeInt();
    liRuleId = new LARGE_INTEGER(xdr);
  }
  
}
// End of ModifyTable_ModifyRow_res.java
