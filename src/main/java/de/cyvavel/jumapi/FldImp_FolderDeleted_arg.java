/*
 * Carries the request for a folder-deleted import call: the importer handle plus the deleted
 * folder's key and its parent's key, written to and read from XDR in one fixed order.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

public class FldImp_FolderDeleted_arg implements XdrAble {
   public HOBJECT obj;
   public SBinary key;
   public SBinary parentkey;

   public FldImp_FolderDeleted_arg() {
   }

   public FldImp_FolderDeleted_arg(XdrDecodingStream xdr) throws OncRpcException, IOException {
      xdrDecode(xdr);
   }

   /**
    * Every field must be set first, because a null one raises NullPointerException here.
    */
   public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
      obj.xdrEncode(xdr);
      key.xdrEncode(xdr);
      parentkey.xdrEncode(xdr);
    }

   public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
      obj = new HOBJECT(xdr);
      key = new SBinary(xdr);
      parentkey = new SBinary(xdr);
    }
}
// End of FldImp_FolderDeleted_arg.java
