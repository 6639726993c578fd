/*
 * Acts as a splash screen that keeps an optional deep-link target, waits three seconds, then
 * routes the user. onCreate logs the incoming URI and keeps its url query parameter; a delayed
 * Runnable then reads the saved Token to choose login or the main screen, forwarding the link
 * either directly to a WebViewActivity or as a schemeurl extra. onDestroy clears the handler so
 * the Runnable cannot run after the screen is gone.
 */
package com.selsavo.sdb;

import Tool.CommonUtil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class LaunchActivity extends AppCompatActivity {
    /**
     * Empty means no deep link; getQueryParameter can also set it to null when the URI has no url
     * parameter, which is why the Runnable checks both.
     */
    private String jumpSchemeUrl="";
    private final Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        Intent intent=getIntent();
        Uri uri=intent.getData();
        if (uri != null) {
            // 完整的url信息
            Log.e("scheme_para", "url: " + uri);
            // scheme部分
            Log.e("scheme_para", "scheme: " + uri.getScheme());
            // host部分
            Log.e("scheme_para", "host: " + uri.getHost());
            // port部分
            Log.e("scheme_para", "host: " + uri.getPort());
            // 访问路径
            Log.e("scheme_para", "path: " + uri.getPath());
            // Query部分
            Log.e("scheme_para", "query: " + uri.getQuery());

            jumpSchemeUrl=uri.getQueryParameter("url");
        }

        // Runs 3000 ms later on the UI thread, since the handler was created there in onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String token= CommonUtil.getSettingNote(LaunchActivity.this,"userinfo","Token");
                Intent nextIntent;

                // A null or empty token sends the user to login and drops any deep link.
                if(token!=null&&token.length()>0) {
                    nextIntent = new Intent(LaunchActivity.this, MainWebViewActivity.class);
                    if(jumpSchemeUrl!=null&&jumpSchemeUrl.length()>0) {
                        // If MainWebViewActivity already roots a running task, only the linked
                        // page opens on top; otherwise the main screen starts and opens the link
                        // itself from schemeurl.
                        if(isExistMainActivity(MainWebViewActivity.class))
                        {
                            nextIntent = new Intent(LaunchActivity.this, WebViewActivity.class);
                            nextIntent.putExtra("url",jumpSchemeUrl);
                        }
                        else {
                            nextIntent.putExtra("schemeurl", jumpSchemeUrl);
                        }
                    }
                }
                else
                    nextIntent = new Intent(LaunchActivity.this, LoginActivity.class);

                startActivity(nextIntent);
                overridePendingTransition(R.anim.empty, R.anim.empty);

                finish();
            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        // 提前离开启动页时不再跳转
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * True only when the class resolves to an activity and equals the base activity of one of the
     * 10 most recent tasks; an instance that is not a task's root is not found.
     */
    private boolean isExistMainActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);  //获取最近的10个任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环
                }
            }
        }
        return flag;
    }

}
