/*
 * Wraps a remote message object for the client. Each public method fills an RPC argument with the
 * object handle and flags and calls the client. Transport errors and failed result codes both
 * become MAPIException, and any returned handle is wrapped through the session with this message
 * as parent. ModifyRecipients turns a recipient change into per-entry add, modify or delete calls
 * and writes each returned row id back into the caller's entries. SubmitMessage submits the
 * message and then moves it to the sent-mail folder or deletes it. The static helpers copy a
 * message deeply (properties, attachments including embedded messages, recipients) and then save
 * the target.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

import static de.cyvavel.jumapi.JUMAPI.*;

public class IMessage extends IMAPIProp
{
  /**
   * Folder or store this message was opened from; SubmitMessage accepts only an IMAPIFolder or
   * IMsgStore here when it looks for the store.
   */
  IBase parent;

  /**
   * Takes the parent's session, so every object this message creates goes through the same session
   * and client.
   */
  IMessage(HOBJECT obj,IBase parent)
  {
    super(obj,parent.session);
    this.parent=parent;
  }

  /**
   * The returned table is wrapped with a null interface GUID, so the session chooses the wrapper
   * from the returned object type alone.
   */
  public IMAPITableReader GetAttachmentTable(
    final int ulFlags) throws MAPIException
  {
    Message_GetAttachmentTable_arg arg=new Message_GetAttachmentTable_arg();
    arg.obj=obj;
    arg.ulFlags=ulFlags;
    Message_GetAttachmentTable_res res;
    try
    {
      res=clnt().Message_GetAttachmentTable_1(arg);
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    catch (OncRpcException e)
    {
      throw new MAPIException(e);
    }
    // Transport failures are already turned into exceptions above; this check covers a call that
    // arrived but failed on the remote side.
    if (FAILED(res.hr)) throw new MAPIException(res.hr);
    return (IMAPITableReader)session.CreateObject(this,res.obj,
      res.ulObjType,null);
  }

  public IAttach OpenAttach(int ulAttachmentNum,GUID lpInterface,int ulFlags) throws MAPIException
  {
    Message_OpenAttach_arg arg=new Message_OpenAttach_arg();
    arg.obj=obj;
    arg.ulAttachmentNum=ulAttachmentNum;
    // lpInterface is passed straight through and is also handed to CreateObject below; the copy
    // helpers in this class pass null.
    arg.lpInterface=new LPGUID(lpInterface);
    arg.ulFlags=ulFlags;
    Message_OpenAttach_res res;
    try
    {
      res=clnt().Message_OpenAttach_1(arg);
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    catch (OncRpcException e)
    {
      throw new MAPIException(e);
    }
    if (FAILED(res.hr)) throw new MAPIException(res.hr);
    return (IAttach)session.CreateObject(this,res.obj,res.ulObjType,
      lpInterface);
  }

  /**
   * Returns both the attachment number the remote side assigned and the wrapped attachment, packed
   * together in one CreateAttachResult.
   */
  public CreateAttachResult CreateAttach(
    GUID lpInterface,
    int ulFlags) throws MAPIException
  {
    Message_CreateAttach_arg arg=new Message_CreateAttach_arg();
    CreateAttachResult ret=new CreateAttachResult();
    arg.obj=obj;
    arg.lpInterface=new LPGUID(lpInterface);
    arg.ulFlags=ulFlags;
    Message_CreateAttach_res res;
    try
    {
      res=clnt().Message_CreateAttach_1(arg);
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    catch (OncRpcException e)
    {
      throw new MAPIException(e);
    }
    if (FAILED(res.hr)) throw new MAPIException(res.hr);
    ret.ulAttachmentNum=res.ulAttachmentNum;
    ret.lpAttach=(IAttach)session.CreateObject(this,res.obj,res.ulObjType,
      lpInterface);
    return ret;
  }

  /**
   * Nothing comes back except the status; a failed result code is raised as MAPIException.
   */
  public void DeleteAttach(int ulAttachmentNum,IMAPIProgress lpProgress,int ulFlags) throws MAPIException
  {
    Message_DeleteAttach_arg arg=new Message_DeleteAttach_arg();
    arg.obj=obj;
    arg.ulAttachmentNum=ulAttachmentNum;
    arg.ulFlags=ulFlags;
    Message_DeleteAttach_res res;
    try
    {
      res=clnt().Message_DeleteAttach_1(arg);
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    catch (OncRpcException e)
    {
      throw new MAPIException(e);
    }
    if (FAILED(res.hr)) throw new MAPIException(res.hr);

  }

  public IMAPITableReader GetRecipientTable(final int ulFlags) throws MAPIException
  {
    Message_GetRecipientTable_arg arg=new Message_GetRecipientTable_arg();
    arg.obj=obj;
    arg.ulFlags=ulFlags;
    Message_GetRecipientTable_res res;
    try
    {
      res=clnt().Message_GetRecipientTable_1(arg);
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    catch (OncRpcException e)
    {
      throw new MAPIException(e);
    }
    if (FAILED(res.hr)) throw new MAPIException(res.hr);
    return (IMAPITableReader)session.CreateObject(this,res.obj,
      res.ulObjType,null);
  }

  /**
   * Linear scan that returns the first value whose tag matches exactly, or null when none does;
   * props must not be null.
   */
  SPropValue findprop(int ulPropTag,SPropValue[] props)
  {
    for (int i=0;i<props.length;i++)
    {
      if (props[i].ulPropTag==ulPropTag) return props[i];
    }
    return null;
  }

  /**
   * Accepts 0 (replace all), MODRECIP_ADD, MODRECIP_MODIFY or MODRECIP_REMOVE; add, modify and
   * remove go one entry per RPC call.
   */
  public void ModifyRecipients(int ulFlags,ADRLIST lpMods) throws MAPIException
  {
    boolean bWipe=false;

    // flags 0: replace all recipients, i.e. remove all, then add
    if (ulFlags==0)
    {
      bWipe=true;
      ulFlags=MODRECIP_ADD;
    }
    // Modify and remove find recipients by PR_ROWID, so every entry is checked before any RPC is
    // made, and one missing row id fails the whole call with no partial changes.
    if ((ulFlags&(MODRECIP_MODIFY|MODRECIP_REMOVE))!=0)
    {
      for (int i=0;i<lpMods.aEntries.length;i++)
      {
        if (findprop(PR_ROWID,lpMods.aEntries[i].rgPropVals)==null)
          throw new MAPIException(MAPI_E_INVALID_PARAMETER);
      }
    }
    if (bWipe)
    {
      Message_DeleteRecipient_arg arg=new Message_DeleteRecipient_arg();
      arg.obj=obj;
      // The delete call gets an empty entry instead of one from lpMods; in the replace case this
      // is the step that clears the existing recipients before the adds below.
      arg.pEntry=new LPADRENTRY();
      Message_DeleteRecipient_res res;
      try
      {
        res=clnt().Message_DeleteRecipient_1(arg);
      }
      catch (IOException e)
      {
        throw new MAPIException(e);
      }
      catch (OncRpcException e)
      {
        throw new MAPIException(e);
      }
      if (FAILED(res.hr)) throw new MAPIException(res.hr);
    }
    if (ulFlags==MODRECIP_ADD)
    {
      // One argument object is reused for every entry; obj and pEntry are set again on each pass.
      Message_AddRecipient_arg arg=new Message_AddRecipient_arg();

      for (int i=0;i<lpMods.aEntries.length;i++)
      {
        arg.obj=obj;
        arg.pEntry=new LPADRENTRY(lpMods.aEntries[i]);
        Message_AddRecipient_res res;
        try
        {
          res=clnt().Message_AddRecipient_1(arg);
        }
        catch (IOException e)
        {
          throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
          throw new MAPIException(e);
        }
        if (FAILED(res.hr)) throw new MAPIException(res.hr);
        // The row id returned by the add is written back into the caller's entry, so the same
        // ADRLIST can be used later for modify or remove. An existing PR_ROWID value is
        // overwritten in place.
        SPropValue rowid=findprop(PR_ROWID,lpMods.aEntries[i].rgPropVals);
        if (rowid==null)
        {
          SPropValue[] props=new SPropValue[lpMods.aEntries[i].rgPropVals.length+1];
          System.arraycopy(lpMods.aEntries[i].rgPropVals,0,props,0,lpMods.aEntries[i].rgPropVals.length);
          // If the entry has no PR_ROWID, a new value is appended to hold it, and the entry takes
          // the longer array.
          rowid=props[props.length-1]=new SPropValue();
          lpMods.aEntries[i].rgPropVals=props;
        }
        // The tag must be set because a newly appended SPropValue starts without it. For example,
        // an entry with 3 values and no row id leaves with 4, the last being PR_ROWID =
        // res.ulRowid.
        rowid.ulPropTag=PR_ROWID;
        rowid.Value.l=res.ulRowid;
      }
    }
    else if (ulFlags==MODRECIP_MODIFY)
    {
      Message_ModifyRecipient_arg arg=new Message_ModifyRecipient_arg();
      for (int i=0;i<lpMods.aEntries.length;i++)
      {
        arg.obj=obj;
        arg.pEntry=new LPADRENTRY(lpMods.aEntries[i]);
        Message_ModifyRecipient_res res;
        try
        {
          res=clnt().Message_ModifyRecipient_1(arg);
        }
        catch (IOException e)
        {
          throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
          throw new MAPIException(e);
        }
        if (FAILED(res.hr)) throw new MAPIException(res.hr);
      }
    }
    else if (ulFlags==MODRECIP_REMOVE)
    {
      Message_DeleteRecipient_arg arg=new Message_DeleteRecipient_arg();

      for (int i=0;i<lpMods.aEntries.length;i++)
      {
        arg.obj=obj;
        arg.pEntry=new LPADRENTRY(lpMods.aEntries[i]);
        Message_DeleteRecipient_res res;
        try
        {
          res=clnt().Message_DeleteRecipient_1(arg);
        }
        catch (IOException e)
        {
          throw new MAPIException(e);
        }
        catch (OncRpcException e)
        {
          throw new MAPIException(e);
        }
        if (FAILED(res.hr)) throw new MAPIException(res.hr);
      }
    }
  }

  public void SubmitMessage(int ulFlags) throws MAPIException
  {
    IMsgStore store;
    // The class must match exactly, so a subclass of IMAPIFolder or IMsgStore is rejected with
    // MAPI_E_INVALID_PARAMETER before anything is sent.
    if (parent.getClass()==IMAPIFolder.class)
      store=((IMAPIFolder)parent).store;
    else if (parent.getClass()==IMsgStore.class)
      store=(IMsgStore)parent;
    else throw new MAPIException(MAPI_E_INVALID_PARAMETER);
    Message_SubmitMessage_arg arg=new Message_SubmitMessage_arg();
    arg.obj=obj;
    // SUBMIT_SETFLAGS and SUBMIT_COPYTOQUEUE are always added to the caller's flags.
    arg.ulFlags=ulFlags|COMMON.SUBMIT_SETFLAGS|
      COMMON.SUBMIT_COPYTOQUEUE;
    Message_SubmitMessage_res res;
    try
    {
      res=clnt().Message_SubmitMessage_1(arg);
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    catch (OncRpcException e)
    {
      throw new MAPIException(e);
    }
    if (FAILED(res.hr)) throw new MAPIException(res.hr);
    // after submission: copy to the sent items folder or delete, as the message requests
    IMAPIFolder srcfolder=null,dstfolder=null;
    try
    {
      // props[0..3] answer these four tags in this order. Indexes 2 and 3 are checked by comparing
      // the returned tag, since a missing property comes back under a different tag; indexes 0 and
      // 1 are used without a check.
      int[] tags=new int[] {PR_PARENT_ENTRYID,PR_ENTRYID,PR_SENTMAIL_ENTRYID,PR_DELETE_AFTER_SUBMIT};
      SPropValue[] props=GetProps(new SPropTagArray(tags),0);
      ENTRYLIST msglist=new ENTRYLIST(1);
      msglist.lpbin[0]=props[1].Value.bin;
      // The source folder is opened from the store by the message's parent entry id, with write
      // access so the message can be moved or deleted.
      srcfolder=(IMAPIFolder)
        store.OpenEntry(props[0].Value.bin.lpb,null,MAPI_MODIFY).lpUnk;
      // A sent-mail folder takes precedence: when it is present the message is moved there, and
      // PR_DELETE_AFTER_SUBMIT is not consulted.
      if (props[2].ulPropTag==PR_SENTMAIL_ENTRYID)
      {
        dstfolder=(IMAPIFolder)
          store.OpenEntry(props[2].Value.bin.lpb,null,MAPI_MODIFY).lpUnk;

        srcfolder.CopyMessages(msglist,null,dstfolder,null,MESSAGE_MOVE);
      }
      else if (props[3].ulPropTag==PR_DELETE_AFTER_SUBMIT &&
        props[3].Value.b!=0)
      {
        srcfolder.DeleteMessages(msglist,null,0x00000000);
      }
    }
    finally
    {
      // Both folders are closed even if opening, moving or deleting throws.
      if (srcfolder!=null) srcfolder.close();
      if (dstfolder!=null) dstfolder.close();
    }
  }

  public void SetReadFlag(int ulFlags) throws MAPIException
  {
    Message_SetReadFlag_arg arg = new Message_SetReadFlag_arg();
    arg.obj = obj;
    arg.ulFlags = ulFlags;
    Message_SetReadFlag_res res;
    try
    {
      res = clnt().Message_SetReadFlag_1(arg);
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    catch (OncRpcException e)
    {
      throw new MAPIException(e);
    }
    if (FAILED(res.hr)) throw new MAPIException(res.hr);
  }

  /**
   * The order is properties, attachments, recipients, then a save that keeps msgdst open; embedded
   * attachments reach this method again, once per level of nesting.
   */
  static void MyCopyMessage(IMessage msgsrc,IMessage msgdst) throws MAPIException
  {
    MyMsgCopyProps(msgsrc,msgdst);
    MyMsgCopyAttachments(msgsrc,msgdst);
    MyMsgCopyRecipients(msgsrc,msgdst);
    msgdst.SaveChanges(KEEP_OPEN_READWRITE);
  }

  /**
   * Reads the attachment table in pages and copies each attachment by its PR_ATTACH_NUM.
   */
  static void MyMsgCopyAttachments(IMessage msgsrc,IMessage msgdst) throws MAPIException
  {
    IMAPITableReader tbl=null;
    int idx_num=-1;
    boolean first=true;
    try
    {
      tbl=msgsrc.GetAttachmentTable(MAPI_UNICODE);
      for (;;)
      {
        SRowSet rows=tbl.GetRows(10);
        // A page with no rows ends the loop; GetRows(10) returns at most 10 rows each time.
        if (rows.aRow.length==0) break;

        for (int i=0;i<rows.aRow.length;i++)
        {
          SPropValue[] props=rows.aRow[i].lpProps;
          if (first)
          {
            first=false;
            // The column index of PR_ATTACH_NUM is found once from the first row and then reused
            // for every later row and page.
            idx_num=SPropValue.getArrayIndex(props,PR_ATTACH_NUM);
          }
          SPropValue propnum=SPropValue.getArrayProp(props,idx_num);
          MyMsgCopyAttach(msgsrc,msgdst,propnum.Value.l);
        }
      }
    }
    finally
    {
      if (tbl!=null) tbl.close();
    }
  }

  /**
   * The destination gets a new attachment with whatever number it assigns, which need not equal
   * num; both attachments are closed afterwards.
   */
  static void MyMsgCopyAttach(IMessage msgsrc,IMessage msgdst,int num) throws MAPIException
  {
    IAttach attsrc=null,attdst=null;
    try
    {
      attsrc=msgsrc.OpenAttach(num,null,0);
      attdst=msgdst.CreateAttach(null,0).lpAttach;
      MyMsgCopyAttach(attsrc,attdst);
    }
    finally
    {
      if (attsrc!=null) attsrc.close();
      if (attdst!=null) attdst.close();
    }
  }

  /**
   * Properties are copied first. For an embedded message, both sides are opened as IMessage
   * through PR_ATTACH_DATA_OBJ and copied recursively, because MyMsgCopyProps leaves out
   * object-typed properties. The attachment is saved only after that.
   */
  static void MyMsgCopyAttach(IAttach attsrc,IAttach attdst) throws MAPIException
  {
    IMessage msgsrc=null,msgdst=null;
    try
    {
      MyMsgCopyProps(attsrc,attdst);
      if (attsrc.HrGetOneProp(PR_ATTACH_METHOD).Value.l==
        ATTACH_EMBEDDED_MSG)
      {
        msgsrc=(IMessage)attsrc.OpenProperty(PR_ATTACH_DATA_OBJ,
          IID_IMessage,0,0);
        msgdst=(IMessage)attdst.OpenProperty(PR_ATTACH_DATA_OBJ,
          IID_IMessage,0,MAPI_CREATE|MAPI_MODIFY);
        MyCopyMessage(msgsrc,msgdst);
      }
      attdst.SaveChanges(KEEP_OPEN_READWRITE);
    }
    finally
    {
      if (msgsrc!=null) msgsrc.close();
      if (msgdst!=null) msgdst.close();
    }
  }

  static void MyMsgCopyProps(IMAPIProp src,IMAPIProp dst) throws MAPIException
  {
    // Object-typed tags are dropped here; embedded messages are copied by MyMsgCopyAttach, and
    // other object properties are not copied.
    int[] alltags=src.GetPropList(MAPI_UNICODE).aulPropTag;
    int[] srctags=new int[alltags.length];
    int count=0;
    for (int i=0;i<alltags.length;i++)
    {
      if (PROP_TYPE(alltags[i])!=PT_OBJECT)
        srctags[count++]=alltags[i];
    }
    // Trims the tag array to the kept count; for example, 5 tags with one PT_OBJECT become an
    // array of 4.
    srctags=resizeArray(srctags,count);
    // The loop below relies on srcprops[i] answering srctags[i], since it uses srctags[i] to
    // stream a value that was too large.
    SPropValue[] srcprops=src.GetProps(new SPropTagArray(srctags),0);

    count=0;
    for (int i=0;i<srcprops.length;i++)
    {
      if (PROP_TYPE(srcprops[i].ulPropTag)==PT_ERROR)
      {
        // A value too large to return is copied as a stream, a missing value is skipped, and any
        // other error aborts the copy.
        int err=srcprops[i].Value.err;
        // MAPI_E_NOT_ENOUGH_MEMORY: value too large, copy it as a stream
        if (err==MAPI_E_NOT_ENOUGH_MEMORY) MyMsgCopyStream(src,dst,srctags[i]);
        else if (err!=MAPI_E_NOT_FOUND) throw new MAPIException(srcprops[i].Value.err);
        // Marking the entry PR_NULL keeps the error value itself from being written to dst by
        // SetProps.
        srcprops[i].ulPropTag=PR_NULL;
      }
    }
    SPropProblemArray problems=dst.SetProps(srcprops);
    for (int i=0;i<problems.aProblem.length;i++)
    {
      // MAPI_E_COMPUTED problems are tolerated (computed properties cannot be set); any other
      // problem throws.
      if (problems.aProblem[i].scode!=MAPI_E_COMPUTED)
        throw new MAPIException(problems.aProblem[i].scode);
    }
  }

  /**
   * Copies one large property by saving the whole source stream to a temporary file and then
   * writing that file into the destination stream. The file is deleted and both streams are closed
   * in every case.
   */
  static void MyMsgCopyStream(IMAPIProp src,IMAPIProp dst,int ulPropTag) throws MAPIException
  {
    File file=null;
    IStream streamsrc=null,streamdst=null;
    try
    {
      file=File.createTempFile("TXC","STR");
      streamsrc=(IStream)src.OpenProperty(ulPropTag,IID_IStream,0,0);
      streamdst=(IStream)dst.OpenProperty(ulPropTag,IID_IStream,0,MAPI_CREATE|MAPI_MODIFY);
      streamsrc.GetData(new FileOutputStream(file));
      streamdst.PutData(new FileInputStream(file));
    }
    catch (IOException e)
    {
      throw new MAPIException(e);
    }
    finally
    {
      if (file!=null) file.delete();
      if (streamsrc!=null) streamsrc.close();
      if (streamdst!=null) streamdst.close();
    }
  }

  /**
   * Returns a new array of length ns holding the first min(oa.length, ns) values; extra slots stay
   * 0. For example, 5 values and ns=3 give the first 3.
   */
  static int[] resizeArray(int[] oa,int ns)
  {
    int os=oa.length;
    int[] na=new int[ns];
    int pr=Math.min(os,ns);
    if (pr>0)
    {
      System.arraycopy(oa,0,na,0,pr);
    }
    return na;
  }

  /**
   * Copies recipients in batches of 10 rows. Each batch uses MODRECIP_ADD rather than 0, so later
   * batches do not wipe the recipients added by earlier ones.
   */
  static void MyMsgCopyRecipients(IMessage msgsrc,IMessage msgdst) throws MAPIException
  {
    IMAPITableReader tbl=null;
    try
    {
      tbl=msgsrc.GetRecipientTable(MAPI_UNICODE);
      for (;;)
      {
        SRowSet rows=tbl.GetRows(10);
        if (rows.aRow.length==0) break;

        msgdst.ModifyRecipients(MODRECIP_ADD,new ADRLIST(rows));
      }
    }
    finally
    {
      if (tbl!=null) tbl.close();
    }
  }
}
