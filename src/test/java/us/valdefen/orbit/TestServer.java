/*
 * Holds the two helpers every test here calls. start() brings the server up on a free port the
 * first time and publishes its base URL in a system property, so later calls and later sandboxes
 * reuse it. until() is the polling loop all waits go through, alternating a looper turn with a
 * real sleep so both looper-posted work and background threads move on.
 */
package us.valdefen.orbit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.graphics.Bitmap;

import org.robolectric.shadows.ShadowLooper;

import stubs.XmplaylistServer;

/** Starts the stand-in xmplaylist server once per test JVM and points the app's API at it. */
public final class TestServer {

    private TestServer() {
    }

    /**
     * Call before the app graph is first built; returns the base URL, ending in "/". The system
     * property is the JVM-wide record: each Robolectric sandbox loads this class again.
     */
    public static synchronized String start() {
        // Native graphics look up their JNI classes on first use: done here on the test's main thread, not
        // first on an image loader's thread, where it can abort the JVM ("Class not found: java/nio/FloatBuffer").
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // A URL set by an earlier call in this JVM is reused, so the server starts at most once.
        String url = System.getProperty("orbit.api.url");
        if (url == null) {
            try {
                // Port 0 lets the system pick a free port; the one actually bound is read back
                // from the address.
                HttpServer server = XmplaylistServer.start(0);
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("orbit.api.url", url);
        }
        return url;
    }

    /** Runs the main looper (its clock 20 ms on each turn) and waits, up to 15 s, until the condition holds; fails otherwise. */
    public static void until(String what, BooleanSupplier condition) {
        // A wall-clock deadline, separate from the looper clock that idleMainLooper advances.
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (true) {
            // The looper turns before the first check, so work posted just before the call can
            // already have run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds right at the deadline still
            // passes.
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A real sleep gives background threads time, which turning the looper alone does
                // not.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait ends as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
