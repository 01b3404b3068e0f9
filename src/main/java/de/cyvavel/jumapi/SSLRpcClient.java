/*
 * Opens an ONC/RPC client over TCP whose socket is wrapped in SSL, then sends calls and reads
 * replies over it with XDR record streams. The constructor connects a plain socket through the
 * helper and turns off Nagle's algorithm. It then wraps the socket with wrapSSL and builds the
 * encoding and decoding streams on the wrapped socket. call and batchCall both encode a header and
 * arguments into sendingXdr; call then reads records from receivingXdr until one carries its xid.
 * Both are synchronized because they share one socket and one stream pair, and close releases all
 * of these, so no call may follow close.
 */
package de.cyvavel.jumapi;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcClientCallMessage;
import org.acplt.oncrpc.OncRpcClientReplyMessage;
import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.OncRpcProtocols;
import org.acplt.oncrpc.OncRpcTcpSocketHelper;
import org.acplt.oncrpc.OncRpcTimeoutException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrTcpDecodingStream;
import org.acplt.oncrpc.XdrTcpEncodingStream;

public class SSLRpcClient extends OncRpcClient {

  /**
   * Holds both the client's own key and the certificates it trusts; wrapSSL reads this file again
   * on every connection.
   */
  static final String keystore = COMMON.getEtcPath()+"/umapi-server.kst";
  /**
   * Taken from the system property when it is set, otherwise the fallback; it both opens the
   * keystore and unlocks its keys.
   */
  static final String password = System.getProperty("de.cyvavel.jumapi.keystorepassword", "changeit");

