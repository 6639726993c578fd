/*
 * Runs ScanQRActivity under Robolectric with the scanner library, whose camera frame is the image
 * file named by the "xcodescanner.frame" system property. frame writes a 200x200 PNG of a QR code,
 * or a blank one, and sets that property; open builds the activity and gives it a SurfaceTexture
 * as its host would. The camera reads the property each time it is opened. The property is cleared
 * after every test, so no frame carries over.
 */
package com.selsavo.sdb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQRActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @After public void clearFrame() { System.clearProperty("xcodescanner.frame"); }

    // Opened as WebViewActivity opens it; the test gives the surface (the host's part).
    private ActivityController<ScanQRActivity> open() {
        ActivityController<ScanQRActivity> c = Robolectric.buildActivity(ScanQRActivity.class,
                new Intent(app, ScanQRActivity.class)).setup();
        // The surface is attached to the view and the availability callback is called directly,
        // with a 480x640 size.
        SurfaceTexture surface = new SurfaceTexture(0);
        c.get().<TextureView>findViewById(R.id.textureview).setSurfaceTexture(surface);
        c.get().onSurfaceTextureAvailable(surface, 480, 640);
        return c;
    }

    private ScanQRActivity scan() {
        return open().get();
    }

    /** Makes the camera's frame an image of the given text as a QR code, or a blank one. */
    private void frame(String text) throws Exception {
        // BitMatrix(200) starts with every bit clear, so null gives an all-white frame that holds
        // no code.
        BitMatrix m = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++) qr.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File frame = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(frame)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Read at the next camera open, so a later call changes what the next reopen sees.
        System.setProperty("xcodescanner.frame", frame.getPath());
    }

    @Test public void scansQrFrameAndReturnsTextWithCode16() throws Exception {
        frame("shop-order-42");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        ScanQRActivity activity = scan();
        // Decoding runs on a background thread and its result is posted to the main thread, so the
        // test waits until the activity finishes.
        Idle.until(activity::isFinishing);

        assertEquals(16, shadowOf(activity).getResultCode());
        assertEquals("shop-order-42", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test public void withoutCameraPermissionToasts() {
        // CAMERA is never granted here, so opening reports no permission.
        scan();
        assertEquals("没有相机权限", ShadowToast.getTextOfLatestToast());
    }

    @Test public void withoutFrameToastsCameraFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Unset property: the camera open fails. Reset clears that toast, so the second assert
        // sees a toast from the second scan, where the file is missing.
        scan();
        assertEquals("打开相机失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        System.setProperty("xcodescanner.frame", tmp.getRoot() + "/none.png");
        scan();
        assertEquals("打开相机失败", ShadowToast.getTextOfLatestToast());
    }

    @Test public void resumeAfterPauseReopensCamera() throws Exception {
        // A blank frame opens the camera but decodes to nothing, so the activity stays open.
        frame(null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanQRActivity> c = open();
        c.pause();
        // Changed while paused, so only a camera reopened on resume can decode this text.
        frame("after-pause");
        c.resume();
        Idle.until(c.get()::isFinishing);
        assertEquals("after-pause", shadowOf(c.get()).getResultIntent().getStringExtra("result"));
    }
}
