/*
 * Serializes a table notification made of two ints, two SPropValue entries and an SRow, always in
 * that order. Every nested object is encoded without a presence flag, so propIndex, propPrior and
 * row must all be non-null before xdrEncode. Unlike the other record types, the decoding
 * constructor is package-private, so only code in this package can build one straight from a
 * stream.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class TABLE_NOTIFICATION implements XdrAble {
    public int ulTableEvent;
    public int hResult;
    public SPropValue propIndex;
    public SPropValue propPrior;
    public SRow row;

    public TABLE_NOTIFICATION() {
    }

    TABLE_NOTIFICATION(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(XdrEncodingStream xdr)
            throws OncRpcException, IOException {
        xdr.xdrEncodeInt(ulTableEvent);
        xdr.xdrEncodeInt(hResult);
        propIndex.xdrEncode(xdr);
        propPrior.xdrEncode(xdr);
        row.xdrEncode(xdr);
    }

    public void xdrDecode(XdrDecodingStream xdr)
            throws OncRpcException, IOException {
        ulTableEvent = xdr.xdrDecodeInt();
        hResult = xdr.xdrDecodeInt();
        // propIndex is decoded before propPrior. Both have the same type, so only their order
        // tells them apart.
        propIndex = new SPropValue(xdr);
        propPrior = new SPropValue(xdr);
        row = new SRow(xdr);
    }
}
// End of TABLE_NOTIFICATION.java
