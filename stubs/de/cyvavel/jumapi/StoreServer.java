/*
 * Stand-in for the store server, which can't be had. It serves, from memory, the ONC RPC
 * procedures (program 1, version 1) that the project's own code calls, over SSL on a port, and
 * sends events on port+1. Users, passwords and config values come from a settings file.
 *
 * Start: java -cp ... de.cyvavel.jumapi.StoreServer [port [settings-file]], with TXCROOT set.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import org.acplt.oncrpc.OncRpcClientAuthNone;
import org.acplt.oncrpc.OncRpcClientCallMessage;
import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrTcpEncodingStream;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcTcpConnectionServerTransport;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;

public class StoreServer {

    /** A failure that becomes the hr of the reply. */
    static class StoreError extends Exception {
        final int hr;

        StoreError(int hr) {
            super(String.format("hr=0x%08x", hr));
            this.hr = hr;
        }
    }

    interface Handler<A, R> {
        void handle(Conn c, A arg, R res) throws StoreError;
    }

    private static class Proc {
        Supplier<? extends XdrAble> arg;
        Supplier<? extends XdrAble> res;
        Handler<XdrAble, XdrAble> handler;
    }

    private static final Map<Integer, Proc> procs = new HashMap<>();

    /** Registers a procedure: how to read its argument, make its reply and serve it. */
    @SuppressWarnings("unchecked")
    static <A extends XdrAble, R extends XdrAble> void on(int proc, Supplier<A> arg, Supplier<R> res,
            Handler<A, R> handler) {
        Proc p = new Proc();
        p.arg = arg;
        p.res = res;
        p.handler = (Handler<XdrAble, XdrAble>) (Handler<?, ?>) handler;
        procs.put(proc, p);
    }

    /** All store work runs under this lock, one call at a time. */
    static final Object LOCK = new Object();

    final StoreModel model;
    final SSLContext ssl;
    final Map<Long, Conn> sessions = new HashMap<>();
    private ServerSocket rpcSocket, eventSocket;

    StoreServer(StoreModel model, SSLContext ssl) {
        this.model = model;
        this.ssl = ssl;
        SessionProcs.register();
        PropProcs.register();
        FolderProcs.register();
        MessageProcs.register();
        TableProcs.register();
        SyncProcs.register();
    }

    /** The SSL context both sides use: $TXCROOT/etc/umapi-server.kst, password changeit. */
    static SSLContext sslContext(String txcroot) throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(txcroot, "etc/umapi-server.kst"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    /** Listens on port (calls) and port+1 (events); returns at once, serving on daemon threads. */
    void start(int port) throws IOException {
        rpcSocket = ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        eventSocket = ssl.getServerSocketFactory().createServerSocket(port + 1, 50, InetAddress.getLoopbackAddress());
        ((SSLServerSocket) rpcSocket).setWantClientAuth(true);
        // Connection transports take their character encoding from a parent; a closed one lends it.
        OncRpcTcpServerTransport parent;
        try {
            parent = new OncRpcTcpServerTransport(null, 0, 1, 1, 8192);
        } catch (OncRpcException e) {
            throw new IOException(e);
        }
        parent.close();
        thread(() -> {
            while (!rpcSocket.isClosed()) {
                try {
                    Socket s = rpcSocket.accept();
                    Conn c = new Conn(this, s);
                    OncRpcTcpConnectionServerTransport t =
                        new OncRpcTcpConnectionServerTransport(c, s, 1, 1, 8192, parent, 60000) {
                            public void close() {
                                super.close();
                                c.closed();
                            }
                        };
                    c.transport = t;
                    t.listen();
                } catch (IOException | OncRpcException e) {
                    if (!rpcSocket.isClosed())
                        e.printStackTrace();
                }
            }
        });
        thread(() -> {
            while (!eventSocket.isClosed()) {
                try {
                    Socket s = eventSocket.accept();
                    thread(() -> bindEvents(s));
                } catch (IOException e) {
                    if (!eventSocket.isClosed())
                        e.printStackTrace();
                }
            }
        });
    }

    void stop() throws IOException {
        rpcSocket.close();
        eventSocket.close();
    }

    static void thread(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** Reads the 8-byte session handle, then keeps the socket as that session's event channel. */
    private void bindEvents(Socket s) {
        try {
            InputStream in = s.getInputStream();
            long h = 0;
            for (int i = 0; i < 8; i++) {
                int b = in.read();
                if (b < 0)
                    throw new IOException("event channel closed before the session handle");
                h = (h << 8) | b;
            }
            Conn c;
            synchronized (LOCK) {
                c = sessions.get(h);
            }
            if (c == null) {
                s.close();
                return;
            }
            c.eventSocket = s;
            c.eventStream = new XdrTcpEncodingStream(s, 8192);
            c.bound.countDown();
            // The client answers every event; its replies are read and dropped.
            byte[] buf = new byte[4096];
            while (in.read(buf) >= 0)
                ;
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /** One client connection, and the session that InitSession opens on it. */
    static class Conn implements OncRpcDispatchable {
        final StoreServer server;
        final Socket socket;
        OncRpcTcpConnectionServerTransport transport;
        /** The session handle, 0 before InitSession. */
        long session;
        StoreModel.User user;
        final Map<Long, Object> handles = new HashMap<>();
        Socket eventSocket;
        XdrTcpEncodingStream eventStream;
        /** Open once the event channel is bound or the connection has closed. */
        final CountDownLatch bound = new CountDownLatch(1);
        private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        private int xid;

        Conn(StoreServer server, Socket socket) {
            this.server = server;
            this.socket = socket;
        }

        StoreModel model() {
            return server.model;
        }

        /** A new handle for a server object. */
        HOBJECT handle(Object o) {
            long h = server.model.nextId();
            handles.put(h, o);
            HOBJECT ho = new HOBJECT();
            ho.value.value = h;
            return ho;
        }

        /** The object behind a handle, which must be of the given class. */
        <T> T get(HOBJECT h, Class<T> cls) throws StoreError {
            Object o = h == null ? null : handles.get(h.value.value);
            if (!cls.isInstance(o))
                throw new StoreError(o == null ? JUMAPI.MAPI_E_INVALID_PARAMETER : JUMAPI.MAPI_E_NO_SUPPORT);
            return cls.cast(o);
        }

        void requireLogon() throws StoreError {
            if (user == null)
                throw new StoreError(JUMAPI.MAPI_E_NO_ACCESS);
        }

        /**
         * Sends a ClientEvent of type CLEV_MAPI to this session, later and on its own thread, once
         * its event channel is bound; dropped when none comes.
         */
        void sendEvent(int clientId, int eventType, XdrAble body) {
            events.execute(() -> {
                try {
                    bound.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
                XdrTcpEncodingStream x = eventStream;
                if (x == null)
                    return;
                try {
                    x.beginEncoding(null, 0);
                    new OncRpcClientCallMessage(++xid, 1, 1, 1, OncRpcClientAuthNone.AUTH_NONE).xdrEncode(x);
                    x.xdrEncodeInt(ClientEvType.CLEV_MAPI);
                    x.xdrEncodeInt(clientId);
                    x.xdrEncodeInt(1);
                    x.xdrEncodeInt(eventType);
                    body.xdrEncode(x);
                    x.endEncoding();
                } catch (IOException | OncRpcException e) {
                    eventStream = null;
                }
            });
        }

        public void dispatchOncRpcCall(OncRpcCallInformation call, int program, int version, int procedure)
                throws OncRpcException, IOException {
            Proc p = procs.get(procedure);
            if (procedure == 0) {
                call.retrieveCall(new org.acplt.oncrpc.XdrVoid());
                call.reply(new org.acplt.oncrpc.XdrVoid());
                return;
            }
            if (p == null) {
                call.retrieveCall(new org.acplt.oncrpc.XdrVoid());
                call.failProcedureUnavailable();
                return;
            }
            XdrAble arg = p.arg.get();
            call.retrieveCall(arg);
            XdrAble res = p.res.get();
            synchronized (LOCK) {
                try {
                    p.handler.handle(this, arg, res);
                } catch (StoreError e) {
                    setHr(res, e.hr);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    setHr(res, JUMAPI.MAPI_E_CALL_FAILED);
                }
                fillDefaults(res);
            }
            call.reply(res);
        }

        /** The session ends with its connection. */
        void closed() {
            synchronized (LOCK) {
                if (server.sessions.get(session) != this && handles.isEmpty())
                    return;
                server.sessions.remove(session);
                server.model.unadviseAll(this);
                handles.clear();
            }
            bound.countDown();
            events.shutdown();
            try {
                if (eventSocket != null)
                    eventSocket.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    static void setHr(Object res, int hr) {
        try {
            res.getClass().getField("hr").setInt(res, hr);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every reply field is encoded even when the call failed: unset object fields become empty
     * values (null pointers, empty binaries and arrays) before the reply is written.
     */
    static void fillDefaults(Object res) {
        for (Field f : res.getClass().getFields()) {
            try {
                if (f.get(res) != null || f.getType().isPrimitive())
                    continue;
                Class<?> t = f.getType();
                Object v;
                if (t.isArray())
                    v = Array.newInstance(t.getComponentType(), 0);
                else if (t == SBinary.class)
                    v = new SBinary(new byte[0]);
                else if (t == ABUSERDATA.class || t == ABUSERLIST.class)
                    continue;
                else {
                    v = t.getDeclaredConstructor().newInstance();
                    if (t == FLDSYNCITEM.class || t == MSGSYNCITEM.class)
                        fillDefaults(v);
                }
                f.set(res, v);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(res.getClass() + "." + f.getName(), e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        File settings = new File(args.length > 1 ? args[1] : "stubs/store.settings");
        String root = System.getenv("TXCROOT");
        if (root == null)
            throw new IllegalStateException("TXCROOT is not set");
        StoreServer server = new StoreServer(StoreModel.load(settings), sslContext(root));
        server.start(port);
        System.out.println("stand-in store server on port " + port + ", events on " + (port + 1));
        Thread.currentThread().join();
    }
}
