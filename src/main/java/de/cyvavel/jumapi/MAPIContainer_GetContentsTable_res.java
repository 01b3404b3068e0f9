/*
 * Holds the result of a contents-table request: a status code, an object type and an object
 * handle. Encoding and decoding handle the fields in the same order: hr, ulObjType, then the
 * HOBJECT.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIContainer_GetContentsTable_res implements XdrAble {

    public int hr;
    public int ulObjType;
    public HOBJECT obj;

	public MAPIContainer_GetContentsTable_res() {
	};

	public MAPIContainer_GetContentsTable_res(XdrDecodingStream xdr)
			throws OncRpcException, IOException {
		xdrDecode(xdr);
	} // ctor

	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
        xdr.xdrEncodeInt(this.hr);
        xdr.xdrEncodeInt(this.ulObjType);
        // obj has no default value, so an instance built with the no-argument constructor throws
        // NullPointerException here unless obj is set first.
        this.obj.xdrEncode(xdr);
	} // xdrEncode

	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
        this.hr = xdr.xdrDecodeInt();
        this.ulObjType = xdr.xdrDecodeInt();
        // The handle is always decoded, whatever value hr holds.
        this.obj = new HOBJECT(xdr);
	} // xdrDecode

} // MAPIContainer_GetContentsTable_res
