/*
 * Moves a reply of an int hr, an LPMAPIERROR_A and an LPMAPIERROR_W through XDR. Both wrappers are
 * always on the wire, the A one before the W one.
 */
package de.cyvavel.jumapi;

public class MAPIProp_GetLastError_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public LPMAPIERROR_A lpMapiErrorA;
    public LPMAPIERROR_W lpMapiErrorW;

    public MAPIProp_GetLastError_res() {
    }

    public MAPIProp_GetLastError_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        // Both wrapper fields are dereferenced here, so each must be assigned before encoding.
        lpMapiErrorA.xdrEncode(xdr);
        lpMapiErrorW.xdrEncode(xdr);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        hr = xdr.xdrDecodeInt();
        lpMapiErrorA = new LPMAPIERROR_A(xdr);
        lpMapiErrorW = new LPMAPIERROR_W(xdr);
    }

}
