package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

/**
 * Carries an hr code. The message always starts with the code in hex followed by the name from
 * JUMAPI.getErrorName.
 */
public class MAPIException extends Exception {
    /** Means to track Serializable class version made for save state */
    static final long serialVersionUID = 7306292859980776754L;

    /** The error number returned */
    public int hr;

    /** The cause of the I/O error (if available) */
    public java.io.IOException ioexception = null;

    /** The cause of the RPC error (if available) */
    public org.acplt.oncrpc.OncRpcException rpcexception = null;

    /**
     * Create a MAPI exception with a user message and E_FAIL (0x80004005) as hr
     *
     * @param msg
     *            the user message
     */
    public MAPIException(String msg) {
        // MAPI_E_CALL_FAILED is E_FAIL, 0x80004005.
        this(msg, JUMAPI.MAPI_E_CALL_FAILED);
    }

    /**
     * Create a MAPI exception with a user message
     *
     * @param msg
     *            the user message
     * @param _hr
     *            the MAPI error number as hr
     */
    public MAPIException(String msg, int _hr) {
        // A caller message is appended after the code and its name.
        super(getErr(_hr, msg));
        hr = _hr;
    }

    /**
     * Convert an IOException to a MAPIException
     *
     * @param e
     *            the exception to convert
     */
    public MAPIException(IOException e) {
        // I/O failures always become MAPI_E_NETWORK_ERROR. The original is kept both as the cause
        // and in ioexception, and rpcexception stays null.
        super(getErr(JUMAPI.MAPI_E_NETWORK_ERROR), e);

        hr = JUMAPI.MAPI_E_NETWORK_ERROR;
        ioexception = e;
    }

    /**
     * Convert an IOException to a MAPIException. This forces
     * <tt>hr = MAPI_E_NETWORK_ERROR</tt>.
     *
     * @param s
     *            a user defined error string
     * @param e
     *            the exception to convert
     */
    public MAPIException(String s, IOException e) {
        super(getErr(JUMAPI.MAPI_E_NETWORK_ERROR, s), e);

        hr = JUMAPI.MAPI_E_NETWORK_ERROR;
        ioexception = e;
    }

    /**
     * Convert an OncRpcException to a MAPIException. This forces
     * <tt>hr = MAPI_E_NETWORK_ERROR</tt>.
     *
     * @param e
     *            the exception to convert
     */
    public MAPIException(OncRpcException e) {
        // The same applies to RPC failures: rpcexception is set, and ioexception stays null.
        super(getErr(JUMAPI.MAPI_E_NETWORK_ERROR), e);

        hr = JUMAPI.MAPI_E_NETWORK_ERROR;
        rpcexception = e;
    }

    /**
     * Convert an OncRpcException to a MAPIException. This forces
     * <tt>hr = MAPI_E_NETWORK_ERROR</tt>.
     *
     * @param s
     *            a user defined error string
     * @param e
     *            the exception to convert
     */
    public MAPIException(String s, OncRpcException e) {
        super(getErr(JUMAPI.MAPI_E_NETWORK_ERROR, s), e);

        hr = JUMAPI.MAPI_E_NETWORK_ERROR;
        rpcexception = e;
    }

    /**
     * Create a MAPI exception.
     *
     * @param _hr
     *            the MAPI error number as hr
     */
    public MAPIException(int _hr) {
        // Neither wrapped-exception field is set and there is no cause.
        super(getErr(_hr));

        hr = _hr;
    }

    private static String getErr(int hr) {
        StringBuilder buf = new StringBuilder();

        // toHexString treats hr as unsigned, so -2147467259 prints as 0x80004005 and 0 prints as
        // 0x0.
        buf.append("0x").append(Integer.toHexString(hr));
        buf.append(": ").append(JUMAPI.getErrorName(hr));

        return buf.toString();
    }

    private static String getErr(int hr, String msg) {
        // A null msg is appended as the text "null".
        return getErr(hr) + ": " + msg;
    }
}
