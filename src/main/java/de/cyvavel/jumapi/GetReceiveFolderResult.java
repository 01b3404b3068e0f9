/*
 * Bundles an entry ID and an explicit class string as one result object.
 */
package de.cyvavel.jumapi;

public class GetReceiveFolderResult
{
    public byte[] lpEntryID;
    String lpszExplicitClass;
    
    GetReceiveFolderResult() { }
}
// End of GetReceiveFolderResult.java
