// Stand-in for Firebase Analytics, which no registry here serves: the app only sets it up.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        // The real getInstance returns one shared instance; this stub returns a new, empty object
        // each call.
        return new FirebaseAnalytics();
    }
}
