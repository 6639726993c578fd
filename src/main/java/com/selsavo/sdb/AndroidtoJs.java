/*
 * Exposed to WebView JavaScript, postMessage parses a JSON string and makes sure executeOperation
 * runs on the main thread, either directly or by posting to a main-looper Handler.
 */
package com.selsavo.sdb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidtoJs {
    @JavascriptInterface
    public void postMessage(String value){
        System.out.println(value);
        try {
            final JSONObject operation = new JSONObject(value);
            // Comparing with the main looper's thread decides whether a post is needed.
            boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isMainThread) {
                executeOperation(operation);
            } else {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        executeOperation(operation);
                    }
                });
            }
        } catch (JSONException e) {}
    }

    public void executeOperation(JSONObject operation) {
    }
}
