/*
 * Plays the game without a renderer or a real device, using a shadow orientation sensor that is
 * registered before the activity is built. The tests draw frames by hand onto an offscreen bitmap
 * and push segundoinicio back so that a frame sees more elapsed time. They read the game's private
 * steak bitmap by reflection, set its pixels and then inspect score, penalty, position and started
 * activities.
 */
package org.ixroren.eaterbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Native graphics mode is used because the tests read back real pixels from the drawn screen and
 * from the steak bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    private final Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
    private ShadowSensorManager sensors;
    private Sensor orientation;
    private EaterbugActivity game;

    @Before
    public void startGame() {
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        // The sensor is added before the activity is set up, so it already exists when the
        // activity's setup runs.
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(orientation);
        game = Robolectric.buildActivity(EaterbugActivity.class).setup().get();
    }

    /** Draws one frame in the renderer's place, after moving the game's start the given seconds back. */
    private void frameAfter(int seconds) {
        // Moving segundoinicio back by n makes the next frame run as if n more seconds had passed.
        // An argument of 0 just draws a frame.
        game.segundoinicio -= seconds;
        game.mCustomDrawableView.draw(new Canvas(screen));
    }

    private void tilt(float pitch, float roll) {
        // The values follow the orientation sensor's order: azimuth, pitch, roll. Each call
        // delivers one event to every registered listener.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                .setValues(new float[] { 0, pitch, roll }).setTimestamp(1).build());
    }

    private Bitmap steak() throws Exception {
        // filete is reached by reflection with access checks turned off. The tests then read and
        // set pixels on the bitmap it returns.
        Field filete = EaterbugActivity.class.getDeclaredField("filete");
        filete.setAccessible(true);
        return (Bitmap) filete.get(game);
    }

    @Test
    public void tiltMovesTheBugWhichEatsTheSteakUntilTheNameScreen() {
        frameAfter(3);
        tilt(0, 10);
        tilt(0, 10);
        frameAfter(0);

        // The expected x is written relative to xS as it stands after the frame, rather than as a
        // fixed coordinate.
        assertEquals(205 - game.xS, game.xPosition, 0.001);
        assertEquals(Color.rgb(160, 0, 200), screen.getPixel((int) game.xPosition + 59, (int) game.yPosition + 54));
        assertEquals(2, game.puntos);

        // Seventy more seconds end the game. That frame starts Nombre with the score as a string
        // extra and finishes the activity.
        frameAfter(70);
        Intent nombre = shadowOf(game).getNextStartedActivity();
        assertEquals(Nombre.class.getName(), nombre.getComponent().getClassName());
        assertEquals("" + game.puntos, nombre.getStringExtra("puntos"));
        assertTrue(game.isFinishing());
        // A further frame after the end must not start Nombre a second time.
        frameAfter(0);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void pixelAheadScoresFatAddsTimeOnceAndEatenDiscTurnsClear() throws Exception {
        // One tilt with roll 10 and no time shift leaves xS at 0 and sentido at 1. The pixel
        // offsets below are picked relative to this state.
        tilt(0, 10);
        assertEquals(0, game.xS, 0);
        assertEquals(1, game.sentido);

        Bitmap steak = steak();
        int x = (int) game.xPosition + 59, y = (int) game.yPosition + 54;
        int ahead = steak.getPixel(x + 21, y);
        // This first colour scores nothing, and the pixel at x, y stays opaque.
        steak.setPixel(x - 55, y, Color.rgb(168, 0, 0));
        frameAfter(0);
        assertEquals(0, game.puntos);
        assertEquals(255, Color.alpha(steak.getPixel(x, y)));

        // These are parallel arrays of expected running totals after each frame. Traced, puntos
        // moves by -1, -1, +1, -1. penalizacion becomes 3 on the first red, stays there for the
        // next two, and reaches 6 when 239 returns.
        int[] reds = { 239, 247, 153, 239 };
        int[] puntos = { -1, -2, -1, -2 };
        int[] penalizacion = { 3, 3, 3, 6 };
        for (int i = 0; i < reds.length; i++) {
            steak.setPixel(x - 55, y, Color.rgb(reds[i], 0, 0));
            frameAfter(0);
            assertEquals(puntos[i], game.puntos);
            assertEquals(penalizacion[i], game.penalizacion);
        }
        // Afterwards x and x + 19 are fully transparent, while x + 21 keeps its original value.
        assertEquals(0, Color.alpha(steak.getPixel(x, y)));
        assertEquals(0, Color.alpha(steak.getPixel(x + 19, y)));
        assertEquals(ahead, steak.getPixel(x + 21, y));
    }

    @Test
    @Config(qualifiers = "w800dp-h1400dp")
    public void onAScreenLargerThanTheSteakTheBugStopsAtItsFarCorner() {
        frameAfter(3);
        // Forty tilts of -90 on both axes push the bug as far as it can go. The asserted limits
        // then fix where it stops on this large screen.
        for (int i = 0; i < 40; i++) {
            tilt(-90, -90);
        }
        frameAfter(0);
        assertEquals(720 - 115, game.xPosition, 0);
        assertEquals(1280 - 110, game.yPosition, 0);
    }
}
