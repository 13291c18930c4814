/*
 * Runs ImageLoader and BitmapLoader against local servers. An HTTP server on a free loopback port
 * serves a small PNG and counts its hits. A second server answers 404, and a raw socket sends part
 * of a body and then drops the connection. The tests cover a first load from the network and a
 * reload from the file cache after the memory cache is cleared. They also check that the default
 * image stays after a failed request, and that a cut-off download shows a retry and leaves no
 * cache file. Loads finish on other threads, so each test sleeps and idles the main looper until
 * the result is posted.
 */
package com.android.telberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.android.telberio.R;
import com.android.telberio.view.ProgressImageView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Polls up to 100 times at 50 ms each, about five seconds. Each pass idles the main looper so
     * that the loader's posted result can set the drawable. If no BitmapDrawable appears in time,
     * the lines after the loop fail the test.
     */
    static Bitmap waitForBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void showsAnImageFromTheServerAndThenFromTheFileCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 7 by 5 size is deliberate: the first display checks the width and the second checks
        // the height, so each must come from the decoded PNG and not from the placeholder.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which the URL then reads back through
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Counts every request, so the final assertion can tell a file-cache hit apart from a
            // second download.
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/car.png";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageLoader loader = ImageLoader.getInstance(activity);

            ImageView first = new ImageView(activity);
            loader.display(url, first, R.drawable.default_photo, false);
            assertEquals(7, waitForBitmap(first).getWidth());

            // Cleared from memory, the image comes back from the file cache, not the server.
            loader.clear();
            ImageView second = new ImageView(activity);
            loader.display(url, second, R.drawable.default_photo, false);
            assertEquals(5, waitForBitmap(second).getHeight());
            // A count of exactly one proves that the second ImageView was filled without
            // contacting the server.
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void keepsTheDefaultImageWhenTheServerFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            ImageLoader.getInstance(activity).display("http://127.0.0.1:"
                    + server.getAddress().getPort() + "/gone.png", view, R.drawable.default_photo, false);
            // A failure changes nothing visible, so there is no condition to wait for. The test
            // idles for about one second and then checks that the placeholder is still shown.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // getCreatedFromResId shows that the drawable is still the one inflated from
            // default_photo.
            assertEquals(R.drawable.default_photo, shadowOf(view.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop(0);
        }
    }

    /** The gallery's loader: a download cut off midway shows the retry and leaves no file in the cache. */
    @Test
    public void aBrokenDownloadLeavesNothingInTheCache() throws Exception {
        // The socket is bound to loopback with a backlog of one, since the single connection is
        // the only one expected.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread cut = new Thread(() -> {
            try (Socket client = server.accept()) {
                // The header promises 5000 bytes but only ten follow, so the client sees a body
                // that is cut short.
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n"
                        + "0123456789").getBytes("UTF-8"));
                client.getOutputStream().flush();
                Thread.sleep(300);
                // A linger time of zero makes the close at the end of the try block reset the
                // connection instead of ending it in order.
                client.setSoLinger(true, 0); // the connection drops
            } catch (Exception e) {
                // This exception is thrown on the server thread, not the test thread, so JUnit
                // does not see it; the assertions below decide the outcome.
                throw new IllegalStateException(e);
            }
        });
        cut.start();
        try {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/cut.png";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ProgressImageView progress = new ProgressImageView(activity);
            BitmapLoader loader = BitmapLoader.getInstance(activity);
            loader.display(url, new ImageView(activity), progress);
            // The retry is wired as a click listener on the progress view, so its appearance marks
            // the failed download.
            for (int i = 0; i < 100 && !progress.hasOnClickListeners(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(progress.hasOnClickListeners());
            // The loader's diskCache field is read directly to check that no partial file was kept
            // for the URL.
            assertFalse(loader.diskCache.getFile(url).exists());
        } finally {
            server.close();
        }
    }
}
