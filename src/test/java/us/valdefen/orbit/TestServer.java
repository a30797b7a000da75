package us.valdefen.orbit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.XmplaylistServer;

/** Starts the stand-in xmplaylist server once per test JVM and points the app's API at it. */
public final class TestServer {
    private static String url;

    private TestServer() {
    }

    /** Call before the app graph is first built; returns the base URL, ending in "/". */
    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer server = XmplaylistServer.start(0);
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("orbit.api.url", url);
        }
        return url;
    }
}
