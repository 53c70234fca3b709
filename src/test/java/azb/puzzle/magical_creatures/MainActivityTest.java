/*
 * Robolectric tests that drive MainActivity's real menu through the stub libGDX backend. start
 * builds the activity and idles the main looper so that the view's size change runs create and
 * frames render. touch scales 320 by 480 game coordinates to the view's pixels, and tap sends a
 * down and an up, then reads the next started intent. The sound tests install a ShadowMediaPlayer
 * media info provider so the exit player can load. resetMediaInfo clears that provider after each
 * test, so later tests build without it.
 */
package azb.puzzle.magical_creatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Builds MainActivity as the launcher does and lets its first frames run. */
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 50 ms covers the first frame and a few of the 16 ms repeats the view posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return activity;
	}

	/** Sends a touch to the game view at x, y on the 320 x 480 screen, measured downwards. */
	static void touch(View gameView, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Scales game coordinates to view pixels: on a 640 by 960 view, 195, 285 becomes 390, 570.
		// y stays downward, which is how the stage reads screen touches.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * gameView.getWidth() / 320f,
				y * gameView.getHeight() / 480f, 0);
		gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	static Intent tap(MainActivity activity, float x, float y) {
		touch(activity.gameView, MotionEvent.ACTION_DOWN, x, y);
		touch(activity.gameView, MotionEvent.ACTION_UP, x, y);
		// Runs whatever the click posted. getNextStartedActivity then gives null when nothing was
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@After
	public void resetMediaInfo() {
		ShadowMediaPlayer.resetStaticState();
	}

	@Test
	public void tapOnCreatureOpensItsPuzzle() {
		MainActivity activity = start();
		// Each creature's button is 70 px square; tap its middle.
		Intent dino = tap(activity, 160 + 35, 250 + 35);
		assertEquals(Puzzle.class.getName(), dino.getComponent().getClassName());
		// The extra carries the index sent by MainScreen's listener; 0 is only the default for a
		// missing extra.
		assertEquals(5, dino.getIntExtra("key", 0));
		assertEquals(11, tap(activity, 102 + 35, 157 + 35).getIntExtra("key", 0));
		// The title is entry 0 of the menu images and has no listener, so no intent is expected.
		assertNull("the title opens nothing", tap(activity, 150, 20));
	}

	static void pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Builds MainActivity with a 400 ms exit sound that the player can load. */
	static ActivityController<MainActivity> startWithExitSound() {
		// Every data source reports 400 ms of audio and no preparation delay, so the exit player
		// prepares and can play.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(400, 0));
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void backPlaysExitSoundFinishesAndReleasesThePlayer() {
		ActivityController<MainActivity> controller = startWithExitSound();
		MainActivity activity = controller.get();
		assertNotNull(activity.ExitSound);
		pressBack(activity);
		assertTrue(activity.ExitSound.isPlaying());
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertTrue("the sound outlives the activity", activity.ExitSound.isPlaying());
		// Idling past the 400 ms length lets playback complete, after which the activity is
		// expected to have dropped its player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(activity.ExitSound);
	}

	@Test
	public void destroyWithoutBackReleasesThePlayer() {
		ActivityController<MainActivity> controller = startWithExitSound();
		MediaPlayer player = controller.get().ExitSound;
		controller.pause().stop().destroy();
		// END is the shadow state after release(), so destroy alone has to release the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void backWithoutAPlayerStillFinishes() {
		MainActivity activity = start();
		// start sets no media info provider, and the test expects no exit player; back still has
		// to finish the activity.
		assertNull(activity.ExitSound);
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerSitsOverTheGameViewAtTheBottomRight() {
		MainActivity activity = start();
		RelativeLayout layout = (RelativeLayout) activity.gameView.getParent();
		// Index 0 draws first, so the banner at index 1 draws over the game view.
		assertEquals(0, layout.indexOfChild(activity.gameView));
		assertEquals(1, layout.indexOfChild(activity.adView));
		int[] rules = ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams()).getRules();
		// getRules holds RelativeLayout.TRUE for rules set without an anchor view.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
	}
}
