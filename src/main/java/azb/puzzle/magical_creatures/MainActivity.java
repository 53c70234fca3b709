/*
 * Sets up the start screen: a full-screen libGDX view running MainScreen, with a banner ad pinned
 * bottom-right above it, and an exit sound tied to the back key. onCreate builds things in order:
 * the handler, the window flags, the game view, then loadAds, which must run before the banner is
 * added to the layout and before the lifecycle methods touch adView. Pressing back starts
 * ExitSound, and CloseApp releases it either from the completion listener or from onDestroy.
 * CloseApp also nulls the field so later checks skip it.
 */
package azb.puzzle.magical_creatures;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import azb.puzzle.puzzle.MainScreen;
import azb.puzzle.puzzle.MyHandler;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AndroidApplication {
	Context MyContext;
	View gameView;
	MyHandler mHandler;
	MediaPlayer ExitSound; // on exit sound
	protected AdView adView;
	String mainBackground = "graphics/my_background.jpg";
	String[] introSounds = { "sounds/whoppii.ogg",
			"sounds/yeah_long_and_laugh.mp3" };
	/**
	 * Parallel to position: entry i of introAnimals goes with entry i of position (11 each), and
	 * both go unchanged to MainScreen.
	 */
	String[] introAnimals = { "app_name.png", "babyfairy_mini.png",
			"babypegasus_mini.png", "catle_mini.png", "dino_mini.png",
			"fairy_mini.png", "fairywitch_mini.png", "mermaid_mini.png",
			"pegasus_mini.png", "princess_mini.png", "frog_mini.png" };
	int[][] position = { { 9, 2 }, { 215, 340 }, { 16, 327 }, { 8, 130 },
			{ 160, 250 }, { 226, 178 }, { 75, 58 }, { 102, 327 }, { 205, 65 },
			{ 31, 226 }, { 102, 157 } };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyContext = this;

		// Create LibGDX View
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Asks libGDX for an OpenGL ES 2.0 context.
		cfg.useGL20 = true;

		// Sound Volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Pass Activity to Handler
		mHandler = new MyHandlerAndroid(this);

		// Holds the game view and the ad banner stacked in one container.
		RelativeLayout layout = new RelativeLayout(this);
		// Hide Title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hide Battery Status Bar
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Clearing the force-not-fullscreen flag keeps it from overriding the fullscreen flag set
		// just above.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Render Game View
		gameView = initializeForView(new MainScreen(mHandler, introAnimals,
				position, introSounds, 480, 320, mainBackground), cfg);

		// Must come before layout.addView(adView, ...) below, because loadAds is what creates the
		// AdView added there.
		loadAds(MyContext);

		// Create a RelativeLayout.LayoutParams for AdView at bottom Right
		layout.addView(gameView);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Together the two rules pin the banner to the bottom-right corner, and WRAP_CONTENT keeps
		// it at its own size.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Add the adView to be on the bottom right of the screen
		layout.addView(adView, adParams);

		setContentView(layout);
		// Keep Phone Screen Unlocked
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// EXIT SOUND
		ExitSound = MediaPlayer.create(this, R.raw.byebye);
		// MediaPlayer.create returns null when no player can be made, so every later use of
		// ExitSound checks for null first.
		if (ExitSound != null)
			ExitSound
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							CloseApp();
						}
					});

	} // end of onCreate

	// ----------------------------------------------
	// ------------------- ADS ----------------------
	// ----------------------------------------------

	@Override
	public void onResume() {
		// adView is created in onCreate, so this method, onPause and onDestroy rely on loadAds
		// having already run.
		super.onResume();
		// Resume the AdView.
		adView.resume();
	}

	@Override
	public void onPause() {
		// Pause the AdView.
		adView.pause();

		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		adView.destroy();
		// A player the back key started releases itself when the sound completes.
		if (ExitSound != null && !ExitSound.isPlaying())
			CloseApp();
		super.onDestroy();
	}

	/**
	 * Builds the banner, requests an ad marked for the emulator and for the test device named in
	 * resources, and takes the ad unit id from R.string.admob_id.
	 */
	void loadAds(Context context) {
		adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);

		adView.setAdUnitId(getResources().getString(R.string.admob_id));

		// test units
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(
						getResources().getString(R.string.admob_test_device_id))
				.build();

		// Load Ad
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				// The game view was added to the layout first, so the banner is raised above it
				// once an ad arrives.
				adView.bringToFront();
			}
		});
	}

	// ----------------------------------------------
	// ------------------- DIE ----------------------
	// ----------------------------------------------

	void CloseApp() {
		// release exit sound
		ExitSound.release();
		// Nulling the field makes onKeyDown and onDestroy see that the player is gone, so it is
		// not started or released again.
		ExitSound = null;
	}

	// back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key starts the exit sound, and every key is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ExitSound != null)
				ExitSound.start(); // exit sound
		}
		return super.onKeyDown(keyCode, event);
	}

}
