// Stand-in for XCodeScanner (cn.simonlee.xcodescanner), which no registry serves.
// AdjustTextureView is the camera preview: a TextureView whose setImageFrameMatrix fits the
// camera frame into the view, rotated by the frame's degree and scaled to fill the view
// (centre-crop).
package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class AdjustTextureView extends TextureView {

    public AdjustTextureView(Context context) {
        super(context);
    }

    public AdjustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Does nothing until the view and the frame both have a size. */
    public void setImageFrameMatrix(int frameWidth, int frameHeight, int frameDegree) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (frameWidth <= 0 || frameHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        boolean turned = frameDegree % 180 != 0;
        float shownWidth = turned ? frameHeight : frameWidth;
        float shownHeight = turned ? frameWidth : frameHeight;
        float scale = Math.max(viewWidth / shownWidth, viewHeight / shownHeight);
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        Matrix matrix = new Matrix();
        // TextureView stretches the frame over the view: undo that, rotate, then scale to fill.
        matrix.setScale(frameWidth / (float) viewWidth, frameHeight / (float) viewHeight, centerX, centerY);
        matrix.postRotate(frameDegree, centerX, centerY);
        matrix.postScale(scale, scale, centerX, centerY);
        setTransform(matrix);
    }
}
