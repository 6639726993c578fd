package com.mob.elp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for MobPush's PushMessage: the JSON of a push's "data" extra, keyed by its push key.
 */
public class PushMessage {
    public final String pushKey;
    public final JSONObject data;

    private PushMessage(String pushKey, JSONObject data) {
        this.pushKey = pushKey;
        this.data = data;
    }

    // Invalid JSON throws; an empty object makes no message.
    public static PushMessage createPushMessage(String data, String pushKey) throws JSONException {
        JSONObject json = new JSONObject(data);
        return json.length() == 0 ? null : new PushMessage(pushKey, json);
    }
}
