/*
 * Alternates draining the main looper, checking the condition and sleeping 20 ms, and fails after
 * about 10 s; the sleep lets other threads post their work before the next drain.
 */
package com.selsavo.sdb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work posted from other threads (Retrofit, downloads) has been done. */
final class Idle {
    static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is checked first, so work done on the last pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
