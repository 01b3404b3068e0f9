/*
 * Pairs a property tag array with an array of property names as one lookup result.
 */
package de.cyvavel.jumapi;

public class GetNamesFromIDsResult
{
    public SPropTagArray lpPropTags;
    public MAPINAMEID[] lpPropNames;

    GetNamesFromIDsResult() { }
}
// End of GetNamesFromIDsResult.java
