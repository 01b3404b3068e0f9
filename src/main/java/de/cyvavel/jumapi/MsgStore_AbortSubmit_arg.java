/*
 * Encodes the MsgStore_AbortSubmit call arguments as an HOBJECT, the SBinary eid and the int
 * ulFlags, and decodes them back in the same order. Every field is public, so callers fill them in
 * directly before encoding.
 */
package de.cyvavel.jumapi;

/**
 * Encoder class for encoding the calling parameter of the remote procedure
 * call <code>MsgStore_AbortSubmit</code>.
 *
 *
 *
 */
public class MsgStore_AbortSubmit_arg implements org.acplt.oncrpc.XdrAble {
  public HOBJECT obj;
  public SBinary eid;
  public int ulFlags;
  
  public MsgStore_AbortSubmit_arg() {
  }
  
  public MsgStore_AbortSubmit_arg(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj.xdrEncode(xdr);
    eid.xdrEncode(xdr);
    // ulFlags comes last and adds four bytes after eid's encoding.
    xdr.xdrEncodeInt(ulFlags);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    obj = new HOBJECT(xdr);
    eid = new SBinary(xdr);
    ulFlags = xdr.xdrDecodeInt();
  }
  
}
// End of MsgStore_AbortSubmit_arg.java
