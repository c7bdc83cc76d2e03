/*
 * Screen for an ended trial that shows the device MAC and offers a restart button, which clears
 * "firstRun" and relaunches MainActivity as the only screen. The analytics tracker is fetched in
 * onCreate and used in onStart to report a "Trial Expired" screen view each time the activity
 * becomes visible. Any path that destroys the activity also removes "firstRun".
 */
package eu.ixnolix.atv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.ixnolix.atv.common.App;
import eu.ixnolix.atv.common.Logger;
import eu.ixnolix.atv.common.Preferences;
import eu.ixnolix.atv.common.DeviceInfo;
import eu.ixnolix.video.R;

public class TrialExpiredActivity extends Activity {

    private TextView macAddressView;
    private Button restartButton;
    private Tracker analyticsTracker;
    private String macAddress;

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        this.finishAffinity();
    }

    /**
     * The MAC is also kept in a field; this must run after macAddressView is looked up in
     * onCreate.
     */
    public void updateMacAddress() {
        macAddress = DeviceInfo.get().optString("mac");

        macAddressView.setText(macAddress);
    }

    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes every activity in this task, not just this one, before default
        // back handling runs.
        this.finishAffinity();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expired);

        // Kept in a field because onStart, which runs after onCreate, uses it.
        analyticsTracker = ((App) getApplication()).getTracker();

        FirebaseAnalytics.getInstance(this);

        macAddressView = findViewById(R.id.macAddress);

        restartButton = findViewById(R.id.restartButton);
        restartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removed before relaunch; onDestroy removes it again when finishAffinity ends
                // this activity.
                Preferences.remove("firstRun");
                goToMain();
            }
        });
        restartButton.getBackground().setColorFilter(0xffbb0026, PorterDuff.Mode.MULTIPLY);

        updateMacAddress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy " + TrialExpiredActivity.class.getSimpleName());
        Preferences.remove("firstRun");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.debug("onRestart " + TrialExpiredActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume " + TrialExpiredActivity.class.getSimpleName());
        hideSystemUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("onStart " + TrialExpiredActivity.class.getSimpleName());
        Logger.debug("Setting screen name: " + TrialExpiredActivity.class.getSimpleName());
        // Runs on every onStart, so each return from the background reports another view.
        analyticsTracker.setScreenName("Trial Expired");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
