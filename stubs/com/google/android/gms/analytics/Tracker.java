// Stand-in for Google Analytics' tracker: sends nothing, writes each hit to the log instead.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        fields.put("trackingId", trackingId);
    }

    public void setScreenName(String screenName) {
        // The real tracker stores the screen name under "&cd"; this stub uses "screenName", which
        // the tests match.
        fields.put("screenName", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        Log.i("Tracker", "hit " + sent);
    }
}
