/*
 * Routes each launch by the stored device status to one of two screens, then finishes so the
 * launcher itself never stays open.
 */
package eu.ixnolix.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import eu.ixnolix.atv.common.Preferences;

/**
 * Launcher. This app holds no playlist, so it opens the Trial Expired screen when the stored
 * status is "expired", else the No-list screen, and closes itself.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key reads as "", so any other status, or none at all, opens No-list.
        boolean expired = Preferences.get("deviceStatus").equals("expired");
        startActivity(new Intent(this, expired ? TrialExpiredActivity.class : NoListActivity.class));
        finish();
    }
}
