/*
 * Holds one sort key as a property tag and an order value and converts it to and from XDR as two
 * ints, tag first. The package-private constructor fills a new instance by decoding.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SSortOrder implements XdrAble {
  public int ulPropTag;
  public int ulOrder;

  public SSortOrder() {
  }

  SSortOrder(XdrDecodingStream xdr)
      throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
      throws OncRpcException, IOException {
    xdr.xdrEncodeInt(this.ulPropTag);
    xdr.xdrEncodeInt(this.ulOrder);
  }

  public void xdrDecode(XdrDecodingStream xdr)
      throws OncRpcException, IOException {
    this.ulPropTag = xdr.xdrDecodeInt();
    this.ulOrder = xdr.xdrDecodeInt();
  }

}
