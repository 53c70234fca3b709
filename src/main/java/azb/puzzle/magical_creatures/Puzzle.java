/*
 * Hosts one puzzle screen: it reads the "key" extra, picks one animal's image list and its
 * matching coordinate list, and hands both to a libGDX PuzzleScreen. That screen is shown full
 * screen with a banner ad pinned bottom-right. Each animal has two parallel arrays of equal
 * length: index 0 is a grey image, index 1 a full image, and the numbered images follow from index
 * 2, each with the coordinate pair at the same index. selectAnimal must run before the view is
 * built, because it sets imageArray and positionArray. loadAds must run before the layout adds
 * adView and before the lifecycle methods use it.
 */
package azb.puzzle.magical_creatures;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import azb.puzzle.puzzle.MyHandler;
import azb.puzzle.puzzle.PuzzleScreen;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Puzzle extends AndroidApplication {

	MyHandler mHandler;
	/**
	 * Raw value of the "key" extra, or 0 when the intent lacks it.
	 */
	int selectedIndex = 0;

	// stuff for ads
	protected AdView adView;
	View gameView;
	SensorManager mSensorManager;
	float mAccel;
	float mAccelCurrent;
	float mAccelLast;

	/**
	 * Set by selectAnimal to one of the *Pos tables below, then passed with imageArray to
	 * PuzzleScreen.
	 */
	int[][] positionArray;

	/**
	 * One coordinate pair for each entry of frogImage at the same index, with the grey and full
	 * images at indexes 0 and 1 both at {0, 0}. Nine pairs, so seven numbered images; values may
	 * be negative, as with -2 here.
	 */
	int[][] frogPos = { 
			new int[] { 0, 0 }, 
			new int[] { 0, 0 },
			new int[] {  68, -2 }, 
			new int[] {  21, 110 }, 
			new int[] { 135, 75 }, 
			new int[] {	-2, 160 }, 
			new int[] { 110, 171 }, 
			new int[] {   8, 270 }, 
			new int[] { 110, 273 } };
	/* 0  1    2    3    4   5    6    7     8 */
	String[] frogImage = { "graphics/sapo/sapo_grey.png",
			"graphics/sapo/sapo_full.png", "graphics/sapo/sapo_1.png",
			"graphics/sapo/sapo_2.png", "graphics/sapo/sapo_3.png",
			"graphics/sapo/sapo_4.png", "graphics/sapo/sapo_5.png",
			"graphics/sapo/sapo_6.png", "graphics/sapo/sapo_7.png" };

	/**
	 * Eight pairs matching the eight baby pegasus images one to one, which leaves six numbered
	 * images after the grey and full ones.
	 */
	int[][] babyPegasusPos = { 
			new int[] {   0,   0 }, 
			new int[] {   0,   0 }, 
			new int[] {   2,   1 }, 
			new int[] { 148,  16 }, 
			new int[] {  12,  68 }, 
			new int[] { 142,  88 }, 
			new int[] {  63, 209 }, 
			new int[] { 142, 208 } };
	/*       0      1      2      3      4     5       6      7 */		
	String[] babyPegasusImage = { "graphics/baby_pegasus/baby_pegasus_grey.png",
			"graphics/baby_pegasus/baby_pegasus_full.png",
			"graphics/baby_pegasus/baby_pegasus_1.png",
			"graphics/baby_pegasus/baby_pegasus_2.png",
			"graphics/baby_pegasus/baby_pegasus_3.png",
			"graphics/baby_pegasus/baby_pegasus_4.png",
			"graphics/baby_pegasus/baby_pegasus_5.png",
			"graphics/baby_pegasus/baby_pegasus_6.png" };

	/**
	 * Nine pairs for the nine baby fairy images, so seven numbered images from index 2.
	 */
	int[][] babyFairyPos = {
			new int[] {   0,   0 }, 
			new int[] {   0,   0 },
 			new int[] {  37,   0 }, 
			new int[] { 0,  24 },
			new int[] { 157,  24 }, 
			new int[] { 61, 122 }, 
			new int[] { 157, 113 }, 
			new int[] { 77, 199 }, 
			new int[] { 152, 199 } };
	/*      0      1      2      3      4      5       6      7      8 */
	String[] babyFairyImage = { "graphics/baby_fairy/baby_fairy_grey.png",
			"graphics/baby_fairy/baby_fairy_full.png",
			"graphics/baby_fairy/baby_fairy_1.png",
			"graphics/baby_fairy/baby_fairy_2.png",
			"graphics/baby_fairy/baby_fairy_3.png",
			"graphics/baby_fairy/baby_fairy_4.png",
			"graphics/baby_fairy/baby_fairy_5.png",
			"graphics/baby_fairy/baby_fairy_6.png",
			"graphics/baby_fairy/baby_fairy_7.png" };

	/**
	 * Nine pairs for the nine fairy images; the pair at index 4 holds a negative value.
	 */
	int[][] fairyPos = {
		new int[] {   0,   0 }, 
		new int[] {   0,   0 }, 
		new int[] { 119,   2 }, 
		new int[] {   3,   0 }, 
		new int[] {  -1,   6 }, 
		new int[] { 112,  73 }, 
		new int[] {  27, 176 }, 
		new int[] { 116, 178 }, 
		new int[] { 104, 312 } };
	/* 	    0      1      2      3     4       5     6      7      8 */
	String[] fairyImage = { "graphics/fairy/fairy_grey.png",
			"graphics/fairy/fairy_full.png", 
			"graphics/fairy/fairy_1.png",
			"graphics/fairy/fairy_2.png", 
			"graphics/fairy/fairy_3.png",
			"graphics/fairy/fairy_4.png", 
			"graphics/fairy/fairy_5.png",
			"graphics/fairy/fairy_6.png", 
			"graphics/fairy/fairy_7.png" };

	/**
	 * Nine pairs for the nine dino images, each kept at the same index as its image.
	 */
	int[][] dinoPos = { 
			new int[] {   0,   0 }, 
			new int[] {   0,   0 }, 
			new int[] {  90,   4 }, 
			new int[] { 151, 248 }, 
			new int[] {   3, 239 }, 
			new int[] { 167, 149 }, 
			new int[] {  26, 169 }, 
			new int[] { 175,  16 }, 
			new int[] {  88,  55 } };
	/* 	    0      1      2      3     4       5    6      7      8 */
	String[] dinoImage = { "graphics/dino/dino_grey.png",
			"graphics/dino/dino_full.png", 
			"graphics/dino/dino_1.png",
			"graphics/dino/dino_2.png", 
			"graphics/dino/dino_3.png",
			"graphics/dino/dino_4.png", 
			"graphics/dino/dino_5.png",
			"graphics/dino/dino_6.png", 
			"graphics/dino/dino_7.png" };

	/**
	 * Ten pairs, the longest table, matching the ten mermaid images, so eight numbered images.
	 */
	int[][] mermaidPos = {
			new int[] {   0,   0 }, 
			new int[] {   0,   0 }, 
		   	new int[] {  73,   1 },
		   	new int[] { 126,   2 }, 
			new int[] {  56,  97 }, 
			new int[] { 143, 108 }, 
			new int[] {  11, 184 },
			new int[] { 116, 179 }, 
			new int[] {   1, 327 }, 
		   	new int[] { 116, 328 } };
	/* 	     0      1      2      3      4      5      6      7      8     9 */	  
	String[] mermaidImage = { "graphics/mermaid/mermaid_grey.png",
			"graphics/mermaid/mermaid_full.png",
			"graphics/mermaid/mermaid_1.png",
			"graphics/mermaid/mermaid_2.png",
			"graphics/mermaid/mermaid_3.png",
			"graphics/mermaid/mermaid_4.png",
			"graphics/mermaid/mermaid_5.png",
			"graphics/mermaid/mermaid_6.png",
			"graphics/mermaid/mermaid_7.png",
			"graphics/mermaid/mermaid_8.png" };

	/**
	 * Nine pairs for the nine princess images, kept at the same index as the images.
	 */
	int[][] princessPos = {
			new int[] {   0,   0 }, 
			new int[] {   0,   0 }, 
			new int[] { 171,   2 }, 
			new int[] { 121,   0 }, 
			new int[] {   7,  66 }, 
			new int[] { 173,  96 }, 
			new int[] {   0, 171 }, 
			new int[] { 160, 178 }, 
			new int[] { 123, 258 } };
	/*      0      1      2      3      4      5      6      7      8 */
	String[] princessImage = { "graphics/princess/princess_grey.png",
			"graphics/princess/princess_full.png",
			"graphics/princess/princess_1.png",
			"graphics/princess/princess_2.png",
			"graphics/princess/princess_3.png",
			"graphics/princess/princess_4.png",
			"graphics/princess/princess_5.png",
			"graphics/princess/princess_6.png",
			"graphics/princess/princess_7.png" };

	/**
	 * Eight pairs for the eight pegasus images, so six numbered images.
	 */
	int[][] pegasusPos = { 
			new int[] {   0,   0 }, 
			new int[] {   0,   0 }, 
			new int[] {   2,  36 }, 
			new int[] { 118,   0 }, 
			new int[] { 186,   0 }, 
			new int[] {   0, 154 },
			new int[] { 109, 158 }, 
			new int[] { 182, 162 } };
	/*       0      1      2      3      4      5      6      7 */
	String[] pegasusImage = { "graphics/pegasus/pegasus_grey.png",
			"graphics/pegasus/pegasus_full.png",
			"graphics/pegasus/pegasus_1.png",
			"graphics/pegasus/pegasus_2.png",
			"graphics/pegasus/pegasus_3.png",
			"graphics/pegasus/pegasus_4.png",
			"graphics/pegasus/pegasus_5.png",
			"graphics/pegasus/pegasus_6.png" };

	/**
	 * Eight pairs for the eight castle images; entries 0 and 1 again sit at {0, 0}.
	 */
	int[][] castlePos = { 
			new int[] {   0,   0 }, 
			new int[] {   0,   0 }, 
			new int[] {  11,  67 }, 
			new int[] {  84,   0 }, 
			new int[] { 171,   0 }, 
			new int[] {   0, 141 },
			new int[] {  84, 141 }, 
			new int[] { 177, 145 } };
	/*      0      1      2      3       4      5     6       7 */
	String[] castleImage = { "graphics/castle/castle_grey.png",
			"graphics/castle/castle_full.png",
			"graphics/castle/castle_1.png",
			"graphics/castle/castle_2.png",
			"graphics/castle/castle_3.png",
			"graphics/castle/castle_4.png",
			"graphics/castle/castle_5.png",
			"graphics/castle/castle_6.png" };

	/**
	 * Eight pairs for the eight fairywitch images, so six numbered images.
	 */
	int[][] fairywitchPos = {
			new int[] {   0,   0 }, 
			new int[] {   0,   0 }, 
			new int[] {   0,  39 }, 
			new int[] {  76,   7 }, 
			new int[] { 167,   0 }, 
			new int[] {  11, 119 }, 
			new int[] { 104, 122 }, 
			new int[] { 194, 115 } };
	/*        0      1      2      3      4      5      6      7 */
	String[] fairywitchImage = { "graphics/fairywitch/fairywitch_grey.png",
			"graphics/fairywitch/fairywitch_full.png",
			"graphics/fairywitch/fairywitch_1.png",
			"graphics/fairywitch/fairywitch_2.png",
			"graphics/fairywitch/fairywitch_3.png",
			"graphics/fairywitch/fairywitch_4.png",
			"graphics/fairywitch/fairywitch_5.png",
			"graphics/fairywitch/fairywitch_6.png" };

	/**
	 * The chosen image list, whose length and order must match positionArray, because entry i of
	 * one is paired with entry i of the other.
	 */
	String[] imageArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create LibGDX View
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Asks libGDX for an OpenGL ES 2.0 context.
		cfg.useGL20 = true;

		// Sound Volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Pass Activity to Handler
		mHandler = new MyHandlerAndroid(this);

		// RelativeLayout with game and Ads
		RelativeLayout layout = new RelativeLayout(this);

		// Hide Title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hide Battery Status Bar
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the force-not-fullscreen flag from undoing the fullscreen flag set just above.
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// Choose Animal
		Intent i = getIntent();
		// With no extra this defaults to 0, and 0 - 2 = -2 matches no case in selectAnimal, so the
		// frog tables stay in place.
		selectedIndex = i.getIntExtra("key", 0);
		// Shifting by 2 means key 2 gives case 0 (baby fairy) and key 11 gives case 9 (frog).
		selectAnimal(selectedIndex - 2); // 0-2 = 'sapo'

		// Render Game View
		gameView = initializeForView(new PuzzleScreen(mHandler,
				imageArray, positionArray), cfg);

		// Ads
		loadAds(Puzzle.this);

		// The game view goes in first and the banner second, so the banner lies above it in the
		// RelativeLayout.
		layout.addView(gameView);
		// WRAP_CONTENT keeps the banner at its own size, and the two rules below pin it to the
		// bottom-right corner.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(adView, adParams);
		// Set Content
		setContentView(layout);

	} // end onCreate

	// ----------------------------------------------
	// ------------------- ADS ----------------------
	// ----------------------------------------------

	@Override
	public void onResume() {
		// adView was created by loadAds in onCreate, and it is resumed only after the superclass.
		super.onResume();
		// Resume the AdView.
		adView.resume();
	}

	@Override
	public void onPause() {
		// Pause the AdView.
		adView.pause();

		// The banner is paused before the superclass pauses the game view.
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Creates the banner and requests an ad marked for the emulator and the resource test device;
	 * this must run before onCreate adds adView to the layout.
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
				// Raises the banner above the game view once an ad has loaded.
				adView.bringToFront();
			}
		});
	}

	// ----------------------------------------------
	// ---------------- SELECT ANIMAL ---------------
	// ----------------------------------------------

	// Frog is used when the index matches no case
	boolean selectAnimal(int index) {

		// Both fields get the frog tables straight after this, so neither stays null once the
		// method returns.
		positionArray = null;
		imageArray = null;

		positionArray = frogPos;
		imageArray = frogImage;


		// Each case replaces both fields together, which keeps the image list and coordinate list
		// of one animal paired.
		switch (index) {


		case 0: // BABYFAIRY
			positionArray = babyFairyPos;
			imageArray = babyFairyImage;
			break;

		case 1: // baby_pegasus
			positionArray = babyPegasusPos;
			imageArray = babyPegasusImage;
			break;

		case 2: // castle
			positionArray = castlePos;
			imageArray = castleImage;
			break;

		case 3: // dino
			positionArray = dinoPos;
			imageArray = dinoImage;
			break;

		case 4: // fairy
			positionArray = fairyPos;
			imageArray = fairyImage;
			break;

		case 5: // fairywitch
			positionArray = fairywitchPos;
			imageArray = fairywitchImage;
			break;

		case 6: // mermaid
			positionArray = mermaidPos;
			imageArray = mermaidImage;
			break;

		case 7: // Pegasus
			positionArray = pegasusPos;
			imageArray = pegasusImage;
			break;

		case 8: // PRINCESS
			positionArray = princessPos;
			imageArray = princessImage;
			break;

		// Sets the same tables as the default, but unlike the default it returns true.
		case 9: // FROG
			positionArray = frogPos;
			imageArray = frogImage;
			break;

		default: // BAD IMAGE NUMBER
			// Any index outside 0 to 9 returns false and leaves the frog tables set above in
			// place.
			return false;
		}
		// Reached only for indexes 0 to 9.
		return true;
	}

}
