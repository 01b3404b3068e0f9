/*
 * Client-side proxy for a remote message importer belonging to a synchronizer. Each method sends
 * the message key (plus flags, read state or folder key) over RPC and raises MAPIException on a
 * transport error or a failed result. MessageCreated and MessageChanged return the message to be
 * filled in, wrapped with the synchronizer's folder as its parent.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

import static de.cyvavel.jumapi.JUMAPI.*;

public class IMessageImporter2 extends IBase
{
  /**
   * Source of the folder whose session and parent role are used for the messages this importer
   * returns.
   */
  IMessageSynchronizer sync;

  /**
   * The session comes from the synchronizer's folder, so it must have a folder when the importer
   * is built.
   */
  public IMessageImporter2(HOBJECT obj,IMessageSynchronizer sync)
  {
    super(obj,sync.folder.session);
    this.sync=sync;
  }

  /**
   * Returns a wrapped remote message for the new item; the caller fills it through the IMessage
   * methods.
   */
  public IMessage MessageCreated(byte[] msgKey,int ulFlags) throws MAPIException
  {
    MsgImp_MessageCreated_arg arg=new MsgImp_MessageCreated_arg();
    arg.obj=obj;
    arg.key=new SBinary(msgKey);
    arg.ulFlags=ulFlags;
    MsgImp_MessageCreated_res res;
    try
    {
      res=clnt().MsgImp_MessageCreated_1(arg);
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
    // The folder, not this importer, becomes the message's parent, so message methods that use the
    // parent see that folder. No interface GUID is given.
    return (IMessage)sync.folder.session.CreateObject(sync.folder,res.obj,
      res.ulObjType,null);
  }

  /**
   * Same flow as MessageCreated, but it reports a change to an existing message and returns that
   * message for update.
   */
  public IMessage MessageChanged(byte[] msgKey,int ulFlags) throws MAPIException
  {
    MsgImp_MessageChanged_arg arg=new MsgImp_MessageChanged_arg();
    arg.obj=obj;
    arg.key=new SBinary(msgKey);
    arg.ulFlags=ulFlags;
    MsgImp_MessageChanged_res res;
    try
    {
      res=clnt().MsgImp_MessageChanged_1(arg);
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
    return (IMessage)sync.folder.session.CreateObject(sync.folder,res.obj,
      res.ulObjType,null);
  }

  /**
   * The read state is sent unchanged; only a failed result is reported back.
   */
  public void ReadStateChanged(byte[] msgKey,int ulReadState) throws MAPIException
  {
    MsgImp_ReadStateChanged_arg arg=new MsgImp_ReadStateChanged_arg();
    arg.obj=obj;
    arg.key=new SBinary(msgKey);
    arg.ulReadState=ulReadState;
    MsgImp_ReadStateChanged_res res;
    try
    {
      res=clnt().MsgImp_ReadStateChanged_1(arg);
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

  public void MessageDeleted(byte[] msgKey) throws MAPIException
  {
    MsgImp_MessageDeleted_arg arg=new MsgImp_MessageDeleted_arg();
    arg.obj=obj;
    arg.key=new SBinary(msgKey);
    MsgImp_MessageDeleted_res res;
    try
    {
      res=clnt().MsgImp_MessageDeleted_1(arg);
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
   * Always sends a zero change key and a zero read state along with the key.
   */
  public void MessageMovedFrom(byte[] msgKey) throws MAPIException
  {
    MsgImp_MessageMovedFrom_arg arg=new MsgImp_MessageMovedFrom_arg();
    arg.obj=obj;
    arg.key=new SBinary(msgKey);
    arg.llChangeKey=new LONGLONG(0L);
    arg.ulReadState=0;
    MsgImp_MessageMovedFrom_res res;
    try
    {
      res=clnt().MsgImp_MessageMovedFrom_1(arg);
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
   * folderKey is sent as the parent key of the message's new location.
   */
  public void MessageMovedTo(byte[] msgKey,byte[] folderKey) throws MAPIException
  {
    MsgImp_MessageMovedTo_arg arg=new MsgImp_MessageMovedTo_arg();
    arg.obj=obj;
    arg.key=new SBinary(msgKey);
    arg.parentkey=new SBinary(folderKey);
    MsgImp_MessageMovedTo_res res;
    try
    {
      res=clnt().MsgImp_MessageMovedTo_1(arg);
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
