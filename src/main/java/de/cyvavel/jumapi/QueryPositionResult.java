package de.cyvavel.jumapi;

/**
 * Fields and constructor are package-private, so only this package fills one in.
 */
public class QueryPositionResult {
  /**zero-based row number or BOOKMARK_BEGINNING or BOOKMARK_END */
  int ulRow; 
  /**0 <= ulNumerator <= ulDenominator */
  int ulNumerator, ulDenominator;
  QueryPositionResult(){}
}
