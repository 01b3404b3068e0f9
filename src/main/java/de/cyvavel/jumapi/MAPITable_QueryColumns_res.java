/*
 * An int hr followed by a tag array, exchanged over XDR. Decoding reads hr and then builds pTags
 * from the rest of the stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPITable_QueryColumns_res implements XdrAble {
    public int hr;
    public LPSPropTagArray pTags;

    public MAPITable_QueryColumns_res() {}

    public MAPITable_QueryColumns_res(XdrDecodingStream xdr) throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
        xdr.xdrEncodeInt(hr);
        // pTags must be non-null here, or encoding throws after hr is already written.
        pTags.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
        hr = xdr.xdrDecodeInt();
        pTags = new LPSPropTagArray(xdr);
    }
}
