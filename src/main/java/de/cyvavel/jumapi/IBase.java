/*
 * Owns one server-side object handle for a session and releases it through a close RPC, either
 * explicitly or from finalize.
 */
package de.cyvavel.jumapi;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;

public class IBase {

    protected HOBJECT obj;
    protected Session session;

    /* package private */
    IBase(HOBJECT obj, Session session)
    {
        this.obj = obj;
        this.session = session;
    }

    @Override
    protected void finalize() throws Throwable
    {
        close();
        super.finalize();
    }

    /**
     * Repeat calls do nothing because obj is cleared in finally; RPC and I/O errors are swallowed,
     * but a null client raises NullPointerException, which still clears obj.
     */
    public void close()
    {
        if (obj != null) {
            try {
                Base_Close_arg arg = new Base_Close_arg();
                arg.obj = obj;
                MAPIRPCClient clnt = clnt();
                if (clnt==null)
                    throw new NullPointerException
                        (session.getClass().getName()+" object already closed");
                clnt.Base_Close_1(arg);
            }
            catch (OncRpcException ignore) {
            }
            catch (IOException ignore) {
            }
            finally {
                obj = null;
            }
        }
    }

    final MAPIRPCClient clnt()
    {
        return session.clnt();
    }
}
// End of IBase.java
