package com.mirodex.piano.controls;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.mirodex.piano.R;
import com.mirodex.piano.classes.AppGlobal;

/**
 * The slot after white key index. Its black key, the note type, takes the left 0.72 of the slot and
 * the upper 0.6 of its height; a slot with no note (type null) shows nothing and is never pressed.
 */
public class KeyBlack extends Key {
    private int blackWidth, blackHeight;

    public KeyBlack(Context context, LinearLayout layout, AppGlobal appGlobal, int width, int height, int index, String type) {
        super(context, layout, appGlobal, width, height, type, R.drawable.key_black, R.drawable.key_black_pressed);
        blackWidth = (int) (width * 0.72f);
        blackHeight = (int) (height * 0.6f);
        pressHeight = blackHeight;
        setTextColor(Color.WHITE);
        // The name stands at the bottom of the black part.
        setPadding(0, 0, width - blackWidth, height - blackHeight);
    }

    // dx is the touch within the slot, dy within the touch layer.
    public boolean isPress(float dx, float dy) {
        return keyName != null && dx < blackWidth && dy < blackHeight;
    }
}
