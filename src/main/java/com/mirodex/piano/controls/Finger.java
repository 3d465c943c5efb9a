package com.mirodex.piano.controls;

/**
 * A finger on the keyboard and the key it holds down.
 */
public class Finger {
    private Key key;

    public void press(Key key, int dY) {
        this.key = key;
        key.press(dY);
    }

    public void lift() {
        if (key != null) {
            key.release();
            key = null;
        }
    }

    public boolean isPressing(Key key) {
        return this.key == key;
    }
}
