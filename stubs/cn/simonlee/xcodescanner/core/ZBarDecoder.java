// Stand-in for XCodeScanner (cn.simonlee.xcodescanner), which no registry serves.
// ZBarDecoder decodes with ZXing instead of ZBar: each frame is read on the calling thread,
// decoded whole on a new background thread (the frame rect is in view coordinates, so it is not
// used), and a code found is reported as decodeComplete(text, first result point x and y,
// BarcodeFormat ordinal) on the main thread. Nothing is reported when no code is found.
package cn.simonlee.xcodescanner.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

public class ZBarDecoder extends GraphicDecoder {

    public ZBarDecoder(DecodeListener listener) {
        super(listener);
    }

    @Override
    void decode(Bitmap frame, Rect frameRect) {
        final int width = frame.getWidth();
        final int height = frame.getHeight();
        final int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                Result result;
                try {
                    result = new MultiFormatReader().decode(image);
                } catch (NotFoundException e) {
                    return;
                }
                ResultPoint[] points = result.getResultPoints();
                int x = 0;
                int y = 0;
                if (points != null && points.length > 0 && points[0] != null) {
                    x = (int) points[0].getX();
                    y = (int) points[0].getY();
                }
                postResult(result.getText(), x, y, result.getBarcodeFormat().ordinal());
            }
        }, "ZBarDecoder").start();
    }
}
