/*
 * Builds and parses one-off entry ids held in a byte array: 4 flag bytes, ONE_OFF_UID at offsets 4
 * to 19, two 2-byte words ending at offset 23, then three zero-terminated strings from offset 24.
 * Both kinds of constructor settle charset and charsize first. Every getter rescans the
 * terminators from offset 24, so no offset is cached.
 */
package de.cyvavel.jumapi;

import java.io.UnsupportedEncodingException;

/**
 * OneOff represents ONEOFFENTRYIDs
 **/

public class OneOff {

  static final byte[] ONE_OFF_UID = 
  new byte[]{(byte)0x81,(byte)0x2b,(byte)0x1f,(byte)0xa4,
             (byte)0xbe,(byte)0xa3,(byte)0x10,(byte)0x19,
             (byte)0x9d,(byte)0x6e,(byte)0x00,(byte)0xdd,
             (byte)0x01,(byte)0x0f,(byte)0x54,(byte)0x02};

  static final int ONE_OFF_UNICODE = 0x8000;
  static final int ONE_OFF_NO_RICH_INFO = 0x1;
  static final int OFFSET_NAME = 24;

  /**
   * Java's name for 16-bit little-endian text without a byte-order mark; each code unit takes two
   * bytes, so charsize is 2 and terminators are two zero bytes.
   */
  static final String wc16charset = "UnicodeLittleUnmarked";

  private byte[] bytes;
  private String charset;
  private int charsize;

  public OneOff(byte [] bytes)
  throws MAPIException
  {
    this (bytes,"utf-8");
  }

  /**
   * Keeps the caller's array itself, which getEntryID returns. A Unicode entry ignores the given
   * charset. The three getter calls fail early: an undecodable string raises MAPIException, and a
   * missing terminator throws ArrayIndexOutOfBoundsException.
   */
  public OneOff(byte [] bytes,String charset)
  throws MAPIException
  {
    /* Test for correct signature */
    if (!isOneOffEntryID(bytes))
      throw new MAPIException("invalid oneoff uid");
    this.bytes = bytes;
    this.charset = charset;
    if (isUnicode()) {
      charsize = 2;
      this.charset = wc16charset;
    } else
      charsize = 1;
    /* test for valid strings */
    getDisplayName();
    getAddressType();
    getEmailAddress();
  }

  /**
   * Arrays shorter than 20 bytes give false instead of throwing.
   */
  public final static boolean isOneOffEntryID(byte[] bytes)
  {
    // The UID is compared at bytes 4 to 19.
    if (bytes.length < 4+ONE_OFF_UID.length)
      return false;
    for (int i=0; i<ONE_OFF_UID.length; i++)
      if (bytes[i+4]!=ONE_OFF_UID[i])
        return false;
    return true;
  }

  public OneOff (String displayName,String addressType,String emailAddress,int ulFlags)
  throws MAPIException
  {
    this (displayName,addressType,emailAddress,ulFlags,"utf-8");
  }

  public OneOff (String displayName,String addressType,String emailAddress,int ulFlags,String charsetName)
  throws MAPIException
  {
    int len = 24;
    int pos = 0;
    byte[] bytesName;
    byte[] bytesType;
    byte[] bytesMail;

    if ((ulFlags& JUMAPI.MAPI_UNICODE)!=0) {
      this.charset = wc16charset;
      this.charsize = 2;
    }
    else {
      this.charset = charsetName;
      this.charsize = 1;
    }
    len += charsize * 3 ; // 3 null terminated strings
    try {
      bytesName = displayName.getBytes (charset);
      bytesType = addressType.getBytes (charset);
      bytesMail = emailAddress.getBytes (charset);
    } catch (UnsupportedEncodingException ex) {
      throw new MAPIException (ex);
    }
    len += bytesName.length + bytesType.length + bytesMail.length;
    bytes = new byte[len];
    /* ENTRYID::abFlags, left zero */
    pos += 4;
    /* ONE_OFF_ENTRYID::u1 */
    for (int i=0;i<ONE_OFF_UID.length;i++)
      bytes[pos++] = ONE_OFF_UID[i];
    /* ONE_OFF_ENTRYID::ulVersion */
    pos += 2;
    /* ONE_OFF_ENTRYID::usFlags */
    pos += 2;
    // MAPI_SEND_NO_RICH_INFO in ulFlags sets 0x01 in byte 22. MAPI_UNICODE sets 0x80 in byte
    // 23, the bit that isUnicode reads back.
    if ((ulFlags& JUMAPI.MAPI_SEND_NO_RICH_INFO)!=0)
      bytes[pos-2] = 0x1;
    if ((ulFlags& JUMAPI.MAPI_UNICODE)!=0)
      bytes[pos-1] = (byte)0x80;
    /* ONE_OFF_ENTRYID::szDisplayName */
    len = bytesName.length;
    System.arraycopy(bytesName,0,bytes,pos,len);
    pos += len + charsize;
    /* ONE_OFF_ENTRYID::szAddressType */
    len = bytesType.length;
    System.arraycopy(bytesType,0,bytes,pos,len);
    pos += len + charsize;
    /* ONE_OFF_ENTRYID::szAddress */
    len = bytesMail.length;
    System.arraycopy(bytesMail,0,bytes,pos,len);
  }

  boolean isUnicode()
  {
    if ((bytes[OFFSET_NAME-1] & 0x80) != 0)
      return true;
    return false;
  }

  public byte[] getEntryID()
  {
    return bytes;
  }

  /**
   * Returns the byte length including the terminator; for "Bob" in a one-byte entry, 4.
   */
  int getStrLen(int pos)
  {
    int len=0;
    if (isUnicode()) {
      while ((bytes[pos+0] != 0) || (bytes[pos+1] != 0)) {
        pos+=2;
        len+=2;
      }
      len+=2;
    } else {
      while (bytes[pos] != 0) {
        pos+=1;
        len+=1;
      }
      len+=1;
    }
    return len;
  }

  private int getDisplayNameOffset()
  {
    return OFFSET_NAME;
  }
  private int getDisplayNameLen()
  {
    return getStrLen(OFFSET_NAME);
  }
  private int getAddressTypeOffset()
  {
    return getDisplayNameOffset() + getDisplayNameLen();
  }
  private int getAddressTypeLen()
  {
    return getStrLen(getAddressTypeOffset());
  }
  private int getEmailAddressOffset()
  {
    return getAddressTypeOffset() + getAddressTypeLen();
  }
  private int getEmailAddressLen()
  {
    return getStrLen(getEmailAddressOffset());
  }

  /**
   * len includes the terminator, so charsize is removed before copying.
   */
  private String getString(int off,int len)
  throws MAPIException
  {
    len -= charsize;
    byte [] strbytes = new byte[len];
    for (int i=0;i<len;i++)
      strbytes[i] = bytes[off++];
    try {
      return new String(strbytes, charset);
    }
    catch (Exception ex) {
      throw new MAPIException("charset is: "+charset,JUMAPI.MAPI_E_INVALID_PARAMETER);
    }
  }

  public String getDisplayName()
  throws MAPIException
  {
    return getString(getDisplayNameOffset(),getDisplayNameLen());
  }
  public String getAddressType()
  throws MAPIException
  {
    return getString(getAddressTypeOffset(),getAddressTypeLen());
  }
  public String getEmailAddress()
  throws MAPIException
  {
    return getString(getEmailAddressOffset(),getEmailAddressLen());
  }
}
