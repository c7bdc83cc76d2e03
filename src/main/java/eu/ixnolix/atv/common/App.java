/*
 * Keeps a static reference to itself, set in onCreate, that Preferences reaches through the
 * package-private getInstance; it also builds the analytics tracker lazily on first request.
 */
package eu.ixnolix.atv.common;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import eu.ixnolix.video.R;

/**
 * The application: holds the one analytics tracker and gives Preferences its context.
 */
public class App extends Application {

    private static App instance;
    private Tracker tracker;

    static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Synchronized so that two first calls at the same time still create only one tracker, whose
     * id comes from a string resource.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
