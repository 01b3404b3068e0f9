/*
 * Carries the arguments of a set-properties call, encoded to and decoded from XDR in a fixed
 * order: the target object handle, then a counted list of property values.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIProp_SetProps_arg implements XdrAble {
    public HOBJECT obj;
    public SPropValue props[];
    public MAPIProp_SetProps_arg() {
    }
    public MAPIProp_SetProps_arg(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	xdrDecode(xdr);
    }
    public void xdrEncode(XdrEncodingStream xdr)
	   throws OncRpcException, IOException {
	obj.xdrEncode(xdr);
	{
	    // The array goes out as a count followed by each element. Three values give the count 3,
	    // then three SPropValue encodings; an empty array writes only 0.
	    int $size = props.length;
	    xdr.xdrEncodeInt($size);
	    int $idx;
	    for ($idx = 0;  $idx < $size;  $idx++) {
		props[$idx].xdrEncode(xdr);
	    }
	}
    }
    public void xdrDecode(XdrDecodingStream xdr)
	   throws OncRpcException, IOException {
	obj = new HOBJECT(xdr);
	{
	    // The count read first sizes the array, so decoding must mirror the encode order exactly
	    // or every later field is misread.
	    int $size = xdr.xdrDecodeInt();
	    props = new SPropValue[$size];
	    int $idx;
	    for ($idx = 0;  $idx < $size;  $idx++) {
		props[$idx] = new SPropValue(xdr);
	    }
	}
    }
}
// End of MAPIProp_SetProps_arg.java
