/*
 * Carries the arguments for configuring a folder synchroniser: its handle, a sync key as binary
 * data and a flags word, serialised over XDR in declaration order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldSync_Configure_arg implements XdrAble {
   public HOBJECT obj;
   public SBinary synckey;
   public int ulFlags;

   public FldSync_Configure_arg() {
   }

   public FldSync_Configure_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
      xdrDecode(xdr);
   }

   /**
    * The flags integer comes after both nested structures, so xdrDecode must read it last, and obj
    * and synckey must be non-null.
    */
   public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
      obj.xdrEncode(xdr);
      synckey.xdrEncode(xdr);
      xdr.xdrEncodeInt(ulFlags);
    }

   public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
      obj = new HOBJECT(xdr);
      synckey = new SBinary(xdr);
      ulFlags = xdr.xdrDecodeInt();
    }
}
// End of FldSync_Configure_arg.java
