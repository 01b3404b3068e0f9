package de.cyvavel.jumapi;

/**
 * Container for extended error information
 */
public class MAPIERROR {
    /** version number  */
    public int ulVersion;

    /** Error description */
    public String lpszError;

    /**
     * Name of the component or module that generated the error.
     */
    public String lpszComponent;

    /** Error identification */
    public int ulLowLevelError;

    /** Optional context */
    public int ulContext;
}
