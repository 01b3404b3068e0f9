/*
 * Marshals an optional MAPIERROR. A boolean flag says whether the error is present. If it is, five
 * fields follow in a fixed order: version, error text, component name, low-level error and
 * context. Decoding reads them in exactly that order. Both strings go through LPSTR, which writes
 * -1 for a null string.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

class LPMAPIERROR_A implements XdrAble {
    /**
     * Null means no error structure; it is encoded as a single false flag with no fields.
     */
    public MAPIERROR value;

    public LPMAPIERROR_A() {
    }

    public LPMAPIERROR_A(MAPIERROR value) {
        this.value = value;
    }

    public LPMAPIERROR_A(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
           throws OncRpcException, IOException {
        if (this.value != null) {
            xdr.xdrEncodeBoolean(true);
            // The field order here must match xdrDecode exactly, because the stream carries no
            // field names.
            xdr.xdrEncodeInt(this.value.ulVersion);
            (new LPSTR(this.value.lpszError)).xdrEncode(xdr);
            (new LPSTR(this.value.lpszComponent)).xdrEncode(xdr);
            xdr.xdrEncodeInt(this.value.ulLowLevelError);
            xdr.xdrEncodeInt(this.value.ulContext);
        } else {
            xdr.xdrEncodeBoolean(false);
        }
    }

    public void xdrDecode(XdrDecodingStream xdr)
           throws OncRpcException, IOException {
        // A false flag leaves value null and reads nothing more.
        if (! xdr.xdrDecodeBoolean()) {
            this.value = null;
        } else {
            this.value = new MAPIERROR();
            this.value.ulVersion = xdr.xdrDecodeInt();
            this.value.lpszError = (new LPSTR(xdr)).value;
            this.value.lpszComponent = (new LPSTR(xdr)).value;
            this.value.ulLowLevelError = xdr.xdrDecodeInt();
            this.value.ulContext = xdr.xdrDecodeInt();
        }
    }
}
