// Stand-in for Google Analytics, which no registry here serves: it makes the app's tracker.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // The real getInstance returns one shared instance, while this stub makes a new object on
        // each call.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
