/*
 * Drives the app's real start-up under Robolectric: launch() prepares the test server and device
 * state, runs SplashActivity until it finishes, then builds the MainActivity it asked for. Other
 * test classes call launch() to reach the home screen the same way. The single test checks which
 * fragments the home screen holds, which one is shown, and that a tab tap swaps them.
 */
package com.vallania.yjwl;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.fragment.huodi.HuodiOrderFragment;
import com.vallania.yjwl.fragment.lts.LtsOrderSendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the launcher loads the config and the location, then the home screen shows its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts SplashActivity as the launcher does and returns the home screen it opens. */
    static MainActivity launch() throws Exception {
        // Must come first: it points the app's URLs at the test server and clears singletons that
        // still hold the previous test's Application.
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash screen starts, so it finds these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // the device's position: 昆明
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(25.0389);
        location.setLongitude(102.7183);
        location.setTime(System.currentTimeMillis());
        // Fed to the LocationManager before the splash screen is built, so a position is already
        // there when the app asks for one.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitUntil keeps running the main looper, because the splash screen only finishes once
        // answers from other threads have come in.
        TestServer.waitUntil(() -> splash.isFinishing());
        // The splash screen must have asked for MainActivity, and its Intent is checked for that
        // target.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The recorded Intent, extras included, is replayed so the home screen starts just as the
        // splash screen asked.
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    @Test
    public void launcherLeadsToHomeWithBothTabs() throws Exception {
        MainActivity main = launch();
        // Indexes 0 and 1 rely on the order in which MainActivity adds its two fragments.
        Fragment huodi = main.getSupportFragmentManager().getFragments().get(0);
        Fragment lts = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(huodi instanceof HuodiOrderFragment);
        assertTrue(lts instanceof LtsOrderSendFragment);
        assertTrue(huodi.isVisible());
        assertFalse(lts.isVisible());
        // the location found at the start is kept for the order forms
        assertEquals("昆明市", new com.vallania.yjwl.utils.PreferencesService(main).getUserLocation().getCity());

        // Tapping the second tab must show its fragment and hide the first.
        main.findViewById(R.id.main_tab_lts).performClick();
        assertTrue(lts.isVisible());
        assertFalse(huodi.isVisible());
    }
}
