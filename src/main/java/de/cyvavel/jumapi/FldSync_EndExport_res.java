/*
 * Holds the reply to the end-export call: a status code followed by the sync key as binary data,
 * in that XDR order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldSync_EndExport_res implements XdrAble {
   public int hr;
   public SBinary synckey;

   public FldSync_EndExport_res() {
   }

   public FldSync_EndExport_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
      xdrDecode(xdr);
   }

   /**
    * synckey is written whatever hr holds, so it must be set before encoding or
    * NullPointerException is thrown.
    */
   public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
      xdr.xdrEncodeInt(hr);
      synckey.xdrEncode(xdr);
    }

   public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
      hr = xdr.xdrDecodeInt();
      synckey = new SBinary(xdr);
    }
}
// End of FldSync_EndExport_res.java
