/*
 * Drives MainActivity with touch events on its touch layer at a 1280x720 landscape screen, then
 * checks which notes the SoundPool plays, which keys show pressed, how released notes end and what
 * the vibrator recorded. A SoundPool shadow records each stop or soft fade in a shared list that
 * start() clears, and it refuses loads on a released pool. Each test sets AppGlobal options before
 * start(), so the new activity begins with them. It then sends pointer events built by touch() and
 * reads the results through white(), played() and vibrated().
 */
package com.mirodex.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.mirodex.piano.classes.AppGlobal;
import com.mirodex.piano.controls.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Playing by touch. At 1280x720 keys are 117 wide, the black row starts 75 to the right and a
 * black key is 84 wide and 295 tall; the keyboard starts at white key 21 (A3), so C4 lies at
 * x 234..351, A#3 at 75..159.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = KeyboardTest.StreamShadow.class)
public class KeyboardTest {
    // Records what ShadowSoundPool leaves out: how a released note ends.
    @Implements(SoundPool.class)
    public static class StreamShadow extends ShadowSoundPool {
        /**
         * Static, so it collects ends from every pool; start() empties it, and each assertion sees
         * only the ends since the last start.
         */
        static final List<String> ends = new ArrayList<String>();

        @Implementation
        protected void stop(int streamId) {
            ends.add("stop");
        }

        @Implementation
        protected void setVolume(int streamId, float left, float right) {
            ends.add("soft");
        }

        // A released pool loads nothing, as on a device.
        boolean released;

        /**
         * Kept per shadow, so a newly built pool starts unreleased.
         */
        @Implementation
        protected void release() {
            released = true;
        }

        /**
         * A released pool returns 0, so no sound id is tied to a raw resource and played() stays 0
         * unless a fresh pool was made.
         */
        @Implementation
        protected int load(Context context, int resId, int priority) {
            return released ? 0 : super.load(context, resId, priority);
        }
    }

    AppGlobal appGlobal = (AppGlobal) RuntimeEnvironment.getApplication();
    MainActivity activity;

