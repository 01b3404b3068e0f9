/*
 * Reads and writes the ModifyTable_GetTable reply as hr and ulObjType, four bytes each, then an
 * HOBJECT. No field is validated, so values pass through exactly as decoded or as the caller
 * assigned them.
 */
package de.cyvavel.jumapi;

/**
 * Decoder class for decoding the return parameter of the remote procedure
 * call <code>ModifyTable_GetTable</code>.
 *
 *
 *
 */
public class ModifyTable_GetTable_res implements org.acplt.oncrpc.XdrAble {
  public int hr;
  public int ulObjType;
  public HOBJECT obj;
  
  public ModifyTable_GetTable_res() {
  }
  
  public ModifyTable_GetTable_res(org.acplt.oncrpc.XdrDecodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    xdrDecode(xdr);
  }
  
  public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
       throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
    // The write order hr, ulObjType, obj must match xdrDecode below, or decoding this output would
    // put the values into the wrong fields.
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
// End of ModifyTable_GetTable_res.java
