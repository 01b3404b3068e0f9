/*
 * Encodes the ModifyTable_GetLastError call arguments as an HOBJECT followed by two 32-bit ints,
 * hResult then ulFlags. The decode path mirrors that order, so the two methods must stay aligned
 * field by field.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>ModifyTable_GetLastError</code>.
 *
 *
 *
 */
public class ModifyTable_GetLastError_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public int hResult;
  public int ulFlags;
  
  public ModifyTable_GetLastError_arg() {
  }
  
  public ModifyTable_GetLastError_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    // hResult and ulFlags add exactly eight bytes after the HOBJECT, and any int value is written
    // as it stands.
    xdr.xdrEncodeInt(hResult);
    xdr.xdrEncodeInt(ulFlags);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    hResult = xdr.xdrDecodeInt();
    ulFlags = xdr.xdrDecodeInt();
  }
  
}
// End of ModifyTable_GetLastError_arg.java
