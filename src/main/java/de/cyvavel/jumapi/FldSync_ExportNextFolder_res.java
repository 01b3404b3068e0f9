/*
 * Holds the reply to one export-next-folder step: a status code and a folder sync item, read and
 * written over XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldSync_ExportNextFolder_res implements XdrAble {
   public int hr;
   public FLDSYNCITEM item;

   public FldSync_ExportNextFolder_res() {
   }

   public FldSync_ExportNextFolder_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
      xdrDecode(xdr);
   }

   public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
      xdr.xdrEncodeInt(hr);
      item.xdrEncode(xdr);
    }

   /**
    * The item is decoded right after hr with no check of the status, so the stream must carry an
    * item even for a failure code.
    */
   public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
      hr = xdr.xdrDecodeInt();
      item = new FLDSYNCITEM(xdr);
    }
}
// End of FldSync_ExportNextFolder_res.java
