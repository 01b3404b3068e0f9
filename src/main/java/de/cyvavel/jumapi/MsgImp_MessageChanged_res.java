/*
 * Moves the MsgImp_MessageChanged reply through XDR as two ints, hr and ulObjType, followed by an
 * HOBJECT. Building it from a decoding stream gives a fully populated instance. The empty
 * constructor leaves obj null until a caller assigns it.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>MsgImp_MessageChanged</code>.
 *
 *
 *
 */
public class MsgImp_MessageChanged_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public int ulObjType;
  public HOBJECT obj;
  
  public MsgImp_MessageChanged_res() {
  }
  
  public MsgImp_MessageChanged_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdr.xdrEncodeInt(hr);
    xdr.xdrEncodeInt(ulObjType);
    // Encoding stops with an exception at this step if obj was never assigned.
    obj.xdrEncode(xdr);
  }
  
  public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    hr = xdr.xdrDecodeInt();
    ulObjType = xdr.xdrDecodeInt();
    obj = new HOBJECT(xdr);
  }
  
}
// End of MsgImp_MessageChanged_res.java
