/*
 * Checks SettingActivity against AppGlobal and the stored preferences. The first test goes from
 * the keyboard to settings and back and expects each choice to show on the keyboard; it then
 * builds a second AppGlobal on the same base context to read what was stored. The second test sets
 * values on AppGlobal only, then checks that each pair of checkboxes opens with the current value
 * ticked and that a click writes only when it changes a value. preferences opens the same "piano"
 * file that AppGlobal uses.
 */
package com.mirodex.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirodex.piano.classes.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The settings screen, the choices taking effect on the keyboard, and what survives a new start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SettingsTest {
    AppGlobal appGlobal = (AppGlobal) RuntimeEnvironment.getApplication();
    SharedPreferences preferences = appGlobal.getSharedPreferences("piano", Context.MODE_PRIVATE);

    @Test
    public void choicesTakeEffectOnReturnAndSurviveANewStart() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // The KeyEvent is null here; the menu key is expected to start settings, and that intent
        // is used to build SettingActivity.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pausing and stopping the keyboard puts it in the background, as when settings is on top.
        main.pause().stop();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Each click picks the other box of a pair: step 1, blue, names hidden, strip hidden,
        // vibration on and volume off.
        for (int id : new int[] {R.id.checkKey1, R.id.checkColorBlue, R.id.checkKeyNameHide, R.id.checkScrollHide,
                R.id.checkVibrationOn, R.id.checkVolumeOff}) {
            settings.findViewById(id).performClick();
        }
        // The boxes in a pair exclude each other, so ticking checkKey1 unticks checkKey7.
        assertFalse(((CheckBox) settings.findViewById(R.id.checkKey7)).isChecked());
        settings.findViewById(R.id.img_close).performClick();
        assertTrue(settings.isFinishing());

        // Brings the same keyboard back through restart, start and resume, after the new settings
        // were chosen.
        main.restart().start().resume();
        assertEquals(R.drawable.blue_line, shadowOf(activity.textureLineColor.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.blue_window, shadowOf(activity.scrollPiano.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.scrollPiano.getVisibility());
        TextView c4 = (TextView) ((ViewGroup) activity.findViewById(R.id.layoutKeyWhiteContent)).getChildAt(23);
        // With names hidden, C4 (white index 23) shows an empty string.
        assertEquals("", c4.getText().toString());
        // pushKeyDown takes the event directly, and 290, 400 lies on C4.
        activity.pushKeyDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 290, 400, 0));
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // With volume off, Key.press skips play, so C4 is never played.
        assertEquals(0, shadowOf(appGlobal.getSoundPool()).getResourcePlaybacks(R.raw.c4).size());
        // Right moves by one key from the position the keyboard was left at.
        ViewGroup layout = activity.findViewById(R.id.layoutMainContent);
        ArrayList<View> right = new ArrayList<View>();
        layout.findViewsWithText(right, "Right", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        // With a step of 1, Right goes from 21 to 22.
        assertEquals(22, activity.scrollPiano.getKeyRange());
        // The new AppGlobal is expected to read 22, so the position must be stored by the time of
        // this pause and stop.
        main.pause().stop();

        AppGlobal restarted = new AppGlobal();
        // attachBaseContext is protected in ContextWrapper, so reflection is used to give the new
        // object the same base context and so the same preferences file.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, appGlobal.getBaseContext()));
        // onCreate reads every setting back from the file.
        restarted.onCreate();
        assertEquals(22, restarted.getKeyRange());
        assertEquals(1, restarted.getScrollStep());
        assertEquals(1, restarted.getColorId());
        assertFalse(restarted.isKeyName() || restarted.isScrollShow() || restarted.isVolume());
        assertTrue(restarted.isVibrator());
    }

    @Test
    public void eachPairStartsAtTheCurrentValueAndOnlyAChangeIsSaved() {
        // These setters change fields only, so the file starts with none of these keys.
        appGlobal.setScrollStep(3);
        appGlobal.setColorId(1);
        appGlobal.setKeyName(false);
        appGlobal.setScrollShow(false);
        appGlobal.setVibrator(true);
        appGlobal.setVolume(false);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        int[][] pairs = {{R.id.checkKey7, R.id.checkKey1}, {R.id.checkColorBlue, R.id.checkColorRed},
                {R.id.checkKeyNameHide, R.id.checkKeyNameShow}, {R.id.checkScrollHide, R.id.checkScrollShow},
                {R.id.checkVibrationOn, R.id.checkVibrationOff}, {R.id.checkVolumeOff, R.id.checkVolumeOn}};
        for (int[] pair : pairs) {
            // The first box of each pair is expected to be ticked for the value set above, and a
            // step of 3 ticks checkKey7.
            assertTrue(((CheckBox) settings.findViewById(pair[0])).isChecked());
            assertFalse(((CheckBox) settings.findViewById(pair[1])).isChecked());
        }
        settings.findViewById(R.id.checkColorBlue).performClick();
        // Blue is already the value, so the click writes nothing.
        assertFalse(preferences.contains("colorId"));
        settings.findViewById(R.id.checkKey7).performClick();
        // checkKey7 changes the step from 3, so 7 is written.
        assertEquals(7, preferences.getInt("scrollStep", 0));
    }
}
