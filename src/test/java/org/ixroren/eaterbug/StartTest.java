/*
 * Resolves the package's launch intent from the package manager and checks that it targets Menu.
 * The test then starts Menu with that same intent and clicks its three buttons in turn. Each
 * started activity is compared against a parallel array of expected screens.
 */
package org.ixroren.eaterbug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the manifest's launcher opens Menu, whose buttons open the other screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMenuWhoseButtonsOpenTheScreens() {
        // Reading the launcher from the manifest, rather than naming Menu directly, fails if the
        // manifest points elsewhere.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.ixroren.eaterbug");
        assertEquals(Menu.class.getName(), launch.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(Menu.class, launch).setup().get();

        // buttons[i] must open screens[i]. Each click's intent is taken before the next click, so
        // the two arrays must stay in the same order.
        int[] buttons = { R.id.jugarbutton, R.id.rankingbutton, R.id.creditosbutton };
        Class<?>[] screens = { EaterbugActivity.class, Ranking.class, Credits.class };
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
