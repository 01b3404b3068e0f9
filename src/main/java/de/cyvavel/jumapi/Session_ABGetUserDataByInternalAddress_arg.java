/*
 * Packs the ABGetUserDataByInternalAddress arguments, the handle obj and then the wide-string
 * address, each encoded by its own class in that order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pwszInternalAddress.
 */
public class Session_ABGetUserDataByInternalAddress_arg implements XdrAble {
    public HOBJECT obj;
    /**
     * Its encoding comes entirely from LPWSTR; this class adds no length or terminator of its own.
     */
    public LPWSTR pwszInternalAddress;

    /**
     * Both fields start null and must be assigned before xdrEncode.
     */
    public Session_ABGetUserDataByInternalAddress_arg() {
        //intentionally empty
    }

    public Session_ABGetUserDataByInternalAddress_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        pwszInternalAddress.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pwszInternalAddress = new LPWSTR(_xdr);
    }

}
