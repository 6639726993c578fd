/*
 * Serves an 8x6 solid PNG from a local HttpServer, runs SaveWebImageTask on its URL, and checks
 * that one file appears in external storage's Test directory with the same size and nearly the
 * same colour.
 */
package Tool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveWebImageTaskTest {
    @Test public void savesServedImageUnderExternalTest() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF2060C0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 picks a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", ex -> {
            // Length 0 sends a chunked body, so the size need not be known in advance.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        File dir = new File(Environment.getExternalStorageDirectory(), "Test");
        try {
            // get() returns once the result is posted to the main looper
            new SaveWebImageTask().execute("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png")
                    .get(10, TimeUnit.SECONDS);
            // Runs what the task posted to the main looper before the directory is read.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
        assertEquals(1, dir.list().length);
        Bitmap saved = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        assertEquals(8, saved.getWidth());
        assertEquals(6, saved.getHeight());
        int c = saved.getPixel(4, 3); // saved as JPEG: close, not exact
        // The per-channel differences must sum to less than 12 to allow for JPEG rounding; e.g. a
        // decoded 0x21, 0x5F, 0xC2 sums to 4.
        assertTrue(Math.abs(Color.red(c) - 0x20) + Math.abs(Color.green(c) - 0x60) + Math.abs(Color.blue(c) - 0xC0) < 12);
    }
}
