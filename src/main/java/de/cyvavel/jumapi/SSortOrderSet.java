/*
 * Plain holder of sort keys with their category counts; it has no XDR code of its own.
 */
package de.cyvavel.jumapi;

public class SSortOrderSet {
  public int cCategories;
  public int cExpanded;
  public SSortOrder[] aSort;
}
