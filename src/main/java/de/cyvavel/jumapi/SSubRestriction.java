/*
 * Pairs a sub-object number with an optional nested SRestriction and moves both through XDR. The
 * nested restriction is sent after a boolean flag, with false standing for null. Decoding reads
 * the flag to decide whether to build an SRestriction from the stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SSubRestriction implements XdrAble {
  public int ulSubObject;
  public SRestriction lpRes;

  public SSubRestriction() {
  }

  SSubRestriction(XdrDecodingStream xdr)
      throws OncRpcException, IOException {
    xdrDecode(xdr);
  }

  public void xdrEncode(XdrEncodingStream xdr)
      throws OncRpcException, IOException {
    xdr.xdrEncodeInt(this.ulSubObject);
    if (this.lpRes != null) {
      xdr.xdrEncodeBoolean(true);
      this.lpRes.xdrEncode(xdr);
    }
    else
      xdr.xdrEncodeBoolean(false);
  }

  public void xdrDecode(XdrDecodingStream xdr)
      throws OncRpcException, IOException {
    this.ulSubObject = xdr.xdrDecodeInt();
    this.lpRes = xdr.xdrDecodeBoolean() ? new SRestriction(xdr) : null;
  }

}
