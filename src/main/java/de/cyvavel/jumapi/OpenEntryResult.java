package de.cyvavel.jumapi;

/**
* OpenEntryResult holds the object type and the object
* of an opened entry
**/
public class OpenEntryResult {
  /**
   * Tells which kind of object lpUnk holds.
   */
  public int ulObjType;
  public IBase  lpUnk;
  OpenEntryResult(){}
}
