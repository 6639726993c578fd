/*
 * Starts a ShopServer on a free port for each test with kServer pointed at it, then drives
 * LaunchActivity and LoginActivity under Robolectric. splash() advances the clock 3 s and returns
 * the intent the splash started; login() reaches the login screen through that splash from a
 * launcher intent, which needs no Token saved. Tests cover routing by Token and by deep link,
 * login success and toast-reported failures, the title, both clear icons and the apply page link.
 */
package com.selsavo.sdb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import shopapi.ShopServer;
import widget.OneKeyClearEditText;

/** Jobs 1-3: splash routing, login, 入驻. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(0, new File("stubs/shop-data.json"));
        AppConfig.kServer = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static SharedPreferences userinfo() {
        // The private store the app keeps Token and Name in; Robolectric starts each test with it
        // empty.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Starts the splash with the given intent and returns the intent it starts after 3 s. */
    private static Intent splash(Intent intent) {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash must finish itself once it has started the next screen.
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
    }

    /** The login screen as a user without a Token reaches it. */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class, splash(launcherIntent())).setup().get();
    }

    private static void assertStarts(Class<?> screen, Intent started) {
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** Clicks 登录 and returns the toast it leads to. */
    private static String clickLogin(LoginActivity a) {
        int before = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_login).performClick();
        // Waits for a toast newer than the click, since replies arrive from another thread.
        Idle.until(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tap(OneKeyClearEditText f, int action, float x) {
        // Touches the field at its vertical middle, with both down time and event time set to now.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                action, x, f.getHeight() / 2f, 0);
        f.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void splashWithoutTokenOpensLoginAfterThreeSeconds() {
        long created = SystemClock.uptimeMillis(); // setup() itself moves the clock by a frame
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        // Idles to 1 ms before the 3 s mark; e.g. created at 100 with the clock at 116 after
        // setup, it idles 2983 ms to reach 3099.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(launch).getNextStartedActivity());
        // One more millisecond must start the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertStarts(LoginActivity.class, shadowOf(launch).getNextStartedActivity());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void splashWithTokenOpensMainScreen() {
        // commit writes at once, so the splash reads the Token.
        userinfo().edit().putString("Token", "t1").commit();
        Intent main = splash(launcherIntent());
        assertStarts(MainWebViewActivity.class, main);
        // A plain launch carries no deep-link URL.
        assertNull(main.getStringExtra("schemeurl"));
    }

    @Test
    public void deepLinkWithTokenOpensPageThroughMainScreen() {
        userinfo().edit().putString("Token", "t1").commit();
        String u = "http://shop.example/wap/orders?id=7&s=1";
        // The page URL is encoded as the link's url parameter so that its own ? and & survive.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sdb://open?url=" + Uri.encode(u)))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest sends this browsable link to LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        Intent main = splash(link.setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        assertStarts(MainWebViewActivity.class, main);
        assertEquals(u, main.getStringExtra("schemeurl"));

        Activity screen = Robolectric.buildActivity(MainWebViewActivity.class, main).setup().get();
        // The main screen forwards the link by starting a page screen on it.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertStarts(WebViewActivity.class, page);
        assertEquals(u, page.getStringExtra("url"));
    }

    @Test
    public void loginWithRightPasswordSavesUserAndOpensMainScreen() {
        LoginActivity a = login();
        ((TextView) a.findViewById(R.id.accountField)).setText("demo");
        ((TextView) a.findViewById(R.id.passwordField)).setText("demo123");
        a.findViewById(R.id.btn_login).performClick();
        // Login goes over the network, so the test waits for the screen to finish.
        Idle.until(a::isFinishing);
        assertStarts(MainWebViewActivity.class, shadowOf(a).getNextStartedActivity());
        // Only the Token's presence is checked, not its value.
        assertTrue(userinfo().getString("Token", "").length() > 0);
        assertEquals("演示商户", userinfo().getString("Name", null));
    }

    @Test
    public void loginRefusesEmptyFieldsAndReportsFailures() {
        LoginActivity a = login();
        TextView account = a.findViewById(R.id.accountField);
        TextView password = a.findViewById(R.id.passwordField);
        password.setText("demo123");
        // An empty account is reported even when a password is filled in.
        assertEquals("请输入账号", clickLogin(a));
        account.setText("demo");
        password.setText("");
        assertEquals("请输入密码", clickLogin(a));
        assertNull(shadowOf(a).getNextStartedActivity());

        password.setText("wrong");
        assertEquals("账号或密码错误", clickLogin(a));
        // With the server gone, the request fails outright and gives a different toast than a
        // refused login.
        server.stop();
        assertEquals("登录失败", clickLogin(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // No failure may save a Token.
        assertNull(userinfo().getString("Token", null));
        assertFalse(a.isFinishing());
    }

    @Test
    public void titleShowsVersionAndClearIconsFollowText() {
        LoginActivity a = login();
        assertEquals(a.getString(R.string.productname) + " v6.0.0",
                ((TextView) a.findViewById(R.id.appname)).getText().toString());
        // Lets layout finish so the fields have a width before touch points are computed.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.accountField, R.id.passwordField}) {
            OneKeyClearEditText f = a.findViewById(id);
            assertNull(f.getCompoundDrawables()[2]);
            f.setText("x");
            assertNotNull(f.getCompoundDrawables()[2]);
            assertTrue(f.getWidth() > 0);
            // The middle lies left of the icon, so the text must stay.
            tap(f, MotionEvent.ACTION_DOWN, f.getWidth() / 2f);
            tap(f, MotionEvent.ACTION_UP, f.getWidth() / 2f);
            assertEquals("x", f.getText().toString());
            // One pixel inside the right padding edge lies within the icon's hit area.
            float x = f.getWidth() - f.getPaddingRight() - 1;
            tap(f, MotionEvent.ACTION_DOWN, x);
            tap(f, MotionEvent.ACTION_UP, x);
            assertEquals("", f.getText().toString());
            // Clearing the text hides the icon again.
            assertNull(f.getCompoundDrawables()[2]);
        }
    }

    @Test
    public void ruzhuOpensApplyPage() {
        LoginActivity a = login();
        a.findViewById(R.id.ruzhu).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertStarts(WebViewActivity.class, page);
        assertEquals("http://wap.shop-portal.example/wap/apply_shops/new", page.getStringExtra("url"));
        // The login screen stays open under the page.
        assertFalse(a.isFinishing());
    }
}
