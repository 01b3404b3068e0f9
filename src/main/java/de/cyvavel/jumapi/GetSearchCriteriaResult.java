/*
 * Bundles a restriction, a container entry list and a search state word as one result.
 */
package de.cyvavel.jumapi;

public class GetSearchCriteriaResult
{
    public SRestriction lpRestriction;
    public ENTRYLIST lpContainerList;
    public int ulSearchState;

    GetSearchCriteriaResult() { }
}
// End of GetSearchCriteriaResult.java
