/*
 * Settings screen showing six pairs of checkboxes: scroll step 1 or 7, colour id 1 or 0, key
 * names, scroll display, vibration and volume. onCreate loads a banner ad, binds the views, ticks
 * one box of each pair from the current values held by the application object, then installs a
 * click handler on every box. Each handler writes the new value to that object and passes it to
 * saveInteger or saveBoolean under a fixed key, but only when the value really changes. The
 * handler then keeps its pair mutually exclusive. A separate helper requests a full-screen ad and
 * shows it once loading completes.
 */
package com.mirodex.piano;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mirodex.piano.classes.AppGlobal;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends Activity {
	SharedPreferences sharedPreferences;
	/**
	 * Application-wide settings holder: read once to set the initial ticks, then written by every
	 * click handler.
	 */
	AppGlobal appGlobal;
	CheckBox checkScrollShow, checkScrollHide, checkKey7, checkKey1, checkColorRed, checkColorBlue, checkKeyNameShow,
			checkKeyNameHide, checkVibrationOff, checkVibrationOn, checkVolumeOn, checkVolumeOff;
	ImageView img_close;

	Boolean chk1 = false, ch7 = false, chkblue = false, chkred = false, chknhide = false, chknshow = false,
			chkshide = false, chksshow = false;
	boolean chkvon = false, chkvoff = false, chkvion = false, chkvioff = false;
	int resCheck, resUnCheck;
	private AdView mAdView;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		// The banner is requested with a default AdRequest before any view binding, so the ad
		// loads in parallel with the rest of setup.
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The cast only succeeds when the manifest's application class is AppGlobal; otherwise it
		// throws ClassCastException here.
		appGlobal = (AppGlobal) getApplicationContext();
		checkScrollShow = findViewById(R.id.checkScrollShow);
		checkScrollHide = findViewById(R.id.checkScrollHide);
		checkColorBlue = findViewById(R.id.checkColorBlue);
		checkColorRed = findViewById(R.id.checkColorRed);
		checkKey1 = findViewById(R.id.checkKey1);
		checkKey7 = findViewById(R.id.checkKey7);
		checkKeyNameHide = findViewById(R.id.checkKeyNameHide);
		checkKeyNameShow = findViewById(R.id.checkKeyNameShow);
		checkVibrationOff = findViewById(R.id.checkVibrationOff);
		checkVibrationOn = findViewById(R.id.checkVibrationOn);
		checkVolumeOff = findViewById(R.id.checkVolumeOff);
		checkVolumeOn = findViewById(R.id.checkVolumeOn);
		img_close = findViewById(R.id.img_close);

		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing needs saving on close, because each click handler has already stored its
				// change.
				finish();
			}
		});

		resCheck = R.drawable.check;
		resUnCheck = R.drawable.uncheck;

		// Only a step of exactly 1 ticks the 1 box; any other stored step, 7 or not, ticks the 7
		// box, so one box of the pair always starts checked.
		if (appGlobal.getScrollStep() != 1) {
			checkKey7.setChecked(true);
		} else {
			checkKey1.setChecked(true);
		}

		// Same split for colour: only id 1 shows blue, and every other id shows red.
		if (appGlobal.getColorId() != 1) {
			checkColorRed.setChecked(true);
		} else {
			checkColorBlue.setChecked(true);
		}

		if (appGlobal.isKeyName())
			checkKeyNameShow.setChecked(true);
		else
			checkKeyNameHide.setChecked(true);

		if (appGlobal.isScrollShow())
			checkScrollShow.setChecked(true);
		else
			checkScrollHide.setChecked(true);

		if (appGlobal.isVibrator())
			checkVibrationOn.setChecked(true);
		else
			checkVibrationOff.setChecked(true);

		if (appGlobal.isVolume())
			checkVolumeOn.setChecked(true);
		else
			checkVolumeOff.setChecked(true);


		// A CheckBox flips its own checked state before onClick runs. Tapping an already ticked 1
		// box unticks it, so isChecked is false and the handler ticks it again. Tapping the
		// unticked 1 box leaves it ticked, and the handler clears the 7 box. Either way exactly
		// one box of the pair ends up ticked. Every handler below follows this pattern.
		checkKey1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The guard skips the save when the step is already 1, so repeated taps write
				// nothing.
				if (appGlobal.getScrollStep() != 1) {
					appGlobal.setScrollStep(1);
					appGlobal.saveInteger("scrollStep", appGlobal.getScrollStep());
				}
				if (!checkKey1.isChecked()) {
					checkKey1.setChecked(true);
				} else {
					checkKey7.setChecked(false);
				}
			}
		});

		checkKey7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Mirror of the 1 handler: stores 7 under "scrollStep" and clears the 1 box.
				if (appGlobal.getScrollStep() != 7) {
					appGlobal.setScrollStep(7);
					appGlobal.saveInteger("scrollStep", appGlobal.getScrollStep());
				}
				if (!checkKey7.isChecked()) {
					checkKey7.setChecked(true);
				} else {
					checkKey1.setChecked(false);
				}
			}
		});

		checkColorBlue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (appGlobal.getColorId() != 1) {
					appGlobal.setColorId(1);
					appGlobal.saveInteger("colorId", appGlobal.getColorId());
				}
				if (!checkColorBlue.isChecked()) {
					checkColorBlue.setChecked(true);
				} else {
					checkColorRed.setChecked(false);
				}
			}
		});

		checkColorRed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Red is stored as 0. Because the initial display treats any id other than 1 as
				// red, a stored 2 would show red and be rewritten to 0 the first time red is
				// tapped.
				if (appGlobal.getColorId() != 0) {
					appGlobal.setColorId(0);
					appGlobal.saveInteger("colorId", appGlobal.getColorId());
				}
				if (!checkColorRed.isChecked()) {
					checkColorRed.setChecked(true);
				} else {
					checkColorBlue.setChecked(false);
				}
			}
		});

		checkKeyNameHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Boolean version of the same pattern: clear the "isKeyName" flag only if it is
				// set, then keep Hide ticked and Show unticked.
				if (appGlobal.isKeyName()) {
					appGlobal.setKeyName(false);
					appGlobal.saveBoolean("isKeyName", appGlobal.isKeyName());
				}
				if (!checkKeyNameHide.isChecked()) {
					checkKeyNameHide.setChecked(true);
				} else {
					checkKeyNameShow.setChecked(false);
				}
			}
		});

		checkKeyNameShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!appGlobal.isKeyName()) {
					appGlobal.setKeyName(true);
					appGlobal.saveBoolean("isKeyName", appGlobal.isKeyName());
				}
				if (!checkKeyNameShow.isChecked()) {
					checkKeyNameShow.setChecked(true);
				} else {
					checkKeyNameHide.setChecked(false);
				}
			}
		});

		checkScrollHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Persists "isScrollShow" as false only on an actual change, then makes Hide the
				// sole ticked box of the scroll pair.
				if (appGlobal.isScrollShow()) {
					appGlobal.setScrollShow(false);
					appGlobal.saveBoolean("isScrollShow", appGlobal.isScrollShow());
				}
				if (!checkScrollHide.isChecked()) {
					checkScrollHide.setChecked(true);
				} else {
					checkScrollShow.setChecked(false);
				}
			}
		});

		checkScrollShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!appGlobal.isScrollShow()) {
					appGlobal.setScrollShow(true);
					appGlobal.saveBoolean("isScrollShow", appGlobal.isScrollShow());
				}

				if (!checkScrollShow.isChecked()) {
					checkScrollShow.setChecked(true);
				} else {
					checkScrollHide.setChecked(false);
				}
			}
		});

		checkVibrationOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turning vibration off saves "isVibrator" false once; later taps on the same box
				// only repair the tick state.
				if (appGlobal.isVibrator()) {
					appGlobal.setVibrator(false);
					appGlobal.saveBoolean("isVibrator", appGlobal.isVibrator());
				}
				if (!checkVibrationOff.isChecked()) {
					checkVibrationOff.setChecked(true);
				} else {
					checkVibrationOn.setChecked(false);
				}
			}
		});

		checkVibrationOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!appGlobal.isVibrator()) {
					appGlobal.setVibrator(true);
					appGlobal.saveBoolean("isVibrator", appGlobal.isVibrator());
				}
				if (!checkVibrationOn.isChecked()) {
					checkVibrationOn.setChecked(true);
				} else {
					checkVibrationOff.setChecked(false);
				}
			}
		});


		checkVolumeOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The volume pair uses key "isVolume" and the same change-then-exclusive-tick
				// order as the other pairs.
				if (appGlobal.isVolume()) {
					appGlobal.setVolume(false);
					appGlobal.saveBoolean("isVolume", appGlobal.isVolume());
				}
				if (!checkVolumeOff.isChecked()) {
					checkVolumeOff.setChecked(true);
				} else {
					checkVolumeOn.setChecked(false);
				}
			}
		});

		checkVolumeOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!appGlobal.isVolume()) {
					appGlobal.setVolume(true);
					appGlobal.saveBoolean("isVolume", appGlobal.isVolume());
				}
				if (!checkVolumeOn.isChecked()) {
					checkVolumeOn.setChecked(true);
				} else {
					checkVolumeOff.setChecked(false);
				}
			}
		});
	}

	/**
	 * Each call builds a new InterstitialAd with the unit id from the string resource and requests
	 * it. onAdLoaded then shows the ad as soon as it arrives, so the caller never waits for it.
	 */
	private void showFullScreenAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
	}

	private void showInterstitial() {
		// Showing is skipped when the ad is not yet loaded, so calling this early has no effect.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();

		}

	}


	/**
	 * Routes a click to onBackPressed, so any view given this listener behaves like the system
	 * back key.
	 */
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}


}
