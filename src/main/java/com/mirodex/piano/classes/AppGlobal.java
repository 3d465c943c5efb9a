package com.mirodex.piano.classes;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.util.DisplayMetrics;

/**
 * The application object both activities cast to. It holds the settings, saved under the same keys
 * the activities write them with and read back at start, the screen size and the SoundPool the keys
 * play on.
 */
public class AppGlobal extends Application {
    private SharedPreferences sharedPreferences;
    private SoundPool soundPool;

    private boolean isReverb, isSustain, isScrollShow, isKeyName, isVibrator, isVolume;
    private int scrollStep, colorId, keyRange;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("piano", MODE_PRIVATE);
        isReverb = sharedPreferences.getBoolean("isReverb", false);
        isSustain = sharedPreferences.getBoolean("isSustain", false);
        isScrollShow = sharedPreferences.getBoolean("isScrollShow", true);
        isKeyName = sharedPreferences.getBoolean("isKeyName", true);
        isVibrator = sharedPreferences.getBoolean("isVibrator", false);
        isVolume = sharedPreferences.getBoolean("isVolume", true);
        scrollStep = sharedPreferences.getInt("scrollStep", 7);
        colorId = sharedPreferences.getInt("colorId", 0);
        keyRange = sharedPreferences.getInt("keyRange", 21);
    }

    // MainActivity makes the pool when it is created and releases it when it is destroyed, so a
    // start after an exit in the same process has a pool to play on.
    public void createSoundPool() {
        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
    }

    public void saveBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void saveInteger(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    // The activities run in landscape, so the longer side is the width.
    public int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    public boolean isReverb() {
        return isReverb;
    }

    public void setReverb(boolean reverb) {
        isReverb = reverb;
    }

    public boolean isSustain() {
        return isSustain;
    }

    public void setSustain(boolean sustain) {
        isSustain = sustain;
    }

    public boolean isScrollShow() {
        return isScrollShow;
    }

    public void setScrollShow(boolean scrollShow) {
        isScrollShow = scrollShow;
    }

    public boolean isKeyName() {
        return isKeyName;
    }

    public void setKeyName(boolean keyName) {
        isKeyName = keyName;
    }

    public boolean isVibrator() {
        return isVibrator;
    }

    public void setVibrator(boolean vibrator) {
        isVibrator = vibrator;
    }

    public boolean isVolume() {
        return isVolume;
    }

    public void setVolume(boolean volume) {
        isVolume = volume;
    }

    public int getScrollStep() {
        return scrollStep;
    }

    public void setScrollStep(int scrollStep) {
        this.scrollStep = scrollStep;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getKeyRange() {
        return keyRange;
    }

    public void setKeyRange(int keyRange) {
        this.keyRange = keyRange;
    }
}
