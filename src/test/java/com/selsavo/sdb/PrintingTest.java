/*
 * Drives the label-printing screens under Robolectric: PrintSettingActivity, SerachPrinterActivity
 * and Webview_Print are built as real activities and worked through clicks on their views. Printer
 * search is fed by the "ptouch.printers" system property. Printing goes over TCP to a loopback
 * ServerSocket whose port is published as "ptouch.port", so each copy sent arrives as one accepted
 * connection. The Jobs shadow keeps the PrintDocumentAdapter that the web page screen hands to
 * PrintManager. tearDown restores the system properties, closes the socket and clears that
 * adapter, so no test's settings reach the next.
 */
package com.selsavo.sdb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.print.*;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.*;
import android.widget.TextView;

import com.brother.ptouch.sdk.Printer;
import com.brother.ptouch.sdk.PrinterInfo;
import com.brother.ptouch.sdk.PrinterStatus;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingTest.Jobs.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintingTest {

    /** Keeps the document handed to the print service. */
    @Implements(PrintManager.class)
    public static class Jobs {
        /**
         * Static so the test can read it after the activity has called print; it is reset to null
         * after each test, which lets a test assert that print was never reached.
         */
        static PrintDocumentAdapter last;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter a, PrintAttributes at) {
            last = a;
            // No real print job is made; the tests only inspect the adapter.
            return null;
        }
    }

    static final String URL = "http://127.0.0.1/page";
    /**
     * Taken when each test instance is made, before any test sets a property, and put back in
     * tearDown.
     */
    final Properties props = (Properties) System.getProperties().clone();
    /**
     * Used only as a Context for intents, the files directory and shared preferences.
     */
    final Activity app = Robolectric.setupActivity(Activity.class);
    File label;
    ServerSocket printer;
    Intent started;

    @Before
    public void setUp() throws IOException {
        label = new File(app.getFilesDir(), "label.png");
        try (OutputStream out = new FileOutputStream(label)) {
            // A real 40x20 PNG, so printLabel can check the preview's width of 40 and compare each
            // copy's bytes with the file.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Port 0 lets the system pick a free port. With a backlog of 50, Printer.send's
        // connections complete and queue before accept runs, so copies can be accepted after
        // printing is over.
        printer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Printer.printFile reads this with Integer.getInteger, so it must be a decimal string;
        // unset, it would fall back to 9100.
        System.setProperty("ptouch.port", "" + printer.getLocalPort());
    }

    @After
    public void tearDown() throws IOException {
        System.setProperties(props);
        printer.close();
        Jobs.last = null;
    }

    PrintSettingActivity printScreen() {
        // The label's path goes in as a string extra.
        Intent i = new Intent(app, PrintSettingActivity.class).putExtra("path", "" + label);
        return Robolectric.buildActivity(PrintSettingActivity.class, i).setup().get();
    }

    SerachPrinterActivity search(Activity printScreen) {
        ((View) printScreen.findViewById(R.id.print_setting_printer).getParent()).performClick();
        // Kept so findPrinter can hand this same intent back to receiveResult.
        started = shadowOf(printScreen).getNextStartedActivity();
        assertEquals(SerachPrinterActivity.class.getName(), started.getComponent().getClassName());
        SerachPrinterActivity s = Robolectric.buildActivity(SerachPrinterActivity.class, started).setup().get();
        // Rows can only be read once the search has set an adapter, so this waits for it.
        Idle.until(() -> s.listView.getAdapter() != null);
        return s;
    }

    static List<Object> rows(SerachPrinterActivity s) {
        List<Object> rows = new ArrayList<>();
        // Each row is the adapter's item, so the tests compare the exact text shown.
        for (int i = 0; i < s.listView.getCount(); i++) rows.add(s.listView.getItemAtPosition(i));
        return rows;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the copies row's - (1) or + (3). */
    static void copies(Activity a, int... buttons) {
        // Indexes are clicked in the order given, so copies(p, 3, 3, 1) means +, +, -.
        for (int b : buttons) ((ViewGroup) a.findViewById(R.id.print_setting_copies).getParent()).getChildAt(b).performClick();
    }

    void savePrinter() {
        // commit writes at once, so a PrintSettingActivity created afterwards already sees the
        // saved printer.
        app.getSharedPreferences("printerinfo", 0).edit().putString("printername", "QL-810W").putString("ip", "127.0.0.1").commit();
    }

    String print(PrintSettingActivity p) {
        p.printBtn.performClick();
        // The print outcome is reported only as a toast: the success text, or the printer error
        // code's name.
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    Webview_Print webPrint(int width, int height) {
        Intent i = new Intent(app, Webview_Print.class).putExtra("url", URL);
        Webview_Print w = Robolectric.buildActivity(Webview_Print.class, i).setup().get();
        // These minimum sizes set the size of the page bitmap that gets printed; 0 by 0 takes the
        // no-size error path.
        w.webView.setMinimumWidth(width);
        w.webView.setMinimumHeight(height);
        return w;
    }

    @Test
    public void findPrinter() {
        System.setProperty("ptouch.printers", "QL-810W@127.0.0.1,QL-820NWB@10.0.0.5,QL-810W@127.0.0.2");
        PrintSettingActivity p = printScreen();
        SerachPrinterActivity s = search(p);
        assertEquals(Arrays.asList("QL-810W\n127.0.0.1", "QL-810W\n127.0.0.2"), rows(s));
        shadowOf(s.listView).performItemClick(1);
        // TreeMap sorts the keys, so the string form is the same on every run.
        assertEquals("{ip=127.0.0.2, printername=QL-810W}", "" + new TreeMap<>(app.getSharedPreferences("printerinfo", 0).getAll()));
        assertTrue(s.isFinishing());
        assertEquals(898987, shadowOf(s).getResultCode());
        Intent data = shadowOf(s).getResultIntent();
        assertEquals("QL-810W 127.0.0.2", data.getStringExtra("printername") + " " + data.getStringExtra("ip"));
        // Feeds the result back with the code asserted above, after which the screen shows the
        // name and makes the print button visible.
        shadowOf(p).receiveResult(started, 898987, data);
        assertEquals("QL-810W", text(p, R.id.print_setting_printer));
        assertEquals(View.VISIBLE, p.findViewById(R.id.print_setting_print).getVisibility());
    }

    @Test
    public void printLabel() throws IOException {
        savePrinter();
        PrintSettingActivity p = printScreen();
        assertEquals(40, ((BitmapDrawable) p.imageView.getDrawable()).getBitmap().getWidth());
        assertEquals("QL-810W", text(p, R.id.print_setting_printer));
        // One + from the starting 1 gives 2 copies.
        copies(p, 3);
        assertEquals("2份", text(p, R.id.print_setting_copies));
        assertEquals("打印成功", print(p));
        byte[] file = Files.readAllBytes(label.toPath());
        // 300 ms, so the last accept fails quickly when no further copy was sent.
        printer.setSoTimeout(300);
        // Two copies mean two connections, each carrying the whole file; the timeout after them
        // proves there is no third.
        for (int i = 0; i < 2; i++) {
            try (Socket copy = printer.accept()) {
                assertArrayEquals(file, copy.getInputStream().readAllBytes());
            }
        }
        assertThrows(SocketTimeoutException.class, printer::accept);
    }

    @Test
    public void quickSecondTapPrintsAfterTheFirst() {
        savePrinter();
        PrintSettingActivity p = printScreen();
        // running counts printFile calls under way; most keeps the highest count seen.
        AtomicInteger running = new AtomicInteger(), most = new AtomicInteger();
        // The static printer is replaced, so the activity prints through this counting subclass.
        PrintSettingActivity.mPrinter = new Printer() {
            @Override
            public PrinterStatus printFile(String path) {
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                try {
                    // The sleep widens the window, so two overlapping prints would push running to
                    // 2.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                running.decrementAndGet();
                // The real send still happens, to the saved address and the test's port.
                return super.printFile(path);
            }
        };
        p.printBtn.performClick();
        p.printBtn.performClick();
        // One toast per tap, so two toasts mean both prints have ended.
        Idle.until(() -> ShadowToast.shownToastCount() == 2);
        // A highest count of 1 means the second print began only after the first had finished.
        assertEquals(1, most.get());
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSavedPrinterHidesPrintAndCopiesStayAtLeastOne() {
        PrintSettingActivity p = printScreen();
        assertEquals("请选择打印机", text(p, R.id.print_setting_printer));
        assertEquals(View.GONE, p.findViewById(R.id.print_setting_print).getVisibility());
        // 1 + 1 + 1 - 1 = 2.
        copies(p, 3, 3, 1);
        assertEquals("2份", text(p, R.id.print_setting_copies));
        // 2 - 1 = 1, then the second - leaves it at 1 instead of 0.
        copies(p, 1, 1);
        assertEquals("1份", text(p, R.id.print_setting_copies));
    }

    @Test
    public void searchFindingNoPrinterOrFailingListsHintRowThatPicksNothing() {
        // No QL-810W entry, so the search finds nothing and shows only the hint row.
        System.setProperty("ptouch.printers", "QL-820NWB@10.0.0.5");
        SerachPrinterActivity s = search(printScreen());
        assertEquals(Arrays.asList(s.getString(R.string.no_network_device)), rows(s));
        // Tapping the hint row must not finish, return a result or save an address.
        shadowOf(s.listView).performItemClick(0);
        assertFalse(s.isFinishing());
        assertNull(shadowOf(s).getResultIntent());
        assertNull(app.getSharedPreferences("printerinfo", 0).getString("ip", null));

        // a switch setting saves a boolean, so reading it as a string fails on every try
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enabledTethering", true).commit();
        SerachPrinterActivity failing = search(printScreen());
        // A failed search shows the same single hint row and must not leave the progress dialog
        // up.
        assertEquals(rows(s), rows(failing));
        assertFalse(failing.progressDialog.isShowing());
    }

    @Test
    public void printWithNothingListeningToastsErrorCode() throws IOException {
        // With the socket closed the connection is refused, so printFile returns
        // ERROR_COMMUNICATION_ERROR and its name is toasted.
        printer.close();
        savePrinter();
        assertEquals(PrinterInfo.ErrorCode.ERROR_COMMUNICATION_ERROR.toString(), print(printScreen()));
    }

    @Test
    public void printWebPage() {
        Webview_Print w = webPrint(300, 900);
        assertEquals(URL, shadowOf(w.webView).getLastLoadedUrl());
        // The test fires onPageFinished itself; this is what makes the screen draw the page and
        // hand it to print.
        shadowOf(w.webView).getWebViewClient().onPageFinished(w.webView, URL);
        // The captured adapter's private bitmap must have the size set in webPrint, 300 by 900.
        Bitmap page = ReflectionHelpers.getField(Jobs.last, "mBitmap");
        assertEquals("300x900", page.getWidth() + "x" + page.getHeight());
        // Finishing the print job must close the screen.
        Jobs.last.onFinish();
        assertTrue(w.isFinishing());
    }

    @Test
    public void webPageLoadErrorOrNoSizeToastsAndCloses() {
        Webview_Print w = webPrint(300, 900);
        WebViewClient client = shadowOf(w.webView).getWebViewClient();
        // A main-frame connection error, as a failed page load reports it.
        client.onReceivedError(w.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return null; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "refused"; }
        });
        // A page that finishes after an error must toast and close rather than print.
        client.onPageFinished(w.webView, URL);
        assertEquals("出错了,请稍后再试.", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());

        Webview_Print empty = webPrint(0, 0);
        shadowOf(empty.webView).getWebViewClient().onPageFinished(empty.webView, URL);
        // The zero-size page toasts a text with one more dot, so the two failure paths can be told
        // apart.
        assertEquals("出错了,请稍后再试..", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        // Neither failure path reached PrintManager.print.
        assertNull(Jobs.last);
    }
}