  /**
   * Builds a fresh SSL context from the keystore and layers an SSL socket over the already
   * connected sock, so the TCP connection itself is made by the caller. A failure while loading
   * keys or building the context becomes an IOException with the original as cause, and so does a
   * failure to create the socket. The final true asks the factory to close sock when the returned
   * socket is closed.
   */
  public static final Socket wrapSSL(Socket sock, String host, int port)
      throws IOException {
    javax.net.ssl.SSLContext sslctx;
    try {
      java.security.KeyStore ks = java.security.KeyStore.getInstance("JKS");
      try (java.io.FileInputStream in = new java.io.FileInputStream(new java.io.File(keystore))) {
        ks.load(in, password.toCharArray());
      }
      javax.net.ssl.KeyManagerFactory kf =
          javax.net.ssl.KeyManagerFactory.getInstance(
              javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
      kf.init(ks, password.toCharArray());
      javax.net.ssl.KeyManager km[] = kf.getKeyManagers();

      javax.net.ssl.TrustManagerFactory tf =
          javax.net.ssl.TrustManagerFactory.getInstance(
              javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
      // The same keystore serves as trust store, so the server's certificate must chain to an
      // entry in it.
      tf.init(ks);
      javax.net.ssl.TrustManager tm[] = tf.getTrustManagers();

      sslctx = javax.net.ssl.SSLContext.getInstance("SSL");
      sslctx.init(km, tm, new java.security.SecureRandom());

    } catch (Exception e) {
      IOException ie = new IOException("can not create ssl context");
      ie.initCause(e);
      throw ie;
    }
    
    try {
      return (sslctx.getSocketFactory().createSocket(sock, host, port, true));
    } catch (Exception e) {
      IOException ie = new IOException("can not create ssl socket");
      ie.initCause(e);
      throw ie;
    }
  }
  
  /**
   * Passes buffer size 0, which the fullest constructor turns into the 8192-byte default.
   */
  public SSLRpcClient(InetAddress host, int program, int version)
      throws OncRpcException, IOException {
    this(host, program, version, 0, 0);
  }

  public SSLRpcClient(InetAddress host, int program, int version, int port)
      throws OncRpcException, IOException {
    this(host, program, version, port, 0);
  }

  public SSLRpcClient(InetAddress host, int program, int version,
                      int port, int bufferSize)
      throws OncRpcException, IOException {
    this(host, program, version, port, bufferSize, -1);
  }

  /**
   * The timeout is handed to the helper's connect; the shorter constructors pass -1.
   */
  public SSLRpcClient(InetAddress host, int program, int version,
                      int port, int bufferSize, int timeout)
      throws OncRpcException, IOException {
    super(host, program, version, port, OncRpcProtocols.ONCRPC_TCP);

    // Size 0 means the 8192 default and anything below 1024 is raised to 1024, so 512 becomes 1024
    // while 4096 is kept as given.
    if (bufferSize == 0)
      bufferSize = 8192;
    if (bufferSize < 1024)
      bufferSize = 1024;
    try {
      socketHelper = new OncRpcTcpSocketHelper();
      // Connects on this.port, the port held by the base class after its constructor, not on the
      // raw argument.
      socket = socketHelper.connect(host, this.port, timeout);
      socket.setTcpNoDelay(true);
      // From here on socket is the SSL layer, while socketHelper still tunes the plain socket
      // underneath, so the buffer sizes below apply to the TCP connection; they are only ever
      // raised, never lowered.
      socket = SSLRpcClient.wrapSSL(socket, host.getHostName(), this.port);
      // check and set buffer size
      if (socketHelper.getSendBufferSize() < bufferSize)
        socketHelper.setSendBufferSize(bufferSize);
      if (socketHelper.getReceiveBufferSize() < bufferSize)
        socketHelper.setReceiveBufferSize(bufferSize);
      // create XDR streams
      sendingXdr = new XdrTcpEncodingStream(socket, bufferSize);
      receivingXdr = new XdrTcpDecodingStream(socket, bufferSize);
    } catch (IOException e) {
      // Releases whatever was already opened before the error is passed on to the caller.
      close();
      throw(e);
    }
  }

  /**
   * Each resource is closed on its own with IOExceptions ignored, so one failure does not keep the
   * others open, and every field is set to null so that a second close does nothing.
   */
  public void close()
      throws OncRpcException {
    if (socket != null) {
      try {
        socket.close();
      } catch (IOException e) {
      }
      socket = null;
    }
    if (sendingXdr != null) {
      try {
        sendingXdr.close();
      } catch (IOException e) {
      }
      sendingXdr = null;
    }
    if (receivingXdr != null) {
      try {
        receivingXdr.close();
      } catch (IOException e) {
      }
      receivingXdr = null;
    }
  }

  public synchronized void call(int procedureNumber, int versionNumber,
                                XdrAble params, XdrAble result)
      throws OncRpcException {

    int refreshesLeft;

    /*
     * Number of retries.
     */
    refreshesLeft = 1; /* try only once */

    if (--refreshesLeft < 0)
      return;

    nextXid();

    /*
     * Build and send call header.
     */
    OncRpcClientCallMessage callHeader
        = new OncRpcClientCallMessage(xid, program, versionNumber, procedureNumber, auth);
    OncRpcClientReplyMessage replyHeader = new OncRpcClientReplyMessage(auth);
    try {
      // transmissionTimeout bounds each blocking write while the request goes out.
      socket.setSoTimeout(transmissionTimeout);
      sendingXdr.beginEncoding(null, 0);
      callHeader.xdrEncode(sendingXdr);
      /* Build and send call arguments. */
      params.xdrEncode(sendingXdr);
      // A timeout of 0 means no reply is awaited: the record is ended without flushing and the
      // method returns, so such calls collect in the buffer until a later flush.
      if (timeout != 0) {
        sendingXdr.endEncoding();
      }
      else {
        sendingXdr.endEncoding(false);
      }
    }
    catch (IOException e) {
      throw new OncRpcException(OncRpcException.RPC_CANTSEND, e.getLocalizedMessage());
    }
    if (timeout == 0) {
      return;
    }

    /*
     * Read and process reply.
     */
    try {
      for (;;) {
        // Waiting for the start of a reply may take up to timeout, but once a record begins, the
        // rest of it is read under transmissionTimeout.
        socket.setSoTimeout(timeout);
        receivingXdr.beginDecoding();
        socket.setSoTimeout(transmissionTimeout);
        try {
          replyHeader.xdrDecode(receivingXdr);
        }
        catch (OncRpcException e) {
          receivingXdr.endDecoding();
          throw e;
        }
        // A reply with another xid is skipped whole by endDecoding, and the loop reads the next
        // record. Every path that leaves a record calls endDecoding first, so the stream stays
        // aligned on record boundaries.
        if (replyHeader.messageId == callHeader.messageId) {
          /*
           * Was it successfull?
           */
          if (!replyHeader.successfullyAccepted()) {
            receivingXdr.endDecoding();
            throw replyHeader.newException();
          }
          /*
           * If so, read procedure's results.
           */
          try {
            result.xdrDecode(receivingXdr);
          }
          catch (OncRpcException e) {
            receivingXdr.endDecoding();
            throw e;
          }
          receivingXdr.endDecoding();
          return;
        }
        receivingXdr.endDecoding();
      } // xid's didn't match, try again
    }
    catch (InterruptedIOException e) {
      /* only if timeout */
      throw new OncRpcTimeoutException();
    }
    catch (IOException e) {
      // Read errors other than timeouts end here as RPC_CANTRECV; the catch before it turns a
      // socket timeout, an InterruptedIOException, into OncRpcTimeoutException.
      throw new OncRpcException(OncRpcException.RPC_CANTRECV, e.getLocalizedMessage());
    }
  }

  /**
   * Sends one call and reads no reply, using the client's own version field rather than a per-call
   * version. flush decides whether the record goes to the wire now or waits in the buffer with
   * earlier batched calls.
   */
  public synchronized void batchCall(int procedureNumber, XdrAble params, boolean flush)
      throws OncRpcException {

    nextXid();

    /*
     * Build and send call header.
     */
    OncRpcClientCallMessage callHeader
        = new OncRpcClientCallMessage(xid, program, version, procedureNumber, auth);
    try {
      socket.setSoTimeout(transmissionTimeout);
      sendingXdr.beginEncoding(null, 0);
      callHeader.xdrEncode(sendingXdr);
      /* Build and send call arguments. */
      params.xdrEncode(sendingXdr);
      sendingXdr.endEncoding(flush);
    }
    catch (IOException e) {
      throw new OncRpcException(OncRpcException.RPC_CANTSEND, e.getLocalizedMessage());
    }
  }

  public void setTimeout(int milliseconds) {
    super.setTimeout(milliseconds);
  }

  /**
   * Rejects zero and negative values; the default is 30 seconds (30 * 1000 ms).
   */
  public void setTransmissionTimeout(int milliseconds) {
    if (milliseconds <= 0)
      throw new IllegalArgumentException("transmission timeout must be > 0");
    transmissionTimeout = milliseconds;
  }

  public int getTransmissionTimeout() {
    return transmissionTimeout;
  }

  /**
   * Sets both streams so that strings are written and read alike; it needs the streams, so after
   * close has nulled them it throws NullPointerException.
   */
  public void setCharacterEncoding(String characterEncoding) {
    receivingXdr.setCharacterEncoding(characterEncoding);
    sendingXdr.setCharacterEncoding(characterEncoding);
  }

  public String getCharacterEncoding() {
    return receivingXdr.getCharacterEncoding();
  }

  private Socket socket;
  private OncRpcTcpSocketHelper socketHelper;
  protected XdrTcpEncodingStream sendingXdr;
  protected XdrTcpDecodingStream receivingXdr;
  protected int transmissionTimeout = 30 * 1000;

}
