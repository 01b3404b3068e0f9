/*
 * Progress callback type taken as a parameter by the folder's copy, delete, read-flag and empty
 * methods.
 */
package de.cyvavel.jumapi;

public interface IMAPIProgress
{
    void Progress(int ulValue, int ulCount, int ulTotal) throws MAPIException;
    int GetFlags() throws MAPIException;
    int GetMin() throws MAPIException;
    int GetMax() throws MAPIException;
    void SetLimits(int lpulMin, int lpulMax, int lpulFlags) throws MAPIException;
}
