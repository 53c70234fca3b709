/*
 * Robolectric tests that call each MyHandler method on the handler MainActivity made. They check
 * the effect on the activity, on ShadowToast or on the main looper. JUnit builds a new instance
 * for each test, so every test gets a fresh activity from the field initialisers. started() idles
 * the main looper before it reads the next started intent. resetMarket sets the static
 * GameSelectorAndroid.Market back to 0 so that one test's store choice does not carry into the
 * next.
 */
package azb.puzzle.magical_creatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Toast;

import azb.puzzle.puzzle.MyHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyHandlerAndroidTest {
	MainActivity activity = MainActivityTest.start();
	MyHandler handler = activity.mHandler;

	@After
	public void resetMarket() {
		GameSelectorAndroid.Market = 0;
	}

	Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void goToGameOpensAnInstalledGameOrItsStorePage() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		// Registers the package with the shadow package manager so goToGame treats it as
		// installed. The expected class is the package name plus .MainActivity.
		shadowOf(activity.getPackageManager()).installPackage(installed);
		handler.goToGame("com.example.installed");
		assertEquals("com.example.installed.MainActivity", started().getComponent().getClassName());

		handler.goToGame("com.example.other");
		Intent store = started();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.other", store.getDataString());

		GameSelectorAndroid.Market = 1;
		handler.goToGame("com.example.other");
		assertEquals("amzn://apps/android?p=com.example.other", started().getDataString());

		handler.goToGame(null);
		handler.goToGame("");
		// getNextStartedActivity hands intents out in order, so one null here shows that neither
		// the null nor the empty name started anything.
		assertNull(started());
	}

	@Test
	public void showToastIsShortForZeroAndLongOtherwise() {
		handler.showToast("hello", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// Duration 0 is expected to map to LENGTH_SHORT, and 1 to LENGTH_LONG.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		handler.showToast("bye", 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void startPuzzleActivityPutsTheKey() {
		handler.startPuzzleActivity(5);
		Intent intent = started();
		assertEquals(Puzzle.class.getName(), intent.getComponent().getClassName());
		assertEquals(5, intent.getIntExtra("key", 0));
	}

	@Test
	public void postedWorkRunsOnTheMainLooperUnlessRemoved() {
		List<String> ran = new ArrayList<>();
		Runnable removed = () -> ran.add("removed");
		handler.post(() -> ran.add("post"));
		handler.postDelayed(() -> ran.add("delayed"), 100);
		handler.postDelayed(removed, 100);
		handler.removeCallbacks(removed);
		// Robolectric's main looper runs nothing until it is idled, so posting alone runs no task.
		assertTrue(ran.isEmpty());
		// idle() runs only what is already due, so both 100 ms tasks still wait.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("post"), ran);
		// Advancing the clock 100 ms makes the kept delayed task due; the removed one never runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(List.of("post", "delayed"), ran);
	}

	@Test
	public void finishClosesTheActivity() {
		handler.finish();
		// finish is expected to be posted, so the activity finishes only once the looper runs.
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
