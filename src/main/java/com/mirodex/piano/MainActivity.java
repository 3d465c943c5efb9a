/*
 * Runs the main piano screen. It builds a keyboard of 52 white-key slots and 52 black-key slots,
 * lays a touch layer over it, and turns multi-touch events into key presses through Finger objects
 * kept per pointer id. The visible part of the keyboard is set by keyRange, which is the leftmost
 * white slot shown. The scroll buttons, the ScrollPiano strip and onResume all move it, and onStop
 * writes it back to AppGlobal. AppGlobal holds the shared settings and the sound pool, so the
 * reverb and sustain toggles write there and then redraw their lamps, and onResume reapplies
 * settings changed in other activities.
 */
package com.mirodex.piano;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mirodex.piano.classes.AppGlobal;
import com.mirodex.piano.classes.Constants;
import com.mirodex.piano.controls.Finger;
import com.mirodex.piano.controls.Key;
import com.mirodex.piano.controls.KeyBlack;
import com.mirodex.piano.controls.KeyWhite;
import com.mirodex.piano.controls.ScrollPiano;
import com.mirodex.piano.controls.Texture2D;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.TreeMap;

/**
 * Registering itself as the ScrollPiano listener means that dragging the strip moves the keyboard
 * through changeScrollPiano.
 */
public class MainActivity extends Activity implements ScrollPiano.OnScrollPianoChangeListener{
    HorizontalScrollView horizontalScrollView;
    RelativeLayout layoutMainContent, layoutContent;
    LinearLayout layoutKeyWhiteContent, layoutKeyBlackContent;
    FrameLayout layoutTouch;

    public AppGlobal appGlobal;
    /**
     * Width in pixels of one white-key slot, ceil(screen width / 11), so eleven white keys fill
     * the screen; every touch-to-key mapping and scroll offset is measured in this unit.
     */
    private int keyWidth;
    /**
     * Keyed by slot index 0..51, the same index getKeyAt computes from a touch; the black map has
     * one entry per white slot, with its type taken from Constants.KEY_BLACK_TYPE.
     */
    private TreeMap<Integer, Key> keymap_white;
    private TreeMap<Integer, Key> keymap_black;

    /**
     * The scroll buttons keep this in 0..41, since a start of 41 plus eleven visible keys ends at
     * the last slot, 51.
     */
    private int keyRange = 0;
    /**
     * Keyed by pointer id rather than pointer index, because ids stay fixed while other fingers go
     * down and up, whereas indices can shift.
     */
    private TreeMap<Integer, Finger> fingers;

    /**
     * Null while vibration is off in settings; both touch handlers test it before vibrating.
     */
    private Vibrator vibrator;
    /**
     * Horizontal offset in pixels of the black-key row relative to the white row, 5.92% of the
     * screen width; at width 1280 it is 75.
     */
    private int dBlackKeyX;
    Texture2D textureLineColor, textureLampReverb, textureLampSustain;
    ScrollPiano scrollPiano;

    private AdView mAdView;

    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appGlobal = (AppGlobal) getApplicationContext();
        // The sound pool created here is released in onDestroy.
        appGlobal.createSoundPool();
        fingers = new TreeMap<Integer, Finger>();
        keymap_white = new TreeMap<Integer, Key>();
        keymap_black = new TreeMap<Integer, Key>();

        layoutMainContent = findViewById(R.id.layoutMainContent);
        layoutContent = findViewById(R.id.layoutContent);
        layoutKeyWhiteContent = findViewById(R.id.layoutKeyWhiteContent);
        layoutKeyBlackContent = findViewById(R.id.layoutKeyBlackContent);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        layoutTouch = findViewById(R.id.layoutTouch);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        // AdBanner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Set main layout
        ViewGroup.LayoutParams layoutMain = layoutMainContent.getLayoutParams();
        // Sizes the root layout to the display metrics read above, but only when it already has
        // layout params.
        if(layoutMain != null) {
            layoutMain.width = screenWidth;
            layoutMain.height = screenHeight;
        }

        // Background image; the color line is placed right below it
        Texture2D textureBackground = new Texture2D(this, layoutContent, 0, 0, R.drawable.bg_main, appGlobal);

