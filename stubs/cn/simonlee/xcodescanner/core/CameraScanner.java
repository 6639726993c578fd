// Stand-in for XCodeScanner (cn.simonlee.xcodescanner), which no registry serves.
// CameraScanner is the shared scanner behind NewCameraScanner and OldCameraScanner. There is no
// camera here: openCamera "opens" the image file named by the system property
// "xcodescanner.frame" and keeps it as the one camera frame, which is handed to the decoder set
// with setGraphicDecoder.
package cn.simonlee.xcodescanner.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Process;

public abstract class CameraScanner {

    /** The system property naming the image file used as the camera frame. */
    public static final String FRAME_PROPERTY = "xcodescanner.frame";

    public interface CameraListener {

        void openCameraSuccess(int previewWidth, int previewHeight, int previewDegree);

        void openCameraError();

        void noCameraPermission();

        void cameraDisconnected();

        void cameraBrightnessChanged(int brightness);
    }

    private CameraListener mCameraListener;
    private GraphicDecoder mGraphicDecoder;
    private Bitmap mFrame;
    private final Rect mFrameRect = new Rect();

    protected CameraScanner(CameraListener listener) {
        mCameraListener = listener;
    }

    /** Nothing is drawn to the preview here; the frame comes from a file. */
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    }

    /** The frame keeps the image file's own size, whatever preview size is asked for. */
    public void setPreviewSize(int width, int height) {
    }

    /**
     * Reports noCameraPermission without the CAMERA permission, openCameraError when the frame
     * file is unset, missing or not an image, else openCameraSuccess with the frame's size and
     * rotation 0.
     */
    public void openCamera(Context context) {
        CameraListener listener = mCameraListener;
        if (context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.noCameraPermission();
            }
            return;
        }
        String path = System.getProperty(FRAME_PROPERTY);
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null) {
            if (listener != null) {
                listener.openCameraError();
            }
            return;
        }
        mFrame = frame;
        if (listener != null) {
            listener.openCameraSuccess(frame.getWidth(), frame.getHeight(), 0);
        }
    }

    public void closeCamera() {
        mFrame = null;
    }

    public void setFrameRect(int left, int top, int right, int bottom) {
        mFrameRect.set(left, top, right, bottom);
    }

    /** Keeps the decoder (null for none) and, when a frame is open, hands the frame to it. */
    public void setGraphicDecoder(GraphicDecoder decoder) {
        mGraphicDecoder = decoder;
        if (decoder != null && mFrame != null) {
            decoder.decode(mFrame, new Rect(mFrameRect));
        }
    }

    public void detach() {
        mCameraListener = null;
        mGraphicDecoder = null;
        mFrame = null;
    }
}
