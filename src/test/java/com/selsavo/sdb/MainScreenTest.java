/*
 * Before each test, posts the demo account to the ShopServer's login endpoint and saves the
 * returned token and name, as the login screen would, then drives MainWebViewActivity and
 * WebViewActivity under Robolectric. Tests check the drawer built from the menus reply, the kept
 * drawer when menus fail, drawer rows and logout, refresh on return, swipe-back, and each bridge
 * action posted through AndroidtoJs. Helpers read private fields by reflection, force the drawer's
 * RecyclerView to lay out its rows, and serve a small PNG from a second local HttpServer.
 */
package com.selsavo.sdb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.*;
import android.os.Environment;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.request.Request;
import com.mikepenz.materialdrawer.*;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.Scanner;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import shopapi.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * Serves both as the page screen's url and as the url of drawer row 1.
     */
    static final String PAGE = "http://shop.example/wap/orders";
    private ShopServer shop;
    private HttpServer images;

    @Before
    public void logIn() throws Exception {
        shop = new ShopServer(0, new File("stubs/shop-data.json"));
        AppConfig.kServer = "http://127.0.0.1:" + shop.getPort() + "/";
        URLConnection c = new URL(AppConfig.kServer + "api/shop/users/login.json").openConnection();
        // Enabling output makes the connection send a POST carrying the JSON body.
        c.setDoOutput(true);
        c.getOutputStream().write("{\"account\":\"demo\",\"password\":\"demo123\"}".getBytes());
        // The \A delimiter makes Scanner return the whole body as one token.
        JSONObject r = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        prefs().edit().putString("Token", r.getString("token")).putString("Name", r.getString("name")).commit();
    }

    @After
    public void stop() {
        shop.stop();
        // images is only set once a test calls png().
        if (images != null) images.stop(0);
    }

    @Test
    public void mainScreenLoadsWapAndRebuildsDrawer() throws Exception {
        MainWebViewActivity a = main().get();
        // The main screen loads the wap path under kServer.
        assertEquals(AppConfig.kServer + "wap", shadowOf(wv(a)).getLastLoadedUrl());
        assertEquals("演示商户", headerName(a));
        assertEquals("http://shop.example/images/demo-logo.png", ((AccountHeader) getField(a, "headerResult")).getActiveProfile().getIcon().getUri().toString());
        Drawer d = getField(a, "drawer");
        String rows = "";
        for (Object i : d.getDrawerItems()) {
            // Dividers print |; other rows print their name, +vip when the vip mark shows, and the
            // url with the shared prefix dropped.
            View v = i instanceof CustomDividerDrawerItem ? null : row(d, i);
            rows += v == null ? "| " : text(v, R.id.material_drawer_name) + (v.findViewById(R.id.vip).getVisibility() == View.VISIBLE ? "+vip " : " ")
                    + ((CustomUrlPrimaryDrawerItem) i).url.replace("http://shop.example/wap/", "") + " ";
        }
        // Two rows follow each divider, and only stats is marked vip.
        assertEquals("| 订单管理 orders 商品管理 goods | 数据统计+vip stats 店铺设置 settings | ", rows);
        assertEquals("退出登录", text(logoutRow(d), R.id.material_drawer_name));
        // The saved menus reply holds 4 entries, matching the four rows.
        assertEquals(4, new JSONObject(prefs().getString("Menus", null)).getJSONArray("menus").length());
    }

    @Test
    public void menuErrorOrNoServerKeepsFirstDrawerWithSavedName() throws Exception {
        // An expired token makes the menus request fail.
        prefs().edit().putString("Token", "expired").commit();
        // Round 0 gets an error reply; stopping the server at the end of the loop leaves round 1
        // with no server at all.
        for (int round = 0; round < 2; round++) { // errcode 2, then no server
            MainWebViewActivity a = start(MainWebViewActivity.class, null).get();
            Drawer first = getField(a, "drawer");
            assertEquals("演示商户", headerName(a));
            // Failure posts no event to wait on, so a fixed sleep gives any reply time to land.
            Thread.sleep(2000); // nothing to wait on
            shadowOf(getMainLooper()).idle();
            // The drawer built at start must not be replaced.
            assertSame(first, getField(a, "drawer"));
            assertNull(prefs().getString("Menus", null));
            shop.stop();
        }
    }

    @Test
    public void drawerRowOpensWebPageOnItsUrl() {
        MainWebViewActivity a = main().get();
        Drawer d = getField(a, "drawer");
        // Item 1 is the first row after the leading divider.
        row(d, d.getDrawerItems().get(1)).performClick();
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, started(a, WebViewActivity.class)).setup().get();
        assertEquals(PAGE, shadowOf(wv(w)).getLastLoadedUrl());
    }

    @Test
    public void logoutRowClearsTokenAndOpensLogin() {
        MainWebViewActivity a = main().get();
        logoutRow(getField(a, "drawer")).performClick();
        // Logout leaves Token as an empty string rather than removing it.
        assertEquals("", prefs().getString("Token", null));
        started(a, LoginActivity.class);
    }

    @Test
    public void comingBackToMainScreenCallsRefresh() {
        // pause, stop and restart bring the screen back, which must run the page's refresh.
        assertEquals("javascript:refresh()", js(main().pause().stop().restart().get()));
    }

    @Test
    public void webPageShowsUrlWithJavaScriptAndIgnoresInvalidJson() {
        WebViewActivity w = page();
        assertEquals(PAGE, shadowOf(wv(w)).getLastLoadedUrl());
        assertTrue(wv(w).getSettings().getJavaScriptEnabled());
        assertNotNull(w.getSupportActionBar());
        // The missing closing brace makes the JSON invalid, and invalid JSON must start nothing
        // and run no script.
        post(w, "{'action':'scanQR'");
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(w).getNextStartedActivity());
        assertNull(js(w));
    }

    @Test
    public void openLeftNavigationOpensDrawer() {
        MainWebViewActivity a = main().get();
        post(a, "{'action':'openLeftNavigation'}");
        Drawer d = getField(a, "drawer");
        // Takes up to 50 steps of 20 ms, each calling computeScroll to move the drawer animation
        // by hand.
        for (int frame = 0; frame < 50 && !d.isDrawerOpen(); frame++) { // Robolectric draws no frames
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            d.getDrawerLayout().computeScroll();
        }
        assertTrue(d.isDrawerOpen());
    }

    @Test
    public void scanQrResultReachesScanResult() {
        WebViewActivity w = page();
        post(w, "{'action':'scanQR'}");
        // Result code 16 with a result extra is the only case onActivityResult passes on.
        shadowOf(w).receiveResult(started(w, ScanQRActivity.class), 16, new Intent().putExtra("result", "QR-1"));
        assertEquals("javascript:scanResult(\"QR-1\")", js(w));
    }

    @Test
    public void printOpensWebviewPrintOnUrl() {
        WebViewActivity w = page();
        post(w, "{'action':'print','url':'" + PAGE + "'}");
        assertEquals(PAGE, started(w, Webview_Print.class).getStringExtra("url"));
    }

    @Test
    public void printLabelSavesImageAndOpensPrintSetting() throws Exception {
        WebViewActivity w = page();
        post(w, "{'action':'printLabel','url':'" + png() + "'}");
        // Label printing downloads on its own thread; peek leaves the intent in place for
        // started() to read.
        Idle.until(() -> shadowOf(w).peekNextStartedActivity() != null);
        // ImageIO.read gives null for a non-image, so a non-null result proves a real image file.
        assertNotNull(ImageIO.read(new File(started(w, PrintSettingActivity.class).getStringExtra("path"))));
    }

    @Test
    public void saveImageSavesUnderExternalStorageTest() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Test");
        post(page(), "{'action':'saveImage','url':'" + png() + "'}");
        // saveImage starts no screen and runs no script to watch, so the test waits for the file
        // itself.
        Idle.until(() -> dir.list() != null && dir.list().length == 1);
        assertNotNull(ImageIO.read(dir.listFiles()[0]));
    }

    @Test
    public void broadcastUpdatesOrDeletesOnEveryOpenPage() {
        // With two open pages, a broadcast posted from a must reach b too.
        WebViewActivity a = page(), b = page();
        for (String op : new String[]{"UPDATE", "REMOVE"}) {
            post(a, "{'action':'broadcast','op':'" + op + "','page':'p','element':'e'}");
            shadowOf(getMainLooper()).idle();
            // UPDATE maps to updateElement and REMOVE to deleteElement, each with page and element
            // as quoted arguments.
            assertEquals("javascript:" + (op.equals("UPDATE") ? "update" : "delete") + "Element(\"p\",\"e\")", js(a));
            assertEquals(js(a), js(b));
        }
    }

    @Test
    public void leftEdgeSwipeClosesWebPageButNotMainScreen() {
        Activity[] screens = {page(), main().get()};
        for (Activity s : screens) {
            // Down 2 px from the left edge, then up at 300 px: an edge swipe, which closes only
            // the page screen.
            s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 200, 0));
            s.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, 200, 0));
        }
        assertTrue(screens[0].isFinishing());
        assertFalse(screens[1].isFinishing());
    }

    @Test
    public void drawerImagesLoadThroughGlide() {
        Drawer d = getField(main().get(), "drawer");
        View icon = row(d, d.getDrawerItems().get(1)).findViewById(R.id.material_drawer_icon);
        // A Glide request tag on the icon shows the icon was loaded through Glide.
        assertTrue(icon.getTag(R.id.glide_custom_view_target_tag) instanceof Request);
    }

    static SharedPreferences prefs() {
        // 0 is MODE_PRIVATE, the same store the app uses for userinfo.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
    }

    static <T extends Activity> ActivityController<T> start(Class<T> c, String url) {
        // A null url is put as a null extra; main-screen callers pass null.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("url", url)).setup();
    }

    static ActivityController<MainWebViewActivity> main() {
        ActivityController<MainWebViewActivity> c = start(MainWebViewActivity.class, null);
        // Waits until the menus reply has been saved under Menus.
        Idle.until(() -> prefs().getString("Menus", null) != null);
        return c;
    }

    static WebViewActivity page() {
        return start(WebViewActivity.class, PAGE).get();
    }

    static WebView wv(Activity a) {
        return a.findViewById(R.id.webview);
    }

    static String js(Activity a) {
        // Null until the page has evaluated a script.
        return shadowOf(wv(a)).getLastEvaluatedJavascript();
    }

    /** Posts json (' for ") as a page script does. */
    static void post(Activity a, String json) {
        ((AndroidtoJs) shadowOf(wv(a)).getJavascriptInterface("AndroidtoJs")).postMessage(json.replace('\'', '"'));
    }

    static Intent started(Activity a, Class<?> c) {
        // Consumes the next started intent, so each call checks a later one.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String headerName(MainWebViewActivity a) {
        return text(((AccountHeader) getField(a, "headerResult")).getView(), R.id.material_drawer_account_header_name);
    }

    static View row(Drawer d, Object item) {
        RecyclerView rv = d.getRecyclerView();
        // An exact 4000 px measure and layout make the RecyclerView bind every row, so each item
        // has a view holder.
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 4000, 4000);
        // Scans positions from 0 until the adapter item is the same object.
        for (int p = 0; ; p++) {
            if (d.getAdapter().getItem(p) == item) return rv.findViewHolderForAdapterPosition(p).itemView;
        }
    }

    static View logoutRow(Drawer d) {
        // The footer's name text sits in the logout row, so its parent is the clickable row.
        return (View) d.getStickyFooter().findViewById(R.id.material_drawer_name).getParent();
    }

    /** URL of a small PNG served on 127.0.0.1. */
    String png() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 8x8 RGB image encoded as PNG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", ex -> {
            // The exact length is sent, so the body is not chunked.
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        // The "/" context answers every path, so the file name in the URL can be anything.
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/label.png";
    }
}
