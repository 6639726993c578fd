/*
 * Loads the "url" extra into a JavaScript-enabled WebView whose AndroidtoJs bridge sends each JSON
 * operation to runOperation, which picks by the action field: starting a screen, downloading an
 * image or sending an in-package broadcast. The receiver registered in onCreate has this activity
 * as its listener, so page broadcasts return through updateElement and deleteElement and reach the
 * page via callScript. Scan results reach the page's scanResult function through onActivityResult.
 */
package com.selsavo.sdb;

import Tool.SaveWebImageTask;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Shows the page in the "url" extra and runs the operations that its scripts post through
 * AndroidtoJs. Every open web page screen receives the pages' broadcasts.
 */
public class WebViewActivity extends SwipeBackActivity implements CustomerBroadcastReceiver.BRInteraction {
    /**
     * Used both for sending and for the receiver's filter, so the two sides always agree on the
     * action.
     */
    static final String ACTION_BROADCAST = "com.selsavo.sdb.BROADCAST";
    static final int REQUEST_SCAN_QR = 16;

    protected WebView webView;
    private CustomerBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setSupportActionBar(findViewById(R.id.toolbar));

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidtoJs() {
            @Override
            public void executeOperation(JSONObject operation) {
                runOperation(operation);
            }
        }, "AndroidtoJs");
        webView.loadUrl(getIntent().getStringExtra("url"));

        receiver = new CustomerBroadcastReceiver();
        receiver.setBRInteractionListener(this);
        IntentFilter filter = new IntentFilter(ACTION_BROADCAST);
        // From API 33 a runtime receiver must say whether other apps may reach it; not exported
        // matches the setPackage on the sending side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    // 执行页面脚本发来的操作
    private void runOperation(JSONObject operation) {
        // optString gives an empty string for a missing key, so url is never null here.
        final String url = operation.optString("url");
        switch (operation.optString("action")) {
            case "openLeftNavigation":
                // Only the main screen has the drawer; plain pages ignore this action.
                if (this instanceof MainWebViewActivity) {
                    ((MainWebViewActivity) this).OpenLeftNavigation();
                }
                break;
            case "scanQR":
                startActivityForResult(new Intent(this, ScanQRActivity.class), REQUEST_SCAN_QR);
                overridePendingTransition(R.anim.tran_next_enter, R.anim.tran_next_exit);
                break;
            case "print":
                startActivity(new Intent(this, Webview_Print.class).putExtra("url", url));
                break;
            case "printLabel":
                // 图片先下载保存为文件，再交给标签打印
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The download and the file write run on this worker thread; only the
                        // screen start goes back to the UI thread.
                        SaveWebImageTask task = new SaveWebImageTask();
                        Bitmap bitmap = task.GetImageInputStream(url);
                        // The returned path, whatever it is, becomes the "path" extra of the print
                        // setting screen.
                        final String path = task.SavaImage(bitmap, getCacheDir().getPath() + "/label");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(WebViewActivity.this, PrintSettingActivity.class).putExtra("path", path));
                            }
                        });
                    }
                }).start();
                break;
            case "saveImage":
                new SaveWebImageTask().execute(url);
                break;
            case "broadcast":
                // Limits delivery to this app's receivers, which the not-exported registration
                // requires on newer versions.
                Intent intent = new Intent(ACTION_BROADCAST).setPackage(getPackageName());
                intent.putExtra("op", operation.optString("op"));
                intent.putExtra("page", operation.optString("page"));
                intent.putExtra("element", operation.optString("element"));
                sendBroadcast(intent);
                break;
        }
    }

    /**
     * Quotes each argument as a JSON string so quotes or backslashes in it cannot break the
     * script; e.g. ("scanResult", "QR-1") gives javascript:scanResult("QR-1"), and no arguments
     * give function().
     */
    private void callScript(String function, String... args) {
        StringBuilder script = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            script.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
        }
        webView.evaluateJavascript(script.append(')').toString(), null);
    }

    @Override
    public void updateElement(String page, String element) {
        callScript("updateElement", page, element);
    }

    @Override
    public void deleteElement(String page, String element) {
        callScript("deleteElement", page, element);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, another result code or missing data leaves the page untouched.
        if (requestCode == REQUEST_SCAN_QR && resultCode == 16 && data != null) {
            callScript("scanResult", data.getStringExtra("result"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws, so this relies on onCreate
        // having registered it.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