        textureLineColor = new Texture2D(this, layoutContent, 0, textureBackground.getTextureHeight(), R.drawable.red_line, appGlobal);
        // Both lamps sit at 0,0 of the content; only their visibility changes, through setReverb
        // and setSustain.
        textureLampReverb = new Texture2D(this, layoutContent, 0, 0, R.drawable.lamp_reverb, appGlobal);
        textureLampSustain = new Texture2D(this, layoutContent, 0, 0, R.drawable.lamp_sustain, appGlobal);
        // Set reverb
        setReverb();
        // Set sustain
        setSustain();

        // ScrollPiano initialisation
        int scrollPianoWidth = (int)(appGlobal.getScreenWidth() * 0.66);
        // Places the strip at 21% of the width and 16.2% of the height, 66% wide, with a height of
        // 8.2% of its own width; at 1280x720 that is x 268, y 116, 844 by 69.
        int scrollPianoX = (int)(appGlobal.getScreenWidth() * 0.21);
        int scrollPianoY = (int)(appGlobal.getScreenHeight() * 0.162);
        int scrollPianoHeight = (int)(scrollPianoWidth * 0.082);
        scrollPiano = new ScrollPiano(this, layoutContent, scrollPianoX, scrollPianoY, scrollPianoWidth, scrollPianoHeight, appGlobal);
        // register listener
        scrollPiano.setOnScrollPianoChangeListener(this);

        // set the initial width of keys and parameters
        keyWidth = (int)Math.ceil(appGlobal.getScreenWidth() / 11.0f);
        int keyHeight = (int)Math.ceil(keyWidth * 4.89); // height-to-width ratio of a key
        // Pins the keyboard to the bottom of the screen; at width 1280, keyWidth is ceil(116.36) =
        // 117 and keyHeight is ceil(117 * 4.89) = 573.
        horizontalScrollView.getLayoutParams().height = keyHeight;
        horizontalScrollView.setY(appGlobal.getScreenHeight() - keyHeight);

        // Black keys will start at an offset x
        dBlackKeyX = (int)(appGlobal.getScreenWidth() * 0.0592f);
        layoutKeyBlackContent.setX(dBlackKeyX);