    void start() {
        StreamShadow.ends.clear();
        // setupActivity runs create, start and resume, so the keyboard is built with the AppGlobal
        // settings as they stand at this call.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    // One event on the touch layer, pointer i at (xy[2i], xy[2i+1]).
    void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so pointer 1 keeps its identity from POINTER_DOWN
            // through MOVE to POINTER_UP.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event goes to the touch layer rather than to a key, so the activity's own mapping
        // from coordinates to keys is what gets tested; the trailing arguments are meta state and
        // buttons 0, precision 1, and device, edge, source and flags 0.
        activity.findViewById(R.id.layoutTouch).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    Key white(int index) {
        return (Key) ((ViewGroup) activity.findViewById(R.id.layoutKeyWhiteContent)).getChildAt(index);
    }

    /**
     * Counts the play calls, on the pool AppGlobal holds now, for one raw resource such as
     * R.raw.c4.
     */
    int played(int note) {
        return shadowOf(appGlobal.getSoundPool()).getResourcePlaybacks(note).size();
    }

    long vibrated() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void touchPlaysTheKeyUnderTheFingerAndLiftStopsIt() {
        start();
        // x 290 lies in C4 (234..351), white index 23, and y 400 is below the 295-tall black keys.
        touch(MotionEvent.ACTION_DOWN, 290, 400);
        assertEquals(1, played(R.raw.c4));
        assertTrue(white(23).isPressed);
        assertEquals(1, white(23).listStreamData.size());
        touch(MotionEvent.ACTION_UP, 290, 400);
        assertFalse(white(23).isPressed);
        assertTrue(white(23).listStreamData.isEmpty());
        // Sustain and reverb are off by default, so the release stops the stream.
        assertEquals("[stop]", StreamShadow.ends.toString());

        // Black slot 0 starts at 75, so dx is 117 - 75 = 42 < 84 and dy is 100 < 295, and A#3 wins
        // over the white key.
        tap(117, 100); // the black key over the boundary of A3 and B3
        assertEquals(1, played(R.raw.as3));
        assertEquals(0, played(R.raw.b3));
        // y 400 is past the 295-tall black part, and x 117 is the first pixel of B3 (117..234).
        tap(117, 400); // the same boundary below the black key
        assertEquals(1, played(R.raw.b3));
        // (240 - 75) / 117 gives slot 1, whose type is null, so the touch falls to C4 and makes
        // its second playback.
        tap(240, 100); // the empty slot after B3
        assertEquals(2, played(R.raw.c4));
        // Vibration is off by default.
        assertEquals(0, vibrated());
    }

    @Test
    public void afterExitAStartInTheSameProcessStillSounds() {
        // The first activity runs its whole life, so its pool is released, and the next start
        // plays only if it builds a new pool.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        start();
        tap(290, 400);
        assertEquals(1, played(R.raw.c4));
    }

    @Test
    public void atTheLeftEndATouchLeftOfTheBlackRowPlaysTheWhiteKey() {
        appGlobal.setKeyRange(0);
        start();
        // With keyRange 0 the white row begins at A0, and x 40 is left of the black row's start at
        // 75.
        tap(40, 100);
        assertEquals(1, played(R.raw.a0));
        assertEquals(0, played(R.raw.as0));
        // dx is 117 - 75 = 42, which falls in A#0's black part.
        tap(117, 100);
        assertEquals(1, played(R.raw.as0));
    }

    @Test
    public void slideMovesTheNoteAndTwoFingersHoldTwoKeys() {
        appGlobal.setVibrator(true);
        start();
        touch(MotionEvent.ACTION_DOWN, 290, 400);
        assertEquals(100, vibrated());
        touch(MotionEvent.ACTION_MOVE, 300, 400); // still on C4
        touch(MotionEvent.ACTION_MOVE, 400, 400);
        // Sliding onto D4 (351..468) acts as a new press: the vibrator's recorded time changes, C4
        // lets go and D4 goes down.
        assertEquals(18, vibrated());
        assertFalse(white(23).isPressed);
        assertTrue(white(24).isPressed);
        // 520 lies in E4 (468..585); each key crossed plays once.
        touch(MotionEvent.ACTION_MOVE, 520, 400);
        touch(MotionEvent.ACTION_UP, 520, 400);
        assertEquals(1, played(R.raw.c4));
        assertEquals(1, played(R.raw.d4));
        assertEquals(1, played(R.raw.e4));
        assertFalse(white(25).isPressed);

        touch(MotionEvent.ACTION_DOWN, 290, 400);
        // Pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT; that pointer
        // lands on E4 while pointer 0 holds C4.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 290, 400, 520, 400);
        assertTrue(white(23).isPressed && white(25).isPressed);
        // Lifting pointer 1 releases only the key that finger held.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 290, 400, 520, 400);
        assertTrue(white(23).isPressed);
        assertFalse(white(25).isPressed);
        touch(MotionEvent.ACTION_UP, 290, 400);
        assertFalse(white(23).isPressed);

        // A second finger on the held key takes the free key it slides to.
        touch(MotionEvent.ACTION_DOWN, 290, 400);
        // Pointer 1 lands at 300, on the C4 that pointer 0 already holds.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 290, 400, 300, 400);
        // Pointer 1 slides to E4 and presses it, while C4 stays with pointer 0.
        touch(MotionEvent.ACTION_MOVE, 290, 400, 520, 400);
        assertTrue(white(25).isPressed);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 290, 400, 520, 400);
        assertFalse(white(25).isPressed);
        assertTrue(white(23).isPressed);
    }

    @Test
    public void sustainLetsTheNoteRingAndReverbTurnsItDown() {
        appGlobal.setSustain(true);
        start();
        tap(290, 400);
        // Under sustain the release keeps the stream, so nothing is added to ends.
        assertEquals(1, white(23).listStreamData.size());
        appGlobal.setSustain(false);
        appGlobal.setReverb(true);
        tap(400, 400);
        // With sustain off and reverb on, the release fades the D4 stream to 0.15 and clears the
        // list, so the only end recorded is one soft end.
        assertTrue(white(24).listStreamData.isEmpty());
        assertEquals("[soft]", StreamShadow.ends.toString());
    }
}
