/*
 * Carries an entry ID and a list of property values and converts them to and from XDR. The ID goes
 * as length-prefixed opaque bytes, followed by the count of property values and then each value in
 * order. Decoding reads the same layout back.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class STATUS_OBJECT_NOTIFICATION implements XdrAble {
	public byte[] lpEntryID;
	public SPropValue[] lpPropVals;

	  public STATUS_OBJECT_NOTIFICATION() {
	  }

	  STATUS_OBJECT_NOTIFICATION(XdrDecodingStream xdr) throws OncRpcException,
	      IOException {
	    xdrDecode(xdr);
	  }

	  public void xdrEncode(XdrEncodingStream xdr)
	      throws OncRpcException, IOException {
	    xdr.xdrEncodeDynamicOpaque(lpEntryID);

	    // lpPropVals must not be null; two values, for example, go out as the int 2 followed by
	    // both encodings.
	    int size = lpPropVals.length;
	    xdr.xdrEncodeInt(size);
	    for (int idx = 0; idx < size; idx++)
	      lpPropVals[idx].xdrEncode(xdr);
	  }

	  public void xdrDecode(XdrDecodingStream xdr)
	      throws OncRpcException, IOException {
	    lpEntryID = xdr.xdrDecodeDynamicOpaque();

	    int size = xdr.xdrDecodeInt();
	    // The array is sized from the count read off the stream before any value is decoded.
	    this.lpPropVals = new SPropValue[size];
	    for (int idx = 0; idx < size; idx++)
	      this.lpPropVals[idx] = new SPropValue(xdr);
	  }

	}
