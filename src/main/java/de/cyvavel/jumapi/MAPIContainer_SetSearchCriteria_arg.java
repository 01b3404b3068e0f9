/*
 * Packs the arguments for setting search criteria, a target handle, a restriction, a container
 * entry list and int flags. They go out as XDR in a fixed order that xdrDecode mirrors exactly.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIContainer_SetSearchCriteria_arg implements XdrAble {
    public HOBJECT obj;
    public LPSRestriction lpRestriction;
    public LPENTRYLIST lpContainerList;
    public int ulSearchFlags;

    public MAPIContainer_SetSearchCriteria_arg() {
        //intentionally empty
    }

    public MAPIContainer_SetSearchCriteria_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        // Each reference field must be set before encoding. A null one throws NullPointerException
        // and leaves the stream holding only the fields written before it.
        obj.xdrEncode(_xdr);
        lpRestriction.xdrEncode(_xdr);
        lpContainerList.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulSearchFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        lpRestriction = new LPSRestriction(_xdr);
        lpContainerList = new LPENTRYLIST(_xdr);
        ulSearchFlags = _xdr.xdrDecodeInt();
    }

}
