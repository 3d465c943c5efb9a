package com.mirodex.piano;

import android.app.Activity;
import android.os.Bundle;

/**
 * The More screen, opened by the top-right button; back returns to the keyboard.
 */
public class MoreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
    }
}
