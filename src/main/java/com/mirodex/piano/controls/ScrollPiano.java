package com.mirodex.piano.controls;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mirodex.piano.R;
import com.mirodex.piano.classes.AppGlobal;

/**
 * The scroll strip: the whole keyboard in small, with a window over the 11 white keys on screen.
 * A finger on the strip moves the window there and tells the listener.
 */
public class ScrollPiano extends FrameLayout {
    public interface OnScrollPianoChangeListener {
        void changeScrollPiano(ScrollPiano scrollPiano);
    }

    private AppGlobal appGlobal;
    private OnScrollPianoChangeListener onScrollPianoChangeListener;
    private View window;
    private int width, keyRange;

    public ScrollPiano(Context context, RelativeLayout layout, int x, int y, int width, int height, AppGlobal appGlobal) {
        super(context);
        this.appGlobal = appGlobal;
        this.width = width;
        setX(x);
        setY(y);
        setBackgroundResource(R.drawable.scroll_piano);

        window = new View(context);
        addView(window, new LayoutParams(width * 11 / 52, height));
        layout.addView(this, new RelativeLayout.LayoutParams(width, height));
    }

    public void setOnScrollPianoChangeListener(OnScrollPianoChangeListener listener) {
        onScrollPianoChangeListener = listener;
    }

    // Puts the window at white key keyRange, kept within 0..41 so that it stays on the strip.
    public void initKeyRange(int keyRange) {
        this.keyRange = Math.max(0, Math.min(41, keyRange));
        window.setX(this.keyRange * width / 52f);
    }

    public int getKeyRange() {
        return keyRange;
    }

    public void setColorTheme() {
        window.setBackgroundResource(appGlobal.getColorId() == 1 ? R.drawable.blue_window : R.drawable.red_window);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The window is centred on the finger.
        initKeyRange(Math.round(event.getX() * 52 / width - 5.5f));
        if (onScrollPianoChangeListener != null) {
            onScrollPianoChangeListener.changeScrollPiano(this);
        }
        return true;
    }
}
