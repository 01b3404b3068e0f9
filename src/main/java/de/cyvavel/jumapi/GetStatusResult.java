/*
 * Pairs a table status word with a table type word in one result object.
 */
package de.cyvavel.jumapi;

public class GetStatusResult
{
    public int ulTableStatus;
    public int ulTableType;

    GetStatusResult() { }
}
// End of GetStatusResult.java
