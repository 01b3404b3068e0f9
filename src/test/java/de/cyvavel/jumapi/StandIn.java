/*
 * Gives the test JVM one temporary TXCROOT, made when the class loads. It holds log and etc
 * folders and a keystore that keytool generates, and COMMON is pointed at it through a system
 * property. As a JUnit rule, before starts a StoreServer on free ports with the model read from
 * the stubs settings and points COMMON's host at it, and after stops it. run starts a program's
 * main in a child JVM that shares this classpath and finds the same root through TXCROOT.
 */
package de.cyvavel.jumapi;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

/**
 * Test helper: one TXCROOT for the test JVM (keystore made by keytool, log/), and, as a class rule,
 * a stand-in store server started on free ports with the users and config of stubs/store.settings.
 */
class StandIn extends ExternalResource {
    /**
     * Made once per JVM, so every test class using the rule shares one keystore and log directory.
     */
    static final File ROOT;

    static {
        try {
            ROOT = Files.createTempDirectory("txcroot").toFile();
            new File(ROOT, "log").mkdirs();
            new File(ROOT, "etc").mkdirs();
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "umapi", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "365", "-dname", "CN=localhost", "-storetype", "JKS",
                "-keystore", new File(ROOT, "etc/umapi-server.kst").getPath(), "-storepass", "changeit",
                "-keypass", "changeit").inheritIO().start();
            // A keytool failure becomes an ExceptionInInitializerError, so the class does not load
            // and no test runs without a keystore.
            if (p.waitFor() != 0)
                throw new IOException("keytool failed");
            System.setProperty(COMMON.propKeyRoot, ROOT.getPath());
        } catch (IOException | InterruptedException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    StoreServer server;
    int port;

    @Override
    protected void before() throws Exception {
        port = freePorts();
        // The settings path is relative to the working directory; sslContext is given ROOT, where
        // the keystore was made above.
        server = new StoreServer(StoreModel.load(new File("stubs/store.settings")),
            StoreServer.sslContext(ROOT.getPath()));
        server.start(port);
        // Later logons and config lookups in the test go through COMMON to this server.
        COMMON.setHost(host());
    }

    String host() {
        return "localhost:" + port;
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (IOException e) {
            // after cannot throw checked exceptions, so a failure to stop is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }

    /** A port p where p, p+1 and p+2 are free. */
    static int freePorts() throws IOException {
        // Up to 50 tries; each binds port 0 to get a free port from the system and closes it
        // again.
        for (int i = 0; i < 50; i++) {
            int p;
            try (ServerSocket s = new ServerSocket(0)) {
                p = s.getLocalPort();
            }
            // Ports above 65000 are skipped, so p+2 stays inside the port range.
            if (p > 65000)
                continue;
            // Binding p+1 and p+2 proves they are free; the try closes both before returning, so
            // all three ports are open to the caller.
            try (ServerSocket a = new ServerSocket(p + 1); ServerSocket b = new ServerSocket(p + 2)) {
                return p;
            } catch (IOException e) {
                // taken, try another
            }
        }
        throw new IOException("no free ports");
    }

    /** Runs a program's main in its own JVM, as its README command does; returns exit code and output. */
    static Result run(String input, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd);
        // The child finds the same root and keystore through the environment, not through the
        // system property set above.
        pb.environment().put("TXCROOT", ROOT.getPath());
        pb.redirectErrorStream(false);
        Process p = pb.start();
        if (input != null)
            p.getOutputStream().write(input.getBytes("utf-8"));
        // Closing stdin gives the child end of input, also when there is no input.
        p.getOutputStream().close();
        byte[] out = p.getInputStream().readAllBytes();
        byte[] err = p.getErrorStream().readAllBytes();
        if (!p.waitFor(120, TimeUnit.SECONDS))
            p.destroyForcibly();
        Result r = new Result();
        r.code = p.exitValue();
        r.out = new String(out, "utf-8");
        r.err = new String(err, "utf-8");
        return r;
    }

    static class Result {
        int code;
        String out, err;

        /**
         * Used as an assertion message, so a failed check shows the exit code and both streams.
         */
        public String toString() {
            return "exit " + code + "\n" + out + "\n" + err;
        }
    }
}
