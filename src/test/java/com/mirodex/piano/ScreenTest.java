/*
 * Checks the MainActivity keyboard screen at 1280x720 landscape: the key rows and the scroll strip
 * at start, scrolling by the Left and Right buttons and by touching the strip, the Reverb and
 * Sustain lamps and their saved flags, the Settings, menu and More buttons, and the exit dialog.
 * The field initializer creates a fresh activity for each test with AppGlobal defaults, so the
 * keyboard starts at white key 21 with a step of 7. Buttons are found by their text under the main
 * layout rather than by id.
 */
package com.mirodex.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirodex.piano.classes.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The keyboard screen: its parts, the buttons, the scroll strip, More and exit. At 1280x720 keys
 * are 117 wide and the strip 844 wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreenTest {
    AppGlobal appGlobal = (AppGlobal) RuntimeEnvironment.getApplication();
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    void click(String word) {
        ArrayList<View> buttons = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches a case-insensitive substring and the first hit is used;
        // when nothing matches, get(0) throws.
        activity.findViewById(R.id.layoutMainContent).findViewsWithText(buttons, word, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    // The keys and the strip's window stand at white key keyRange.
    void assertKeyRange(int keyRange) {
        assertEquals(keyRange, activity.scrollPiano.getKeyRange());
        // For keyRange 21 the white row sits at -2457, the black row 75 further right at -2382,
        // and the window, the strip's first child, at 21 * 844 / 52, about 340.85.
        assertEquals(-keyRange * 117f, activity.findViewById(R.id.layoutKeyWhiteContent).getX(), 0);
        assertEquals(-keyRange * 117f + 75, activity.findViewById(R.id.layoutKeyBlackContent).getX(), 0);
        assertEquals(keyRange * 844 / 52f, activity.scrollPiano.getChildAt(0).getX(), 0);
    }

    @Test
    public void startShowsTheWholeKeyboard() {
        int black = 0;
        ViewGroup blackRow = activity.findViewById(R.id.layoutKeyBlackContent);
        for (int i = 0; i < blackRow.getChildCount(); i++) {
            black += blackRow.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // The 52 slots minus the 16 null entries in KEY_BLACK_TYPE leave 36 visible black keys.
        assertEquals(36, black);
        assertEquals(52, ((ViewGroup) activity.findViewById(R.id.layoutKeyWhiteContent)).getChildCount());
        assertEquals(View.VISIBLE, activity.scrollPiano.getVisibility());
        // Reverb is off by default, so its lamp is GONE.
        assertEquals(View.GONE, activity.textureLampReverb.getVisibility());
        assertKeyRange(21);
    }

    @Test
    public void buttonsScrollByTheStepBetweenZeroAndFortyOne() {
        // From 21 by steps of 7 the range goes 14, 7, 0, and the fourth press stays at 0.
        for (int i = 0; i < 4; i++) click("Left");
        assertKeyRange(0);
        click("Right");
        assertKeyRange(7);
        // The range goes 14, 21, 28, 35, and then 42 is held to 41.
        for (int i = 0; i < 5; i++) click("Right");
        assertKeyRange(41);
        // The step changes without a restart, and the next click is expected to use it.
        appGlobal.setScrollStep(1);
        click("Left");
        assertKeyRange(40);
    }

    @Test
    public void aFingerOnTheStripMovesTheKeys() {
        // 843 * 52 / 844 - 5.5 is about 46.4, which rounds to 46 and is held to 41.
        activity.scrollPiano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 843, 10, 0));
        assertKeyRange(41);
        // 422 * 52 / 844 = 26, and 26 - 5.5 = 20.5 rounds up to 21.
        activity.scrollPiano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 422, 10, 0));
        assertKeyRange(21);
        // -5.5 rounds to -5, which is held to 0.
        activity.scrollPiano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 10, 0));
        assertKeyRange(0);
    }

    @Test
    public void reverbAndSustainButtonsToggleTheirLampsAndSave() {
        click("Reverb");
        click("Sustain");
        assertEquals(View.VISIBLE, activity.textureLampReverb.getVisibility());
        assertEquals(View.VISIBLE, activity.textureLampSustain.getVisibility());
        // Reads the stored file rather than AppGlobal's field, so this shows that the click saved
        // the flag.
        assertTrue(appGlobal.getSharedPreferences("piano", Context.MODE_PRIVATE).getBoolean("isSustain", false));
        click("Reverb");
        click("Sustain");
        assertEquals(View.GONE, activity.textureLampReverb.getVisibility());
        assertEquals(View.GONE, activity.textureLampSustain.getVisibility());
        // The default of true makes a missing key fail, so the second click must have written
        // false.
        assertFalse(appGlobal.getSharedPreferences("piano", Context.MODE_PRIVATE).getBoolean("isReverb", true));
    }

    @Test
    public void settingsAndMoreOpenWithTheirAd() {
        click("Settings");
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Idling runs the work posted to the main looper, after which the interstitial ad is
        // expected to be loaded.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.mInterstitialAd.isLoaded());
        // The menu key is expected to open settings just as the Settings button does.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click("More");
        assertEquals(MoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        // MoreActivity adds no back handling, so Activity's default finishes it.
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void backAsksAndOnlyYesExits() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // No leaves the activity running; the idle lets the dismissal run before isShowing is
        // read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Yes is expected to finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
