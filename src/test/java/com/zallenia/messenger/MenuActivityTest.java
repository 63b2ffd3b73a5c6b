/*
 * Robolectric tests of MenuActivity's launch, apps list, buttons and exit dialog, run against the
 * Firebase stubs and their data files. launch() runs the activity to resumed and then advances the
 * main looper three seconds, so main-thread work posted during launch has run, including the stub
 * database's deliveries. Tests that launch twice rely on state that lasts across launches within
 * one test, such as the saved preferences and the Remote Config instance. goOffline makes the
 * connectivity service report no active network.
 */
package com.zallenia.messenger;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    static MenuActivity launch() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static void goOffline() {
        // With no active network info, connectivity checks in the activity see the device as
        // offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static String started(MenuActivity activity) {
        // Throws NullPointerException if the activity started nothing since the last call.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    static ViewGroup apps(MenuActivity activity) {
        View list = activity.findViewById(R.id.my_recycler_view);
        // The list is measured and laid out explicitly so its first row exists before it is read;
        // row 0 is the first section, and its items container holds the app views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return ((ViewGroup) list).getChildAt(0).findViewById(R.id.items);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launchOnlineReadsDefaultsCachesAndListsTheSixApps() {
        MenuActivity activity = launch();
        // Google's sample banner is not shown in a release build
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
        // On a first launch the fetched values are not yet active, so this is the value from the
        // defaults.
        assertEquals("Zallenia+Studio", RemoteConfigData.developerID);
        for (int i = 1; i <= 6; i++) {
            // An online launch is expected to cache all six icons, icon1 to icon6, and the app ids
            // in savedImagesPref.
            assertFalse(activity.savedImagesPref.getString("icon" + i, "").isEmpty());
        }
        assertEquals("com.zallenia.qrscanner", activity.savedImagesPref.getString("app6ID", ""));
        ViewGroup apps = apps(activity);
        assertEquals(6, apps.getChildCount());
        assertEquals("Zallenia Notes", text(apps.getChildAt(0), R.id.appName));
        assertNotNull(((ImageView) apps.getChildAt(0).findViewById(R.id.appIcon)).getDrawable());

        // The third app view, index 2, must open the calculator through market:, the first address
        // the adapter tries.
        apps.getChildAt(2).performClick();
        assertEquals("market://details?id=com.zallenia.calculator", started(activity));
    }

    @Test
    public void fetchedConfigIsActiveAtTheNextLaunchAndOpensTheBanner() {
        // The first launch fetches the config; the second launch, checked below, is where the
        // fetched values are active.
        launch();
        MenuActivity next = launch();
        // The developer id is the same as at a first launch, so the effect of the fetched config
        // is checked through the banner below.
        assertEquals("Zallenia+Studio", RemoteConfigData.developerID);
        assertEquals(1, ((LinearLayout) next.findViewById(R.id.banner_container)).getChildCount());
        next.findViewById(R.id.morec_contacts).performClick();
        // The more-apps button searches the store for the publisher given by developerID.
        assertEquals("market://search?q=pub:Zallenia+Studio", started(next));
        next.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.zallenia.messenger", started(next));
    }

    @Test
    public void offlineWithNothingCachedHidesTheListRefusesChatAndAsksForARating() {
        // Offline before the first launch, so nothing is fetched or cached.
        goOffline();
        MenuActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.my_recycler_view).getVisibility());
        // Chat is refused offline with a toast and opens no screen.
        activity.findViewById(R.id.chat).performClick();
        assertEquals("Please! check you Connection!", ShadowToast.getTextOfLatestToast());
        // With no cached app, the exit dialog falls back to the rating text and hides the app
        // icon.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_text), text(dialog.getWindow().getDecorView(), R.id.nameApp));
        assertEquals(View.GONE, dialog.findViewById(R.id.iconApp).getVisibility());
    }

    @Test
    public void offlineLaunchListsTheCachedApps() {
        // The first launch runs online and caches the apps; the second launch, offline, must list
        // them from that cache.
        launch();
        goOffline();
        MenuActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_recycler_view).getVisibility());
        ViewGroup apps = apps(activity);
        assertEquals(6, apps.getChildCount());
        // Index 4 is the fifth cached app.
        assertEquals("Zallenia Compass", text(apps.getChildAt(4), R.id.appName));
    }

    @Test
    public void backShowsAnAppInTheExitDialogAndExitFinishes() {
        MenuActivity activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = text(dialog.getWindow().getDecorView(), R.id.nameApp);
        // Only the shared name prefix is checked, so any of the listed apps passes.
        assertTrue(name, name.startsWith("Zallenia "));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iconApp).getVisibility());

        // Exit closes the dialog and finishes the activity.
        dialog.findViewById(R.id.textExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
