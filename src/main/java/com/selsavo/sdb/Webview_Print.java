/*
 * Loads the page from the "url" extra and sends a full-page image of it to the system print
 * dialog. The WebViewClient keeps every navigation inside this view, tracks redirects, and records
 * main-frame load errors. When a page finishes and no redirect is pending, an error closes the
 * screen with a toast; otherwise getFullWebViewSnapshot measures the whole page, draws it into a
 * bitmap, and prints it scaled to fit. The activity finishes once the print job ends.
 */
package com.selsavo.sdb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.print.PrintHelper;

public class Webview_Print extends Activity {
    WebView webView;
    /**
     * Set when a navigation is redirected and cleared when the next page starts, so the page that
     * was left does not trigger a print; only the page after the last redirect does.
     */
    boolean isRedirected = false;
    /**
     * Set only for main-frame errors and never cleared, so after one failure any later finished
     * page closes the screen.
     */
    boolean webViewLoadError;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview__print);

        webView = findViewById(R.id.webview);

        WebSettings settings= webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存：
        // 设置支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.setWebViewClient(new WebViewClient() {
            // 拦截url，所有url都在当前WebView中加载
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the new URL in this view and returns true, so the system does not also
                // handle it.
                view.loadUrl(url);
                isRedirected = true;
                return true;
            }

            // 开始加载url
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 开始加载url
                isRedirected = false;

            }

            // 完成加载url
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 未发生重定向时才截屏打印，已重定向则不需要执行后续操作
                if (!isRedirected) {
                    // 调用webview截屏方法
                    Log.v("Print", "getFullWebViewSnapshot");

                    if(webViewLoadError) {
                        Toast.makeText(Webview_Print.this, "出错了,请稍后再试.", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        getFullWebViewSnapshot(view);

                    }
                }
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);


                // Errors for images, scripts and other subresources are ignored, and the page is
                // still printed.
                if(request.isForMainFrame()) {
                    webViewLoadError = true;
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 对WebView的快照：可以显示完整的页面
     *
     * @param webView
     */
    public boolean getFullWebViewSnapshot(WebView webView) {
        // UNSPECIFIED in both directions lets the WebView report its full content size instead of
        // the screen size; laying it out at that size is what lets the whole page be drawn.
        webView.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        // A zero width or height cannot back a bitmap, so this case closes the screen with a
        // toast.
        if(webView.getMeasuredWidth() == 0 || webView.getMeasuredHeight() == 0){
            Toast.makeText(this, "出错了,请稍后再试..", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        //Bitmap
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        // The bitmap uses 4 bytes per pixel, so a 1080 by 5000 page takes about 21.6 MB.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int iHeight = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, iHeight, paint);
        // Draws the whole laid-out page into the bitmap through this canvas.
        webView.draw(canvas);

        PrintHelper photoPrinter = new PrintHelper(this);
        // SCALE_MODE_FIT scales the whole image to fit the page, so a long page prints smaller
        // rather than being cut off.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        // The first argument is the name the system gives the print job; the callback closes the
        // screen when the print job ends.
        photoPrinter.printBitmap("droids.jpg - test print", bitmap,new PrintHelper.OnPrintFinishCallback(){

            @Override
            public void onFinish() {
                finish();
            }
        }); // 第一个参数为打印的任务名


        // Returns false on both paths; onPageFinished ignores the value.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is only logged; the default handling that follows still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.v("21212", "1212");
        }
        return super.onKeyDown(keyCode, event);
    }
}
