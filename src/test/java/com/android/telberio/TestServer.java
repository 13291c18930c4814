package com.android.telberio;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The stand-in server for tests: one per test JVM, on a free port, with the netlib stand-in's
 * settings pointed at it (the app keeps the downloaded URL config across tests).
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer(Store.load(), "test-key").start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("telberio.server.url", server.url());
            System.setProperty("telberio.server.key", "test-key");
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network tasks answer on it), at most 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
