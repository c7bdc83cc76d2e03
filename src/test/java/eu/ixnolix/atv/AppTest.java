/*
 * Drives the app end to end under Robolectric: each test stores preferences, starts MainActivity,
 * follows the intent it fires to the chosen screen, and checks views, keys, lifecycle logs and
 * analytics hits. Preferences keep their values for the rest of a test, so each helper sets every
 * key it depends on before launching.
 */
package eu.ixnolix.atv;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import eu.ixnolix.atv.common.Preferences;
import eu.ixnolix.video.R;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app from its launcher, checks the screen that it opens and returns it. */
    private <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        // setup() runs create, start and resume, so MainActivity has already picked its screen and
        // called finish when it is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        // Robolectric records started activities instead of starting them; the recorded intent is
        // passed on so the screen starts exactly as the launcher asked.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /**
     * Sets all three keys each time so values from an earlier call in the same test can't carry
     * over.
     */
    private NoListActivity noList(String deviceStatus, String myUzer, String newVersion) {
        Preferences.put("deviceStatus", deviceStatus);
        Preferences.put("myUzer", myUzer);
        Preferences.put("newVersion", newVersion);
        return launch(NoListActivity.class).get();
    }

    /**
     * Shared by both screens: the MAC label must match six uppercase hex pairs such as
     * 0A:1B:2C:3D:4E:5F, and restart must reopen the launcher and close the screen.
     */
    private static void assertShowsMacAndRestarts(Activity screen) {
        String mac = ((TextView) screen.findViewById(R.id.macAddress)).getText().toString();
        assertTrue(mac, mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        screen.findViewById(R.id.restartButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launcherOpensScreenForStoredStatus() {
        // No status is stored yet, so it reads as "" and the launcher picks No-list.
        launch(NoListActivity.class);
        Preferences.put("deviceStatus", "expired");
        launch(TrialExpiredActivity.class);
    }

    @Test
    public void noListShowsMacClearsFirstRunAndRestarts() {
        Preferences.put("firstRun", "1");
        assertShowsMacAndRestarts(noList("", "", ""));
        // A removed key also reads as "", so this passes whether the screen clears firstRun or
        // removes it.
        assertEquals("", Preferences.get("firstRun"));
        assertEquals("1", Preferences.get("plistUpdate"));
    }

    @Test
    public void noListStatusBadgeAndPlaylistNotice() {
        // Each row gives status, user, badge text (null when hidden), badge tint as ARGB, and
        // playlist notice visibility; "blocked" hides both, while an empty status hides only the
        // badge.
        Object[][] cases = {
            {"active", "nolist", "TV activated", 0xff315600, VISIBLE},
            {"trial", "demo", "Trial period", 0xffc49014, VISIBLE},
            {"blocked", "someone", null, 0, GONE},
            {"", "someone", null, 0, VISIBLE},
        };
        for (Object[] c : cases) {
            NoListActivity screen = noList((String) c[0], (String) c[1], "");
            TextView badge = screen.findViewById(R.id.deviceStatus);
            assertEquals(c[2] == null ? GONE : VISIBLE, badge.getVisibility());
            if (c[2] != null) {
                assertEquals(c[2], badge.getText().toString());
                assertEquals(new PorterDuffColorFilter((int) c[3], PorterDuff.Mode.MULTIPLY), badge.getBackground().getColorFilter());
            }
            assertEquals(c[4], screen.findViewById(R.id.plistStatus).getVisibility());
        }
    }

    @Test
    public void noListUpdateNotice() {
        // An empty version or "0" hides the notice; "1" shows it with nothing between the two
        // spaces, and "2.5" is placed in the text.
        String[][] cases = {{"", null}, {"0", null}, {"1", "A new version  is available"}, {"2.5", "A new version 2.5 is available"}};
        for (String[] c : cases) {
            TextView notice = noList("active", "", c[0]).findViewById(R.id.versionStatus);
            assertEquals(c[1] == null ? GONE : VISIBLE, notice.getVisibility());
            if (c[1] != null) {
                assertEquals(c[1], notice.getText().toString());
            }
        }
    }

    @Test
    public void noListKeysAndBackClose() {
        // Each key code, released on a fresh screen with a null event, must be reported handled
        // and must close the screen, so the screen decides by the code alone.
        for (int key : new int[] {4, 30, 40, 67, 82, 99, 186}) {
            NoListActivity screen = noList("", "", "");
            assertTrue(screen.onKeyUp(key, null));
            assertTrue("key " + key, screen.isFinishing());
        }
        NoListActivity screen = noList("", "", "");
        // Key-down for these codes is reported handled; only the back press that follows is
        // checked for closing the screen.
        assertTrue(screen.onKeyDown(31, null) && screen.onKeyDown(186, null));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void trialExpiredShowsMacRestartsAndClearsFirstRun() {
        Preferences.put("deviceStatus", "expired");
        Preferences.put("firstRun", "1");
        assertShowsMacAndRestarts(launch(TrialExpiredActivity.class).get());
        assertEquals("", Preferences.get("firstRun"));

        // firstRun is set again so the check after destroy shows that the back path also clears
        // it.
        Preferences.put("firstRun", "1");
        ActivityController<TrialExpiredActivity> controller = launch(TrialExpiredActivity.class);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals("", Preferences.get("firstRun"));
    }

    @Test
    public void trialExpiredSendsScreenViewOnEachStart() {
        Preferences.put("deviceStatus", "expired");
        // restart runs onStart a second time, so a screen view sent from onStart must show up
        // twice in the stub tracker's log.
        launch(TrialExpiredActivity.class).pause().stop().restart();
        // The stub tracker logs each hit as one map under tag Tracker, so screen name and hit type
        // must appear in the same message.
        assertEquals(2, ShadowLog.getLogsForTag("Tracker").stream()
                .filter(log -> log.msg.contains("screenName=Trial Expired") && log.msg.contains("hitType=screenview")).count());
    }

    @Test
    public void screensGoImmersiveAndLogLifecycle() {
        for (String status : new String[] {"", "expired"}) {
            Preferences.put("deviceStatus", status);
            Class<? extends Activity> screen = status.isEmpty() ? NoListActivity.class : TrialExpiredActivity.class;
            ActivityController<? extends Activity> controller = launch(screen);
            // Masks to these two flags so any other system UI bits the screen sets don't affect
            // the check.
            int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            assertEquals(immersive, controller.get().getWindow().getDecorView().getSystemUiVisibility() & immersive);
            // A full stop and restart cycle makes every logged lifecycle callback fire at least
            // once.
            controller.pause().stop().restart().resume().pause().stop().destroy();
            String log = ShadowLog.getLogsForTag("ixnolix").toString();
            // Matches lines such as "onStart NoListActivity"; the log keeps the first pass's
            // lines, so each pass checks its own class name.
            for (String line : new String[] {"onStart ", "onResume ", "onRestart ", "onDestroy "}) {
                assertTrue(line, log.contains(line + screen.getSimpleName()));
            }
        }
    }
}
