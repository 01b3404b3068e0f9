/*
 * Packs the ABGetUserDataBySmtpAddress arguments as the handle followed by the address string,
 * delegating each to HOBJECT and LPWSTR.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, pwszSmtpAddress.
 */
public class Session_ABGetUserDataBySmtpAddress_arg implements XdrAble {
    public HOBJECT obj;
    /**
     * Written second; its bytes come wholly from LPWSTR's own encoding.
     */
    public LPWSTR pwszSmtpAddress;

    public Session_ABGetUserDataBySmtpAddress_arg() {
        //intentionally empty
    }

    /**
     * Reads the handle and then the address at construction through xdrDecode.
     */
    public Session_ABGetUserDataBySmtpAddress_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Neither field may be null here.
        obj.xdrEncode(_xdr);
        pwszSmtpAddress.xdrEncode(_xdr);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        pwszSmtpAddress = new LPWSTR(_xdr);
    }

}
