/*
 * Holds the reply to the begin-import call: a status code, an object type and the returned object
 * handle, decoded from and encoded to XDR in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldSync_BeginImport_res implements XdrAble {
   public int hr;
   public int ulObjType;
   public HOBJECT obj;

   public FldSync_BeginImport_res() {
   }

   public FldSync_BeginImport_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
      xdrDecode(xdr);
   }

   public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
      xdr.xdrEncodeInt(hr);
      xdr.xdrEncodeInt(ulObjType);
      obj.xdrEncode(xdr);
    }

   /**
    * Reads the fields in the exact order xdrEncode writes them, and changing either order breaks
    * the wire format.
    */
   public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
      hr = xdr.xdrDecodeInt();
      ulObjType = xdr.xdrDecodeInt();
      obj = new HOBJECT(xdr);
    }
}
// End of FldSync_BeginImport_res.java
