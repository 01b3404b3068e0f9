/*
 * Carries the ModifyTable_GetLastError reply over XDR: an int hr, then an LPMAPIERROR_A and an
 * LPMAPIERROR_W, each handling its own encoding. Both error objects are decoded one after the
 * other, whatever value hr holds.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>ModifyTable_GetLastError</code>.
 *
 *
 *
 */
public class ModifyTable_GetLastError_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public LPMAPIERROR_A lpMapiErrorA;
  public LPMAPIERROR_W lpMapiErrorW;
  
  public ModifyTable_GetLastError_res() {
  }
  
  public ModifyTable_GetLastError_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdr.xdrEncodeInt(hr);
    // Both error fields are dereferenced, so each must be assigned before encoding; a null in
    // either throws after hr has already been written.
    lpMapiErrorA.xdrEncode(xdr);
    lpMapiErrorW.xdrEncode(xdr);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    hr = xdr.xdrDecodeInt();
    lpMapiErrorA = new LPMAPIERROR_A(xdr);
    lpMapiErrorW = new LPMAPIERROR_W(xdr);
  }
  
}
// End of ModifyTable_GetLastError_res.java
