/*
 * Carries a size comparison as three ints and writes or reads them with XDR in the fixed order
 * relop, ulPropTag, cb, which the peer must share. The package-private constructor builds an
 * instance straight from a decoding stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SSizeRestriction implements XdrAble {
  public int relop;
  public int ulPropTag;
  public int cb;

  public SSizeRestriction() {
  }

  SSizeRestriction(XdrDecodingStream xdr)
      throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
      throws OncRpcException, IOException {
    xdr.xdrEncodeInt(this.relop);
    xdr.xdrEncodeInt(this.ulPropTag);
    xdr.xdrEncodeInt(this.cb);
  }

  public void xdrDecode(XdrDecodingStream xdr)
      throws OncRpcException, IOException {
    this.relop = xdr.xdrDecodeInt();
    this.ulPropTag = xdr.xdrDecodeInt();
    this.cb = xdr.xdrDecodeInt();
  }

}
