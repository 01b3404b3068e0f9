/*
 * Holds the search-criteria reply: an int hr, a restriction, an entry list and an int search
 * state. They are carried as untagged XDR, so encode and decode must list the fields in the same
 * order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIContainer_GetSearchCriteria_res implements XdrAble {
    public int hr;
    public LPSRestriction lpRestriction;
    public LPENTRYLIST lpContainerList;
    public int ulSearchState;

    public MAPIContainer_GetSearchCriteria_res() {
        //intentionally empty
    }

    public MAPIContainer_GetSearchCriteria_res(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        _xdr.xdrEncodeInt(hr);
        // Both nested objects must be set before encoding. If one is null it throws here, and only
        // hr, the first 4 bytes, has reached the stream by then.
        lpRestriction.xdrEncode(_xdr);
        lpContainerList.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulSearchState);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        hr = _xdr.xdrDecodeInt();
        lpRestriction = new LPSRestriction(_xdr);
        lpContainerList = new LPENTRYLIST(_xdr);
        ulSearchState = _xdr.xdrDecodeInt();
    }

}
