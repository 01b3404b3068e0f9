/*
 * Holds an int hr and two error objects, serialized over XDR in the order hr, lpMapiErrorA,
 * lpMapiErrorW.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_GetLastError_res implements XdrAble {
    public int hr;
    public LPMAPIERROR_A lpMapiErrorA;
    public LPMAPIERROR_W lpMapiErrorW;

    public MAPITable_GetLastError_res() {}

    public MAPITable_GetLastError_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // Both error objects are written unconditionally, so neither may be null. xdrDecode
        // likewise always constructs both from the stream.
        lpMapiErrorA.xdrEncode(xdr);
        lpMapiErrorW.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        lpMapiErrorA = new LPMAPIERROR_A(xdr);
        lpMapiErrorW = new LPMAPIERROR_W(xdr);
    }
}
