/*
 * Packs the arguments of a folder copy into XDR for ONC RPC. These are an object handle, a source
 * entry id, an interface id, a destination entry id, a new name in both LPSTR and LPWSTR form, a
 * progress bar and flags. xdrEncode and xdrDecode list the eight fields in one order, which is the
 * wire layout.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_CopyFolder_arg implements XdrAble {
    public HOBJECT obj;
    public SBinary srceid;
    public LPGUID lpInterface;
    public SBinary dsteid;
    public LPSTR pszNewNameA;
    public LPWSTR pszNewNameW;
    public LPPROGRESSBAR pBar;
    public int ulFlags;

    public MAPIFolder_CopyFolder_arg() {
        //intentionally empty
    }

    public MAPIFolder_CopyFolder_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        srceid.xdrEncode(_xdr);
        lpInterface.xdrEncode(_xdr);
        dsteid.xdrEncode(_xdr);
        // Both name forms are always written, one after the other, so the receiver must read LPSTR
        // before LPWSTR.
        pszNewNameA.xdrEncode(_xdr);
        pszNewNameW.xdrEncode(_xdr);
        pBar.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        srceid = new SBinary(_xdr);
        lpInterface = new LPGUID(_xdr);
        dsteid = new SBinary(_xdr);
        pszNewNameA = new LPSTR(_xdr);
        pszNewNameW = new LPWSTR(_xdr);
        pBar = new LPPROGRESSBAR(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
