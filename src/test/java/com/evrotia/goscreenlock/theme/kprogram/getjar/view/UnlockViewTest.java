/*
 * Drives the unlock button with touch events and the main looper's clock. Dragging into one of
 * three zones vibrates, records the zone in state and, on release, broadcasts the unlock with its
 * type and action. Releasing outside closes the rings and springs the button back. The light sweep
 * starts the blink, which onPause stops and onResume restarts.
 */
package com.evrotia.goscreenlock.theme.kprogram.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnlockViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends one event at the given point to the button and returns whether the button consumed it.
     */
    private static boolean touch(UnlockView unlock, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        return unlock.unlockButton.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Advances the main looper's clock, running the animation frames and posts due in that time.
     */
    private static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void draggingIntoAZoneVibratesOnceLightsItAndSendsTheUnlock() {
        UnlockView unlock = Host.child(Host.start(Host.startBundle()), UnlockView.class);
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // Offsets in the unlock, phone and sms zones on this screen (contentHeight 446).
        int[][] zones = {{0, 60}, {-50, -30}, {50, -30}};
        String[] actions = {null, "phone", "sms"};
        for (int zone = 0; zone < 3; zone++) {
            assertTrue(touch(unlock, MotionEvent.ACTION_DOWN, 50, 50));
            // After 50 ms the open animation has started, and its listener has made the targets
            // visible.
            frames(50);
            assertEquals(View.VISIBLE, unlock.unlockItem.getVisibility());
            touch(unlock, MotionEvent.ACTION_MOVE, 50 + zones[zone][0], 50 + zones[zone][1]);
            assertEquals(zone, unlock.state);
            assertTrue(vibrator.isVibrating());
            // Cancelling resets isVibrating, so the next check sees only a new vibration.
            app.getSystemService(Vibrator.class).cancel();
            // Moving back to the start keeps the zone reached and does not vibrate again.
            touch(unlock, MotionEvent.ACTION_MOVE, 50, 50);
            assertEquals(zone, unlock.state);
            assertFalse(vibrator.isVibrating());
            touch(unlock, MotionEvent.ACTION_UP, 50, 50);

            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            Intent intent = sent.get(sent.size() - 1);
            assertEquals("com.evrotia.goscreenlock.unlock", intent.getAction());
            // The plain unlock zone sends type 0; the phone and sms zones send 1 along with their
            // action.
            assertEquals(zone == 0 ? 0 : 1, intent.getIntExtra("type", -1));
            assertEquals(actions[zone], intent.getStringExtra("action"));
        }
    }

    @Test
    public void releaseElsewhereClosesTheRingsAndSpringsBackIgnoringTouchesMeanwhile() {
        UnlockView unlock = Host.child(Host.start(Host.startBundle()), UnlockView.class);
        int left = unlock.unlockParams.leftMargin;
        int top = unlock.unlockParams.topMargin;
        touch(unlock, MotionEvent.ACTION_DOWN, 50, 50);
        // A 10-pixel drag reaches no zone, which is state 3.
        touch(unlock, MotionEvent.ACTION_MOVE, 50, 60);
        assertEquals(3, unlock.state);
        touch(unlock, MotionEvent.ACTION_UP, 50, 60);
        // While the spring-back is pending, a new press is not consumed.
        assertFalse(touch(unlock, MotionEvent.ACTION_DOWN, 50, 50));

        // After 1000 ms the close and return animations have ended: targets hidden, button
        // animation cleared, margins restored and presses accepted again, with no unlock broadcast
        // sent.
        frames(1000);
        assertEquals(View.INVISIBLE, unlock.unlockItem.getVisibility());
        assertNull(unlock.unlockButton.getAnimation());
        assertEquals(left, unlock.unlockParams.leftMargin);
        assertEquals(top, unlock.unlockParams.topMargin);
        assertTrue(touch(unlock, MotionEvent.ACTION_DOWN, 50, 50));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void lightsBlinkAtHalfwayOfTheSweepWhichPauseStopsAndResumeRestarts() throws Exception {
        UnlockView.frameSize = 0; // as in a new process
        RootView root = Host.start(Host.startBundle());
        UnlockView unlock = Host.child(root, UnlockView.class);
        LightSweepView sweep = Host.child(unlock, LightSweepView.class);
        assertEquals(unlock.getWidth(), sweep.getWidth());
        Canvas frame = new Canvas(Bitmap.createBitmap(sweep.getWidth(), sweep.getHeight(), Bitmap.Config.ARGB_8888));
        // The sweep runs on real time, so the test sleeps and then draws a frame; past its blink
        // point the draw starts blinkAnimation on the lights.
        Thread.sleep(1100);
        sweep.draw(frame);
        assertSame(unlock.blinkAnimation, unlock.unlockLight.getAnimation());
        unlock.unlockLight.clearAnimation();
        unlock.circleLight.clearAnimation();
        // The animations are cleared first, so later checks see only a new blink.
        root.onPause();
        Thread.sleep(1100);
        sweep.draw(frame);
        assertNull(unlock.unlockLight.getAnimation());

        root.onResume();
        // Right after onResume the sweep starts over, so a draw does not blink yet; after another
        // 1100 ms both lights blink.
        sweep.draw(frame);
        assertNull(unlock.unlockLight.getAnimation());
        Thread.sleep(1100);
        sweep.draw(frame);
        assertSame(unlock.blinkAnimation, unlock.unlockLight.getAnimation());
        assertSame(unlock.blinkAnimation, unlock.circleLight.getAnimation());
    }
}
