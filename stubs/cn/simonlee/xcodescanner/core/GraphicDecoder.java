// Stand-in for XCodeScanner (cn.simonlee.xcodescanner), which no registry serves.
// GraphicDecoder is the base of the code decoders: CameraScanner hands it a camera frame through
// decode, and results go to the DecodeListener on the main thread, unless the listener has been
// set to null (setDecodeListener(null) or detach) by then.
package cn.simonlee.xcodescanner.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

public abstract class GraphicDecoder {

    public interface DecodeListener {

        void decodeComplete(String value, int cornerPointX, int cornerPointY, int type);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile DecodeListener mDecodeListener;

    protected GraphicDecoder(DecodeListener listener) {
        mDecodeListener = listener;
    }

    public void setDecodeListener(DecodeListener listener) {
        mDecodeListener = listener;
    }

    public void detach() {
        mDecodeListener = null;
    }

    /** Decodes one camera frame; frameRect is the scanner frame in view coordinates. */
    abstract void decode(Bitmap frame, Rect frameRect);

    /** Posts a result to the main thread, for whichever listener is set when it runs. */
    void postResult(final String value, final int cornerPointX, final int cornerPointY, final int type) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DecodeListener listener = mDecodeListener;
                if (listener != null) {
                    listener.decodeComplete(value, cornerPointX, cornerPointY, type);
                }
            }
        });
    }
}