        // Finger touch
        layoutTouch.getLayoutParams().height = (int)(keyHeight * 0.86f);
        // The touch layer covers only the lower 86% of the keyboard height, flush with the bottom,
        // so touches on the top strip of the keys fall outside it; with keyHeight 573 it is about
        // 492 px tall.
        layoutTouch.setY(appGlobal.getScreenHeight() - keyHeight * 0.86f);
        layoutTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips the pointer-index bits, so a second finger's
                // ACTION_POINTER_DOWN matches its case label.
                switch(event.getActionMasked()) {
                    // handle the start of any finger touch
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        pushKeyDown(event);
                        break;
                    // handle the end of any finger touch
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        MainActivity.this.handleActionUp(event);
                        break;
                    // handle when any finger moved
                    case MotionEvent.ACTION_MOVE:
                        MainActivity.this.handleActionPointerMove(event);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        break;
                }
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this listener.
                return true;
            }
        });

        // disable scroll touch of handling keyboard
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops the user from dragging the scroll view; the key rows
                // move only through setX in initKeyRange and changeScrollPiano.
                return true;
            }
        });

        // About UI: transparent buttons over the settings, reverb, scroll left, scroll right, more and sustain areas

        int dButtonWidth = (int)(appGlobal.getScreenWidth() * 0.1);
        // Each hit area is 10% of the width by 15.8% of the height; the left, right and sustain
        // buttons form a second row at 15.7% of the height, just under the first row.
        int dButtonHeight = (int)(appGlobal.getScreenHeight() * 0.158);
        int dx = 0;
        int dy = 0;

        Button buttonSettings = new Button(this);
        buttonSettings.setText("Settings");
        buttonSettings.setBackgroundColor(Color.TRANSPARENT);
        buttonSettings.setX(dx);
        buttonSettings.setY(dy);
        buttonSettings.setLayoutParams(new LinearLayout.LayoutParams(dButtonWidth, dButtonHeight));
        buttonSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The interstitial is requested before the settings screen opens and is shown
                // whenever its loading finishes.
                showFullScreenAd();
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }});
        layoutMainContent.addView(buttonSettings);

        Button buttonReverb = new Button(this);
        buttonReverb.setText("Reverb");
        buttonReverb.setBackgroundColor(Color.TRANSPARENT);
        buttonReverb.setX(dButtonWidth);
        buttonReverb.setY(dy);
        buttonReverb.setLayoutParams(new LinearLayout.LayoutParams(dButtonWidth, dButtonHeight));
        buttonReverb.setSoundEffectsEnabled(false);
        buttonReverb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flips the setting, stores the new value under isReverb, then shows or hides the
                // lamp to match.
                appGlobal.setReverb(!appGlobal.isReverb());
                appGlobal.saveBoolean("isReverb", appGlobal.isReverb());

                setReverb();
            }
        });
        layoutMainContent.addView(buttonReverb);

        Button buttonScrollLeft = new Button(this);
        buttonScrollLeft.setText("Left");
        buttonScrollLeft.setBackgroundColor(Color.TRANSPARENT);
        buttonScrollLeft.setX(dx);
        buttonScrollLeft.setY((int)(appGlobal.getScreenHeight() * 0.157));
        buttonScrollLeft.setLayoutParams(new LinearLayout.LayoutParams(dButtonWidth, dButtonHeight));
        buttonScrollLeft.setSoundEffectsEnabled(false);
        buttonScrollLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves the window left by the configured step and clamps it at slot 0; for
                // example, a step of 7 from keyRange 3 gives -4, which becomes 0.
                keyRange -= appGlobal.getScrollStep();
                if(keyRange < 0) {
                    keyRange = 0;
                }
                initKeyRange(keyRange);
            }
        });
        layoutMainContent.addView(buttonScrollLeft);

        Button buttonScrollRight = new Button(this);
        buttonScrollRight.setText("Right");
        buttonScrollRight.setBackgroundColor(Color.TRANSPARENT);
        buttonScrollRight.setX(dButtonWidth);
        buttonScrollRight.setY((int)(appGlobal.getScreenHeight() * 0.157));
        buttonScrollRight.setLayoutParams(new LinearLayout.LayoutParams(dButtonWidth, dButtonHeight));
        buttonScrollRight.setSoundEffectsEnabled(false);
        buttonScrollRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                keyRange += appGlobal.getScrollStep();
                // 41 is the last start that still shows eleven whole keys, slots 41 to 51; for
                // example, from 38 with a step of 7 the result 45 is clamped to 41.
                if(keyRange > 41) {
                    keyRange = 41;
                }
                initKeyRange(keyRange);
            }
        });
        layoutMainContent.addView(buttonScrollRight);

        Button buttonMore = new Button(this);
        buttonMore.setText("More");
        buttonMore.setBackgroundColor(Color.TRANSPARENT);
        buttonMore.setX(appGlobal.getScreenWidth() - dButtonWidth);
        buttonMore.setY(dy);
        buttonMore.setLayoutParams(new LinearLayout.LayoutParams(dButtonWidth, dButtonHeight));
        buttonMore.setSoundEffectsEnabled(false);
        buttonMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreActivity.class));
                showFullScreenAd();
            }
        });
        layoutMainContent.addView(buttonMore);

        Button buttonSustain = new Button(this);
        buttonSustain.setText("Sustain");
        buttonSustain.setBackgroundColor(Color.TRANSPARENT);
        buttonSustain.setX(appGlobal.getScreenWidth()- dButtonWidth);
        buttonSustain.setY((int)(appGlobal.getScreenHeight() * 0.157));
        buttonSustain.setLayoutParams(new LinearLayout.LayoutParams(dButtonWidth, dButtonHeight));
        buttonSustain.setSoundEffectsEnabled(false);
        buttonSustain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                appGlobal.setSustain(!appGlobal.isSustain());
                appGlobal.saveBoolean("isSustain", appGlobal.isSustain());

                setSustain();
            }
        });
        layoutMainContent.addView(buttonSustain);


        // Creates one white and one black entry for every slot index, each 80 px shorter than the
        // keyboard height, so that a map key always equals the slot index getKeyAt computes.
        for (int iIndex = 0; iIndex < 52; iIndex++){
            KeyWhite keyWhite = new KeyWhite(this, layoutKeyWhiteContent, appGlobal, keyWidth, keyHeight - 80,  iIndex, Constants.KEY_WHITE_TYPE[iIndex]);
            keymap_white.put(iIndex, keyWhite);

            KeyBlack keyBlack = new KeyBlack(this, layoutKeyBlackContent, appGlobal, keyWidth, keyHeight - 80, iIndex, Constants.KEY_BLACK_TYPE[iIndex]);
            keymap_black.put(iIndex, keyBlack);
        }
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(dButtonWidth, dButtonHeight);
        // Removing and re-adding the sustain button makes it the last child of the root layout,
        // now with RelativeLayout params of the same size.
        layoutMainContent.removeView(buttonSustain); layoutMainContent.addView(buttonSustain, params);
    }
    private void showFullScreenAd()
    {
        // A new interstitial is created on every call and replaces the previous reference; its
        // listener shows it as soon as it has loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded()
            {
                showInterstitial();
            }});
    }
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Restores the window stored in onStop, then reapplies each setting another activity may
        // have changed: strip visibility, vibration, line colour, theme and key-name labels.
        keyRange = appGlobal.getKeyRange();

        if(appGlobal.isScrollShow()) {
            scrollPiano.setVisibility(View.VISIBLE);
        } else {
            scrollPiano.setVisibility(View.GONE);
        }

        initKeyRange(keyRange);

        // Dropping the reference turns vibration off in both touch handlers; the service is
        // fetched only when vibration is on and no reference is held yet.
        if(!appGlobal.isVibrator())
            vibrator = null;
        else {
            if (vibrator == null) {
                Toast.makeText(appGlobal, "hiiiiiiiiiiiii", Toast.LENGTH_SHORT).show();
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
        }

        // Colour id 0 selects the red line and any other id selects the blue one.
        if(appGlobal.getColorId() == 0) {
            textureLineColor.setImage(R.drawable.red_line);
        } else {
            textureLineColor.setImage(R.drawable.blue_line);
        }

        // Set Color Theme
        scrollPiano.setColorTheme();

        // Set key names
        for(int iIndex = 0; iIndex < 52; iIndex++){
            keymap_white.get(iIndex).setVisibleKeyName(appGlobal.isKeyName());
            keymap_black.get(iIndex).setVisibleKeyName(appGlobal.isKeyName());
        }
    }
    @Override
    public void onStop() {
        // Stores the current window in AppGlobal and under the name keyRange so that onResume can
        // restore it.
        appGlobal.setKeyRange(keyRange);
        appGlobal.saveInteger("keyRange", keyRange);

        for(int iIndex = 0; iIndex < 52; iIndex++){
            // Empties the listStreamData of every key before the activity stops.
            keymap_white.get(iIndex).listStreamData.clear();
            keymap_black.get(iIndex).listStreamData.clear();
        }

        super.onStop();
    }
    @Override
    public void onDestroy() { // destruction of application
        // Frees the sound pool that createSoundPool built in onCreate.
        appGlobal.getSoundPool().release();

        super.onDestroy();
    }

    /**
     * Shows the reverb lamp when AppGlobal's flag is set and otherwise removes it from the layout
     * with GONE; it runs at startup and after each toggle, and setSustain below does the same for
     * the sustain lamp.
     */
    private void setReverb() {
        if(appGlobal.isReverb()) {
            textureLampReverb.setVisibility(View.VISIBLE);
        } else {
            textureLampReverb.setVisibility(View.GONE);
        }
    }

    private void setSustain() {
        if(appGlobal.isSustain()) {
            textureLampSustain.setVisibility(View.VISIBLE);
        } else {
            textureLampSustain.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the requested start slot to ScrollPiano, then shifts both rows left by the start
     * ScrollPiano reports times keyWidth; keyRange 5 with keyWidth 117 puts the white row at -585
     * and the black row at -585 + 75 = -510.
     */
    private void initKeyRange(int keyRange) {
        this.keyRange = keyRange;

        // Handle ScrollPiano
        scrollPiano.initKeyRange(keyRange);
        layoutKeyWhiteContent.setX(scrollPiano.getKeyRange() * keyWidth * -1);
        layoutKeyBlackContent.setX(scrollPiano.getKeyRange() * keyWidth * -1 + dBlackKeyX);
    }

    /**
     * Handles a finger going down: the action index picks the new pointer and its position picks a
     * key. A Finger is stored under the pointer id, after a 100 ms vibration, only when that key
     * is not already held. A point above the layer's top edge is ignored.
     */
    public void pushKeyDown(MotionEvent event) {
        int iIndex = event.getActionIndex();
        int pointerId = event.getPointerId(iIndex);
        try {
            int dX = (int) event.getX(iIndex);
            int dY = (int) event.getY(iIndex);
            if (dY < 0)
                return;

            Key key = getKeyAt(dX, dY);

            if (!key.isPressed) {
                if (vibrator != null) {
                    vibrator.cancel();
                    vibrator.vibrate(100);
                }

                Finger finger = new Finger();

                finger.press(key, dY);
                fingers.put(pointerId, finger);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the pointer lookups is printed and that touch is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * Lifts and then forgets the finger of the pointer that went up, so a later pointer reusing
     * the id starts fresh.
     */
    public void handleActionUp(MotionEvent event) {
        int pointerId = event.getPointerId(event.getActionIndex());
        // A pointer that landed on an already pressed key and slid onto no free key has no entry,
        // so it is ignored here.
        if (fingers.containsKey(pointerId)) {

            fingers.get(pointerId).lift();
            fingers.remove(pointerId);
        }
    }

    /* For movements (swipes) */
    public void handleActionPointerMove(MotionEvent event) {
        // A move event carries every pointer that is still down, so each one is checked, not just
        // the one at the action index.
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            handlePointerIndex(i, event);
        }
    }

    /**
     * Rechecks one pointer during a move. Sliding off all keys lifts its finger. Sliding onto a
     * different key lifts the old key before pressing the new one, with an 18 ms vibration.
     * Staying on the same key does nothing, so small motions do not retrigger a key.
     */
    private void handlePointerIndex(int pointerIndex, MotionEvent event) {
        int pointerId = event.getPointerId(pointerIndex);
        try {
            int dX = (int) event.getX(pointerIndex);
            int dY = (int) event.getY(pointerIndex);
            if (dY < 0)
                return;

            Key key = getKeyAt(dX, dY);

            Finger finger = fingers.get(pointerId);
            // A finger that landed on a key another finger holds has no entry yet. It gets one
            // when it slides onto a key that nobody holds.
            if (finger == null) {
                if (key == null || key.isPressed)
                    return;
                finger = new Finger();
                fingers.put(pointerId, finger);
            }
            if (key == null)
                finger.lift();
            else {
                try {
                    if (!finger.isPressing(key)) {
                        if (vibrator != null) {
                            vibrator.cancel();
                            vibrator.vibrate(18);
                        }

                        finger.lift();
                        finger.press(key, dY);
                    }
                } catch (NullPointerException e) {
                    e.getStackTrace();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a point in the touch layer to a key, testing black keys first because they overlap the
     * white ones. The black slot is floor((dX - dBlackKeyX) / keyWidth) + keyRange and the white
     * slot is (int)(dX / keyWidth) + keyRange. With keyWidth 117, dBlackKeyX 75, keyRange 0 and dX
     * 300, black slot 1 is tested with dxInSlot 108; if its isPress rejects the point, the result
     * is white key 2.
     */
    private Key getKeyAt(float dX, float dY) {
        Key key = null;
        // check to see if it is a black key
        int iOffsetWidth = (int)dX - ((int)((dX - dBlackKeyX) / keyWidth) * keyWidth);
        int dxInSlot = iOffsetWidth - dBlackKeyX;
        KeyBlack keyBlack = (KeyBlack)keymap_black.get((int) Math.floor((dX - dBlackKeyX) / keyWidth + keyRange));

        // touch left of the first black key offset
        if (dxInSlot < 0) {
            // A touch left of the black row's offset would give a negative dxInSlot. It is moved into
            // the slot's coordinates instead: dX 50 gives 50 + (117-75) = 92.
            dxInSlot = (int)dX + (keyWidth - dBlackKeyX);
        }

        // Left of the first black key at keyRange 0 there is no slot.
        if(keyBlack != null && keyBlack.isPress(dxInSlot, dY)) {
            key = keyBlack;
        }

        // A white index with no map entry leaves key null, and the move handler then lifts the
        // finger.
        if (key == null)
            key = keymap_white.get((int) (dX / keyWidth + keyRange));

        return key;
    }
    /**
     * Called by ScrollPiano when its position changes; it applies the same row offsets as
     * initKeyRange and adopts the strip's start slot, so the scroll buttons continue from there.
     */
    @Override
    public void changeScrollPiano(ScrollPiano scrollPiano) {
        layoutKeyWhiteContent.setX(scrollPiano.getKeyRange() * keyWidth * -1);
        layoutKeyBlackContent.setX(scrollPiano.getKeyRange() * keyWidth * -1 + dBlackKeyX);
        keyRange = scrollPiano.getKeyRange();
    }
    /**
     * The menu key opens settings and requests an interstitial, consuming the event; every other
     * key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        switch(keyCode)
        {
            case KeyEvent.KEYCODE_MENU:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                showFullScreenAd();
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }
    /**
     * Back asks for confirmation in a dialog that only its buttons can close; Yes finishes the
     * activity and No just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MainActivity.this.finish();
                            }
                        })
                .setNegativeButton("No", null)
                .show();
    }
}
