package com.mirodex.piano.controls;

import android.content.Context;
import android.media.SoundPool;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodex.piano.classes.AppGlobal;

import java.util.ArrayList;

/**
 * A key in a keyboard row: its image, its note's name and its note's sound. A key without a note
 * (an empty black key slot) shows nothing and plays nothing.
 */
public class Key extends TextView {
    public boolean isPressed = false;
    // The SoundPool streams the note is sounding.
    public ArrayList<Integer> listStreamData = new ArrayList<Integer>();

    protected AppGlobal appGlobal;
    protected String keyName;
    // The height of the part of the key that can be pressed; a press further down is louder.
    protected int pressHeight;
    private int soundId, resNormal, resPressed;

    public Key(Context context, LinearLayout layout, AppGlobal appGlobal, int width, int height, String keyName, int resNormal, int resPressed) {
        super(context);
        this.appGlobal = appGlobal;
        this.keyName = keyName;
        this.resNormal = resNormal;
        this.resPressed = resPressed;
        pressHeight = height;

        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(resNormal);
        layout.addView(this, new LinearLayout.LayoutParams(width, height));

        if (keyName == null) {
            setVisibility(INVISIBLE);
        } else {
            // The sound of C#4 is res/raw/cs4.
            int resSound = getResources().getIdentifier(keyName.toLowerCase().replace("#", "s"), "raw", context.getPackageName());
            soundId = appGlobal.getSoundPool().load(context, resSound, 1);
        }
    }

    public void setVisibleKeyName(boolean visible) {
        setText(visible ? keyName : "");
    }

    void press(int dY) {
        isPressed = true;
        setBackgroundResource(resPressed);
        if (appGlobal.isVolume()) {
            float volume = Math.min(1f, 0.4f + 0.6f * dY / pressHeight);
            listStreamData.add(appGlobal.getSoundPool().play(soundId, volume, volume, 1, 0, 1f));
        }
    }

    void release() {
        isPressed = false;
        setBackgroundResource(resNormal);
        if (!appGlobal.isSustain()) {
            SoundPool soundPool = appGlobal.getSoundPool();
            for (int streamId : listStreamData) {
                if (appGlobal.isReverb()) {
                    // With reverb the note is not cut but rings on softly.
                    soundPool.setVolume(streamId, 0.15f, 0.15f);
                } else {
                    soundPool.stop(streamId);
                }
            }
            listStreamData.clear();
        }
    }
}
