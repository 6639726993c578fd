package com.mob.elp.push;

import android.os.Bundle;

import com.mob.elp.PushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for MobPush's message manager: runs a PushDispatchTask for each incoming push, hands
 * messages to the registered receivers, and holds them while there is none.
 */
public class PushMessageManager {
    public interface Receiver {
        void onPushMessage(PushMessage message);
    }

    final List<Receiver> receivers = new CopyOnWriteArrayList<>();
    final Map<String, PushMessage> pendingMessages = Collections.synchronizedMap(new LinkedHashMap<String, PushMessage>());

    public void onMessageArrived(Bundle bundle, String pushKey) {
        new PushDispatchTask(this, bundle, pushKey).run();
    }

    // A new receiver first gets the messages held back while there was none.
    public void addReceiver(Receiver receiver) {
        receivers.add(receiver);
        List<PushMessage> held;
        synchronized (pendingMessages) {
            held = new ArrayList<>(pendingMessages.values());
            pendingMessages.clear();
        }
        for (PushMessage message : held) {
            dispatchMessage(message);
        }
    }

    void dispatchMessage(PushMessage message) {
        for (Receiver receiver : receivers) {
            receiver.onPushMessage(message);
        }
    }
}
