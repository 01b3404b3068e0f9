/*
 * Carries the request for opening a folder during sync: the owning handle, the folder key as
 * binary data and a flags word, serialised over XDR in field order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldSync_OpenFolder_arg implements XdrAble {
   public HOBJECT obj;
   public SBinary key;
   public int ulFlags;

   public FldSync_OpenFolder_arg() {
   }

   public FldSync_OpenFolder_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
      xdrDecode(xdr);
   }

   /**
    * obj and key are written through their own encoders and must be non-null, and ulFlags follows
    * them as a plain int.
    */
   public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
      obj.xdrEncode(xdr);
      key.xdrEncode(xdr);
      xdr.xdrEncodeInt(ulFlags);
    }

   public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
      obj = new HOBJECT(xdr);
      key = new SBinary(xdr);
      ulFlags = xdr.xdrDecodeInt();
    }
}
// End of FldSync_OpenFolder_arg.java
