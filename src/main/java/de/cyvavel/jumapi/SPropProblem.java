/*
 * Holds one problem report of three ints (an index, a property tag and a status code) and writes
 * or reads them to an XDR stream in that same order, so encode and decode stay mirror images;
 * decoding goes through the package-private stream constructor.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class SPropProblem implements XdrAble {
	public int ulIndex;
	public int ulPropTag;
	public int scode;

	public SPropProblem() {
	}

	//! Constructor which decodes from an XDR stream.
	SPropProblem(XdrDecodingStream xdr) throws OncRpcException, IOException {
		xdrDecode(xdr);
	}

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		xdr.xdrEncodeInt(ulIndex);
		xdr.xdrEncodeInt(ulPropTag);
		xdr.xdrEncodeInt(scode);
	}

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		ulIndex = xdr.xdrDecodeInt();
		ulPropTag = xdr.xdrDecodeInt();
		scode = xdr.xdrDecodeInt();
	}
}
