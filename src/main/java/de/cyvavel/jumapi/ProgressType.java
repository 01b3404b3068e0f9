/*
 * PROGRESS_SETLIMITS is 0 and PROGRESS_UPDATE is 1.
 */
package de.cyvavel.jumapi;

/**
* progress callback states
**/

public interface ProgressType {
  public final static int  PROGRESS_SETLIMITS = 0;
  public final static int  PROGRESS_UPDATE = 1;
}
