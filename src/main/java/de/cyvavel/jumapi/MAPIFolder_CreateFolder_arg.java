/*
 * Packs the arguments of a folder creation into XDR: an object handle, an int folder type, a name
 * and a comment each in LPSTR and LPWSTR form, an interface id and flags. xdrEncode and xdrDecode
 * walk the eight fields in the same order, so ulFolderType travels between the handle and the
 * first name.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class MAPIFolder_CreateFolder_arg implements XdrAble {
    public HOBJECT obj;
    public int ulFolderType;
    public LPSTR lpszFolderNameA;
    public LPWSTR lpwszFolderNameW;
    public LPSTR lpszFolderCommentA;
    public LPWSTR lpwszFolderCommentW;
    public LPGUID lpInterface;
    public int ulFlags;

    public MAPIFolder_CreateFolder_arg() {
        //intentionally empty
    }

    public MAPIFolder_CreateFolder_arg(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        xdrDecode(_xdr);
    }

    public void xdrEncode(XdrEncodingStream _xdr)
            throws OncRpcException, IOException {
        obj.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFolderType);
        // Name and comment each go narrow then wide. Swapping any pair makes the peer decode one
        // string type from the other's bytes.
        lpszFolderNameA.xdrEncode(_xdr);
        lpwszFolderNameW.xdrEncode(_xdr);
        lpszFolderCommentA.xdrEncode(_xdr);
        lpwszFolderCommentW.xdrEncode(_xdr);
        lpInterface.xdrEncode(_xdr);
        _xdr.xdrEncodeInt(ulFlags);
    }

    public void xdrDecode(XdrDecodingStream _xdr)
            throws OncRpcException, IOException {
        obj = new HOBJECT(_xdr);
        ulFolderType = _xdr.xdrDecodeInt();
        lpszFolderNameA = new LPSTR(_xdr);
        lpwszFolderNameW = new LPWSTR(_xdr);
        lpszFolderCommentA = new LPSTR(_xdr);
        lpwszFolderCommentW = new LPWSTR(_xdr);
        lpInterface = new LPGUID(_xdr);
        ulFlags = _xdr.xdrDecodeInt();
    }

}
