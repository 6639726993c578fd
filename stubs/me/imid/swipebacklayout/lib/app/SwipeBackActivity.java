package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for SwipeBackLayout's SwipeBackActivity, which is not served for androidx: while
 * enabled, a swipe that starts at the left edge and crosses a third of the screen closes it.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private static final int EDGE_DP = 20;

    private boolean swipeBackEnable = true;
    private float edgeDownX = -1;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                boolean atEdge = ev.getX() <= EDGE_DP * getResources().getDisplayMetrics().density;
                edgeDownX = atEdge ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && edgeDownX >= 0) {
                boolean crossed = ev.getX() - edgeDownX > getWindow().getDecorView().getWidth() / 3f;
                edgeDownX = -1;
                if (crossed) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
