/*
 * Callback interface covering the same message import events as IMessageImporter2, with the
 * created or changed message passed in.
 */
package de.cyvavel.jumapi;

/**
 * @see IMessageImporter2
 */
public interface IMessageImporter1
{
  void MessageCreated(byte[] msgKey,int ulFlags,IMessage msg);

  void MessageChanged(byte[] msgKey,int ulFlags,IMessage msg);

  void ReadStateChanged(byte[] msgKey,int ulReadState);

  void MessageDeleted(byte[] msgKey);

  void MessageMovedFrom(byte[] msgKey,long llChangeKey,int ulReadState);

  void MessageMovedTo(byte[] msgKey,byte[] folderKey);
}
