/*
 * Builds a LoadingView from the application context and checks its three states. Loading shows the
 * progress bar and hides the icon; success and fail hide the bar and show the load_success or
 * load_fail bitmap. setText takes either a string or a resource id.
 */
package com.selsavo.sdb;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LoadingView view = new LoadingView(context);
    /**
     * Field initialisers run in order, so view exists when iv is looked up.
     */
    private final ImageView iv = view.findViewById(R.id.iv);

    private void assertState(int progress, int icon, String text) {
        assertEquals(progress, view.findViewById(R.id.progressBar).getVisibility());
        assertEquals(icon, iv.getVisibility());
        assertEquals(text, ((TextView) view.findViewById(R.id.tv)).getText().toString());
    }

    private boolean shows(int mipmap) {
        // Compares pixels by decoding the expected mipmap again, since the drawables are distinct
        // objects.
        return ((BitmapDrawable) iv.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(context.getResources(), mipmap));
    }

    @Test public void showsLoadingSuccessAndFailWithText() {
        view.showLoading();
        view.setText("加载中");
        assertState(VISIBLE, GONE, "加载中");

        view.showSuccess();
        view.setText(R.string.app_name);
        assertState(GONE, VISIBLE, context.getString(R.string.app_name));
        assertTrue(shows(R.mipmap.load_success));

        view.showFail();
        view.setText("加载失败");
        assertState(GONE, VISIBLE, "加载失败");
        assertTrue(shows(R.mipmap.load_fail));
        // Shows the comparison can fail, so the earlier matches are meaningful.
        assertFalse(shows(R.mipmap.load_success));
    }
}
