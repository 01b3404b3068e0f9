/*
 * Moves a reply of an int hr and an LPSPropProblemArray through XDR, writing and reading them in
 * that order.
 */
package de.cyvavel.jumapi;

public class MAPIProp_DeleteProps_res implements org.acplt.oncrpc.XdrAble {
    public int hr;
    public LPSPropProblemArray lpProblems;

    public MAPIProp_DeleteProps_res() {
    }

    public MAPIProp_DeleteProps_res(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdr.xdrEncodeInt(hr);
        // lpProblems is always encoded after hr and is dereferenced here, so it must be assigned
        // before encoding whatever hr holds.
        lpProblems.xdrEncode(xdr);
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        hr = xdr.xdrDecodeInt();
        lpProblems = new LPSPropProblemArray(xdr);
    }

}
