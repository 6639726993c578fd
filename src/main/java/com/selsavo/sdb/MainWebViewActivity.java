/*
 * Home screen built on WebViewActivity that forces the start page to the server's wap path,
 * disables swipe-back and adds a navigation drawer. A placeholder drawer is built at once from the
 * stored Name. When getMenus succeeds, reloadDrawer replaces header and drawer with the server's
 * logo and menu, and the menu JSON is cached under Menus. Drawer items either log out, blanking
 * the stored token, or open their URL in a child WebViewActivity; a schemeurl extra opens a deep
 * link on top.
 */
package com.selsavo.sdb;

import Network.MenuItem;
import Network.MenuResult;
import Network.SDPService;

import Tool.CommonUtil;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainWebViewActivity extends WebViewActivity {
    /**
     * Both are reassigned by reloadDrawer, so OpenLeftNavigation opens the most recently built
     * drawer.
     */
    private AccountHeader headerResult = null;
    private Drawer drawer=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Overwrites any url extra before super.onCreate runs, so the parent always sees the
        // server base followed by "wap", whatever the launching intent carried.
        Intent intent = getIntent();
        intent.putExtra("url", AppConfig.kServer+"wap");
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        setSupportActionBar(findViewById(R.id.toolbar));

        Gson gson = new GsonBuilder().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.kServer) //设置远程地址
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        final SDPService service = retrofit.create(SDPService.class);

        // May be null or empty if nothing was saved; it is still sent, and a rejected call just
        // leaves the placeholder drawer.
        String token=CommonUtil.getSettingNote(MainWebViewActivity.this,"userinfo","Token");

        Log.d("Token",token!=null&&token.length()>0?"present":"empty");

        service.getMenus(token).enqueue(new Callback<MenuResult>() {
            @Override
            public void onResponse(Call<MenuResult> call, Response<MenuResult> response) {
                MenuResult menuResult = response.body();
                // A failure, null body or non-zero errcode keeps the placeholder drawer and leaves
                // cached Menus untouched.
                if (menuResult != null && menuResult.errcode == 0) {

                    reloadDrawer(menuResult);
                    String json = JSON.toJSONString(menuResult);

                    Map<String, String> mapSettings = new HashMap<String, String>();
                    mapSettings.put("Menus", json);
                    CommonUtil.saveSettingNote(MainWebViewActivity.this, "userinfo", mapSettings);
                }
            }

            @Override
            public void onFailure(Call<MenuResult> call, Throwable t) {
                Log.d("...Token","faild");
            }
        });

        String name=CommonUtil.getSettingNote(this,"userinfo","Name");

        // Placeholder header with the default photo, shown until the menu request replaces it.
        ProfileDrawerItem item = new ProfileDrawerItem().withName(name).withIcon(R.drawable.default_profile_photo);

        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withCompactStyle(true)
                .addProfiles(item)
                .withHeightDp(160)
                .withAccountHeader(R.layout.custom_header)
                .withSelectionListEnabled(false)
                .build();

        drawer=new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(headerResult)
                .build();

        // Set by LaunchActivity when a deep link arrived while no MainWebViewActivity was running;
        // opened on top once the drawer exists.
        String url=intent.getStringExtra("schemeurl");
        if(url!=null&&url.length()>0) {
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.putExtra("url", url);
            startActivityForResult(webIntent, 8888);
            overridePendingTransition(R.anim.tran_next_enter, R.anim.tran_next_exit);
        }

    }

    private void initDrawerView(MenuResult menuResult)
    {
    }

    /**
     * Builds new header and drawer objects rather than updating the old ones; logout is a sticky
     * item at the bottom, and menu entries are appended after build.
     */
    private void reloadDrawer(MenuResult menuResult)
    {
        String name=CommonUtil.getSettingNote(this,"userinfo","Name");

        ProfileDrawerItem item = new ProfileDrawerItem().withName(name).withIcon(menuResult.logo);
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withCompactStyle(true)
                .addProfiles(item)
                .withHeightDp(160)
                .withAccountHeader(R.layout.custom_header)
                .withSelectionListEnabled(false)
                .withDividerBelowHeader(false)
                .build();

        drawer = new DrawerBuilder()
                .withActivity(this)
                .withAccountHeader(headerResult)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener()
                {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Starts LoginActivity in a fresh task, finishes this screen, then blanks
                        // Token and Uid so LaunchActivity routes to login next time; Name and
                        // Menus stay stored.
                        if (drawerItem != null && drawerItem instanceof CustomCenterLogoutDrawerItem) {
                            Log.i("Message", "退出登录");

                            Intent intent = new Intent(MainWebViewActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.empty, R.anim.empty);
                            finish();

                            Map<String, String> mapSettings = new HashMap<String, String>();
                            mapSettings.put("Token", "");
                            mapSettings.put("Uid", "");
                            CommonUtil.saveSettingNote(MainWebViewActivity.this, "userinfo", mapSettings);
                        }else if(drawerItem != null && drawerItem instanceof CustomUrlPrimaryDrawerItem)
                        {
                            CustomUrlPrimaryDrawerItem urlItem=(CustomUrlPrimaryDrawerItem)drawerItem;
                            Log.i("Message", urlItem.url);

                            Intent intent=new Intent(MainWebViewActivity.this, WebViewActivity.class);
                            intent.putExtra("url",urlItem.url);
                            startActivityForResult(intent,8888);
                            overridePendingTransition(R.anim.tran_next_enter, R.anim.tran_next_exit);
                        }
                        // Returning false leaves the click unconsumed, so the drawer library's
                        // default handling still applies.
                        return false;
                    }
                })
                .addStickyDrawerItems(
                    new CustomCenterLogoutDrawerItem().withSelectable(false)
                )
                .withStickyFooterShadow(false)
                .build();


        // -1 forces a divider before the first entry unless its group is also -1. Groups 1,1,2
        // give divider, A, B, divider, C, then the closing divider after the loop; an empty menus
        // list gives only that closing divider.
        int group=-1;

        // 分组变化时插入分隔线
        for (MenuItem m:menuResult.menus) {

            if(group!=m.group)
                drawer.addItem(new CustomDividerDrawerItem());

            drawer.addItem(
                    new CustomUrlPrimaryDrawerItem()
                            .withName(m.name)
                            .withIcon(m.logo)
                            .withSelectable(false)
                            .withURL(m.url)
                            .withVip(m.is_vip)
            );

            group=m.group;
        }

        drawer.addItem(new CustomDividerDrawerItem());
    }

    /**
     * drawer is null until onCreate has built it.
     */
    public void OpenLeftNavigation()
    {
        drawer.openDrawer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the page's global refresh() whenever the activity returns from stopped, e.g. after
        // a child WebViewActivity closes; the result is only logged.
        webView.evaluateJavascript("javascript:refresh()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("DDD",value);
            }
        });
    }
}
