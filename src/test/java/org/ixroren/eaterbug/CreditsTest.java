/*
 * Checks that the credits screen's two buttons each start a view intent for a different web
 * address. Each button is clicked once and its started intent is read back before the next click.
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

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {
    @Test
    public void eachButtonOpensItsOwnPage() {
        Activity credits = Robolectric.setupActivity(Credits.class);

        credits.findViewById(R.id.zinkase).performClick();
        // Taking this intent before the second click keeps the two clicks' intents apart, so each
        // assertion matches one button.
        Intent first = shadowOf(credits).getNextStartedActivity();
        credits.findViewById(R.id.ixroren).performClick();
        Intent second = shadowOf(credits).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("http://www.partner-studio.example", first.getDataString());
        assertEquals(Intent.ACTION_VIEW, second.getAction());
        assertEquals("http://www.game-maker.example", second.getDataString());
    }
}
