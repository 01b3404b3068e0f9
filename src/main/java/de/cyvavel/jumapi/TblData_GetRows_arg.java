/*
 * TblData_GetRows call: a handle followed by the row count cRows as one signed XDR integer, read
 * back in the same order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Call arguments: obj, cRows.
 */
public class TblData_GetRows_arg implements XdrAble {
    public HOBJECT obj;
    public int cRows;

    public TblData_GetRows_arg() {
        //intentionally empty
    }

    public TblData_GetRows_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        // cRows is not range-checked here; zero and negative values are encoded like any other, as
        // four big-endian bytes.
        _xdr.xdrEncodeInt(cRows);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        // The decoding order must mirror xdrEncode.
        obj = new HOBJECT(_xdr);
        cRows = _xdr.xdrDecodeInt();
    }

}
