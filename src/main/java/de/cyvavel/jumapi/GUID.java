/*
 * Represents an identifier as one int, two shorts and eight raw bytes, and moves it over XDR field
 * by field.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class GUID implements XdrAble {

   public int Data1;
   public short Data2;
   public short Data3;
   public byte[] Data4; // 8 elements

   public GUID() {
   }

   /**
    * Package-private, unlike the no-arg constructor, so only code in this package can build one
    * straight from a stream.
    */
   GUID(XdrDecodingStream xdr) throws OncRpcException, IOException {
      xdrDecode(xdr);
   }

   /**
    * Data4 is written as fixed-length opaque data of 8 bytes, so it must be set and hold 8 bytes
    * before encoding.
    */
   public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
      xdr.xdrEncodeInt(Data1);
      xdr.xdrEncodeShort(Data2);
      xdr.xdrEncodeShort(Data3);
      xdr.xdrEncodeOpaque(Data4, 8);
    }

   public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
      Data1 = xdr.xdrDecodeInt();
      Data2 = xdr.xdrDecodeShort();
      Data3 = xdr.xdrDecodeShort();
      Data4 = xdr.xdrDecodeOpaque(8);
    }
}
// End of GUID.java
