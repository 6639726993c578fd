/*
 * Feeds bundles carrying a "data" string to PushMessageManager.onMessageArrived and checks the
 * dispatch rules. Without a receiver, a parsed message waits in pendingMessages under its push key
 * until a receiver is added; with one, it is delivered at once. Empty or "{}" data makes no
 * message, and unparseable data reaches no receiver and logs a JSONException under ErrorReporter.
 */
package com.mob.elp.push;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.mob.elp.PushMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushDispatchTaskTest {
    /**
     * JUnit builds a new instance for each test, so each test gets an empty manager and an empty
     * list.
     */
    private final PushMessageManager manager = new PushMessageManager();
    private final List<PushMessage> received = new ArrayList<>();

    private void arrive(String data, String pushKey) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        manager.onMessageArrived(bundle, pushKey);
    }

    @Test public void heldWithoutReceiverThenHandedToNewReceiver() {
        arrive("{\"op\":\"order\"}", "k1");
        assertEquals("order", manager.pendingMessages.get("k1").data.optString("op"));

        // Adding the receiver hands it the held message and empties the pending map.
        manager.addReceiver(received::add);
        assertEquals(1, received.size());
        assertEquals("k1", received.get(0).pushKey);
        assertTrue(manager.pendingMessages.isEmpty());
    }

    @Test public void dispatchedAtOnceWithReceiver() {
        manager.addReceiver(received::add);
        arrive("{\"op\":\"order\"}", "k2");
        assertEquals("k2", received.get(0).pushKey);
        assertTrue(manager.pendingMessages.isEmpty());
    }

    @Test public void emptyDataMakesNoMessage() {
        arrive("", "k3");
        arrive("{}", "k4");
        assertTrue(manager.pendingMessages.isEmpty());
        manager.addReceiver(received::add);
        assertTrue(received.isEmpty());
    }

    @Test public void invalidDataGoesToErrorReporter() {
        manager.addReceiver(received::add);
        arrive("not json", "k5");
        assertTrue(received.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").get(0).throwable instanceof JSONException);
    }
}
