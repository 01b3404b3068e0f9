/*
 * Moves the MsgStore_Advise reply through XDR as an int hr followed by an HOBJECT. No other int
 * sits between them, so only four bytes precede the HOBJECT's encoding.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>MsgStore_Advise</code>.
 *
 *
 *
 */
public class MsgStore_Advise_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public HOBJECT obj;
  
  public MsgStore_Advise_res() {
  }
  
  public MsgStore_Advise_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdr.xdrEncodeInt(hr);
    obj.xdrEncode(xdr);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    hr = xdr.xdrDecodeInt();
    // A new HOBJECT is built from the stream on each decode, replacing any earlier obj.
    obj = new HOBJECT(xdr);
  }
  
}
// End of MsgStore_Advise_res.java
