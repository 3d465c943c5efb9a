/*
 * Builds a white key as a Key with the white normal and pressed images and black name text.
 */
package com.mirodex.piano.controls;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.mirodex.piano.R;
import com.mirodex.piano.classes.AppGlobal;

/**
 * White key index of the 52, playing the note type.
 */
public class KeyWhite extends Key {
    public KeyWhite(Context context, LinearLayout layout, AppGlobal appGlobal, int width, int height, int index, String type) {
        super(context, layout, appGlobal, width, height, type, R.drawable.key_white, R.drawable.key_white_pressed);
        // Black name text shows on the white image, where KeyBlack uses white.
        setTextColor(Color.BLACK);
    }
}
