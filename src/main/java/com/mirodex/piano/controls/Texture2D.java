package com.mirodex.piano.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirodex.piano.classes.AppGlobal;

/**
 * An image placed on the layout at (x, y), as wide as the screen and as tall as its proportions
 * make it.
 */
public class Texture2D extends ImageView {
    private int textureHeight;

    public Texture2D(Context context, RelativeLayout layout, int x, int y, int drawable, AppGlobal appGlobal) {
        super(context);
        setImage(drawable);
        setScaleType(ScaleType.FIT_XY);
        setX(x);
        setY(y);

        Drawable image = getDrawable();
        int width = appGlobal.getScreenWidth();
        textureHeight = width * image.getIntrinsicHeight() / image.getIntrinsicWidth();
        layout.addView(this, new RelativeLayout.LayoutParams(width, textureHeight));
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public void setImage(int drawable) {
        setImageResource(drawable);
    }
}
