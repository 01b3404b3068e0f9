/*
 * Pairs a GUID with a UKind holder and an ulKind selector, and moves them over XDR. The GUID goes
 * first, through an LPGUID wrapper, then ulKind, then only the UKind member that ulKind selects.
 */
package de.cyvavel.jumapi;

public class MAPINAMEID implements org.acplt.oncrpc.XdrAble {
    public GUID lpguid;
    public int ulKind;
    public UKind Kind;

    public MAPINAMEID() {
        Kind=new UKind();
    }

    /**
     * Returns count new instances, each with its own UKind. A count of zero gives an empty array,
     * and a negative count makes the allocation throw.
     */
    public static final MAPINAMEID[] HrAllocMAPINAMEIDArray(int count){
        MAPINAMEID[] ret= new MAPINAMEID[count];
        for (int i=0;i<count;i++){
            ret[i]=new MAPINAMEID();
        }
        return ret;
    }

    public MAPINAMEID(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        xdrDecode(xdr);
    }

    public void xdrEncode(org.acplt.oncrpc.XdrEncodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        new LPGUID(lpguid).xdrEncode(xdr);
        xdr.xdrEncodeInt(ulKind);
        // ulKind MNID_ID sends the numeric lID; any other value sends lpwstrName, and the decoder
        // uses the same test.
        if (ulKind==JUMAPI.MNID_ID)  {
            xdr.xdrEncodeInt(Kind.lID);
        } 
        else  {
            new LPWSTR(Kind.lpwstrName).xdrEncode(xdr);
        }
    }

    public void xdrDecode(org.acplt.oncrpc.XdrDecodingStream xdr)
           throws org.acplt.oncrpc.OncRpcException, java.io.IOException {
        // A fresh UKind replaces any earlier one, so the member that ulKind does not select stays
        // at its default instead of keeping a stale value.
        Kind=new UKind();
        lpguid=new LPGUID(xdr).value;
        ulKind = xdr.xdrDecodeInt();
        if (ulKind==JUMAPI.MNID_ID){
            Kind.lID=xdr.xdrDecodeInt();
        }
        else{
            Kind.lpwstrName=new LPWSTR(xdr).value;
        }
    }

}
