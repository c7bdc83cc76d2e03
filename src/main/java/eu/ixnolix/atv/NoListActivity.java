/*
 * Status screen that reads stored preferences once in onCreate to show the device MAC, an
 * activation label, a playlist notice and a new-version banner. A restart button flags
 * "plistUpdate" and relaunches MainActivity as the only screen in the task. Later lifecycle
 * callbacks only log, and onResume re-applies full-screen flags. Keys listed in onKeyUp act as
 * back.
 */
package eu.ixnolix.atv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import eu.ixnolix.atv.common.Logger;
import eu.ixnolix.atv.common.Preferences;
import eu.ixnolix.atv.common.DeviceInfo;
import eu.ixnolix.video.R;

public class NoListActivity extends Activity {

    private TextView versionStatusView;
    private TextView macAddressView;
    private TextView deviceStatusView;
    private TextView plistStatusView;
    private Button restartButton;

    /**
     * Starts MainActivity, then finishes this activity and every one below it in the task, so back
     * cannot return here.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        this.finishAffinity();
    }

    /**
     * Called from onResume so the immersive full-screen flags are reapplied each time the screen
     * returns to the foreground.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nolist);

        Preferences.remove("firstRun");

        versionStatusView = findViewById(R.id.versionStatus);
        macAddressView = findViewById(R.id.macAddress);
        deviceStatusView = findViewById(R.id.deviceStatus);
        plistStatusView = findViewById(R.id.plistStatus);

        restartButton = findViewById(R.id.restartButton);
        restartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stored before goToMain, so the flag is already saved when the new MainActivity
                // starts.
                Preferences.put("plistUpdate", "1");
                goToMain();
            }
        });
        // Multiplies the existing background drawable by a fixed opaque color, tinting it rather
        // than replacing it.
        restartButton.getBackground().setColorFilter(0xffbb0026, PorterDuff.Mode.MULTIPLY);

        macAddressView.setText(DeviceInfo.get().optString("mac"));

        // Only "nolist" and "demo" show the notice; when "deviceStatus" is empty neither branch
        // runs and the view keeps its layout visibility.
        if (!Preferences.get("deviceStatus").isEmpty()) {

            if (Preferences.get("myUzer").equals("nolist") || Preferences.get("myUzer").equals("demo")) {
                plistStatusView.setVisibility(View.VISIBLE);
            } else {
                plistStatusView.setVisibility(View.GONE);
            }
        }

        // Only "active" and "trial" get a label and tint; any other value, empty included, hides
        // the view.
        if (!Preferences.get("deviceStatus").isEmpty()) {

            if (Preferences.get("deviceStatus").equals("active")) {
                deviceStatusView.setText(R.string.tv_activated);
                deviceStatusView.getBackground().setColorFilter(0xff315600, PorterDuff.Mode.MULTIPLY);
            } else if (Preferences.get("deviceStatus").equals("trial")) {
                deviceStatusView.setText(R.string.trial_period);
                deviceStatusView.getBackground().setColorFilter(0xffc49014, PorterDuff.Mode.MULTIPLY);
            } else {
                deviceStatusView.setVisibility(View.GONE);
            }
        } else {
            deviceStatusView.setVisibility(View.GONE);
        }

        // "0" shows no banner and "1" shows the text without a number; any other value is
        // inserted, so "2.4" gives the updated_version text followed by "2.4 is available". An
        // empty value leaves the banner as the layout set it.
        if (!Preferences.get("newVersion").isEmpty()) {

            String newVersion = Preferences.get("newVersion");

            if (!newVersion.equals("0")) {

                versionStatusView.setVisibility(View.VISIBLE);

                if (!newVersion.equals("1")) {
                    versionStatusView.setText(getResources().getString(R.string.updated_version) + newVersion + " is available");
                } else {
                    versionStatusView.setText(getResources().getString(R.string.updated_version) + " is available");
                }
            }
        }
    }

    // Instance state is deliberately not saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy " + NoListActivity.class.getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed on key down so the base class does not act on them. PROG_BLUE is also handled on
        // key up.
        if (keyCode == KeyEvent.KEYCODE_C || keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // These keys call the base class's back handling directly, so this class's onBackPressed,
        // with its explicit finish, is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_B || keyCode == KeyEvent.KEYCODE_L
                || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_BUTTON_X || keyCode == KeyEvent.KEYCODE_PROG_BLUE) {
            super.onBackPressed();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.debug("onRestart " + NoListActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume " + NoListActivity.class.getSimpleName());
        hideSystemUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("onStart " + NoListActivity.class.getSimpleName());
    }
}
