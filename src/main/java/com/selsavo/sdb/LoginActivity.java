/*
 * Login screen that checks the account and password fields, posts them through a Retrofit
 * SDPService, and on success stores the returned token and name under userinfo before switching to
 * MainWebViewActivity. TextWatchers keep the clear icon visible only on the non-empty field last
 * edited. A second button opens the shop application page in a WebViewActivity, and the title
 * shows the product name with the installed version.
 */
package com.selsavo.sdb;

import Network.LoginInfo;
import Network.LoginResult;
import Network.SDPService;

import Tool.CommonUtil;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import widget.OneKeyClearEditText;

public class LoginActivity extends AppCompatActivity {
    private TextView appname;

    private OneKeyClearEditText accountEditText;
    private OneKeyClearEditText passwordEditText;

    private Button loginBtn;
    private Button ruzhuBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        appname=findViewById(R.id.appname);
        accountEditText = findViewById(R.id.accountField);
        passwordEditText = findViewById(R.id.passwordField);
        loginBtn = findViewById(R.id.btn_login);
        ruzhuBtn=findViewById(R.id.ruzhu);

        // getVersion returns an empty string on failure, giving a title that ends in " v".
        appname.setText(getString(R.string.productname)+" v"+getVersion());

        // Both clear icons start hidden; the watchers below turn them on as text appears.
        accountEditText.clearFocus();
        accountEditText.setClearIconVisible(false);
        accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("1",s.toString());
            }

            // Shows this field's icon only when it has text and hides the other field's icon, so
            // at most one icon is visible, on the field being edited.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()==0)
                {
                    accountEditText.setClearIconVisible(false);
                }else
                    accountEditText.setClearIconVisible(true);
                passwordEditText.setClearIconVisible(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEditText.setClearIconVisible(false);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 只记录长度，不记录密码内容
                Log.d("1",String.valueOf(s.length()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()==0)
                {
                    passwordEditText.setClearIconVisible(false);
                }else
                    passwordEditText.setClearIconVisible(true);
                accountEditText.setClearIconVisible(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero length is rejected; a value of spaces passes and is sent as typed.
                if (accountEditText.getText()
                        .toString().length()==0) {
                    Toast.makeText(LoginActivity.this,"请输入账号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordEditText.getText()
                        .toString().length()==0) {
                    Toast.makeText(LoginActivity.this,"请输入密码",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                //登录
                Gson gson = new GsonBuilder().create();

                // A fresh Retrofit client is built on each click; Retrofit requires
                // AppConfig.kServer to end with a slash, or build() throws.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(AppConfig.kServer) //设置远程地址
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                SDPService service = retrofit.create(SDPService.class);

                // enqueue runs the request off the main thread and on Android delivers the
                // callbacks on the main thread, so they can show Toasts and start activities
                // directly.
                service.login(new LoginInfo(accountEditText.getText().toString(),passwordEditText.getText().toString())).enqueue(new Callback<LoginResult>() {
                    @Override
                    public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                        // body() is null for a non-2xx response or an empty body; both get the
                        // generic failure message.
                        LoginResult result = response.body();
                        if(result==null) {
                            Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // errcode 0 means success; any other value shows the server's errmsg.
                        if(result.errcode==0) {

                            // Logs only whether a token arrived, never the token itself.
                            Log.d("Token",result.token!=null&&result.token.length()>0?"received":"empty");

                            Map<String, String> mapSettings = new HashMap<String, String>();
                            mapSettings.put("Token", result.token);
                            mapSettings.put("Name", result.name);
                            // LaunchActivity reads Token from this same userinfo store to skip
                            // login, and MainWebViewActivity reads Name and Token from it.
                            CommonUtil.saveSettingNote(LoginActivity.this, "userinfo", mapSettings);

                            Intent intent = new Intent(LoginActivity.this, MainWebViewActivity.class);
                            // CLEAR_TOP only removes activities above an existing
                            // MainWebViewActivity in the task; finish() then removes this screen
                            // so Back does not return to login.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.empty, R.anim.empty);
                            finish();
                        }
                        else
                        {
                            Toast.makeText(LoginActivity.this,result.errmsg,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResult> call, Throwable t) {
                        // Network and conversion errors end here with the same message as a null
                        // body.
                        Toast.makeText(LoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Opens the shop application page with the slide animation; this screen stays on the back
        // stack.
        ruzhuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url","http://wap.shop-portal.example/wap/apply_shops/new");
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_enter, R.anim.tran_next_exit);
            }
        });
    }

    private void clickRuZhu(View v)
    {
        String url="http://wap.shop-portal.example/wap/apply_shops/new";
        Intent intent=new Intent(this, WebViewActivity.class).putExtra("url",url);
        overridePendingTransition(R.anim.tran_next_enter, R.anim.tran_next_exit);
    }

    /**
     * 获取当前应用版本号
     */
    public  String getVersion() {
        // If the package lookup throws, the error is printed and an empty string returned;
        // otherwise the manifest's versionName is returned.
        String ver;
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),
                    0);
            ver=pinfo.versionName;
        } catch (Exception e){
            e.printStackTrace();
            ver="";
        }

        return ver;
    }
}
