/*
 * Carries four ints for a progress bar over ONC RPC as XDR. xdrEncode and xdrDecode handle the
 * fields in one order, ulID, ulMin, ulMax, ulFlags, and the other side must use the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class PROGRESSBAR implements XdrAble {
  public int ulID;
  public int ulMin;
  public int ulMax;
  public int ulFlags;

  public PROGRESSBAR (){
  }
  public PROGRESSBAR(final XdrDecodingStream xdr)
  throws OncRpcException, IOException
  {
    xdrDecode(xdr);
  }

  public void xdrEncode(final XdrEncodingStream xdr)
  throws OncRpcException, IOException
  {
    xdr.xdrEncodeInt(ulID);
    xdr.xdrEncodeInt(ulMin);
    xdr.xdrEncodeInt(ulMax);
    xdr.xdrEncodeInt(ulFlags);
  }

  public void xdrDecode(final XdrDecodingStream xdr)
  throws OncRpcException, IOException
  {
    ulID = xdr.xdrDecodeInt();
    ulMin = xdr.xdrDecodeInt();
    ulMax = xdr.xdrDecodeInt();
    ulFlags = xdr.xdrDecodeInt();
  }
}
