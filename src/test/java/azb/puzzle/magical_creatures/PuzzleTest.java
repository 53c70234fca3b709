/*
 * Robolectric tests of Puzzle through the stub backend. start builds the activity with the intent
 * MyHandlerAndroid makes and idles until PuzzleScreen.create has run. images reads the public
 * actor array, and drag replays a touch down, two moves and an up on the game view. The tests
 * check which creature's arrays a key picks, that pieces snap into place and pin there, and that
 * the full picture shows once all are placed.
 */
package azb.puzzle.magical_creatures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import azb.puzzle.puzzle.PuzzleScreen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/** Builds Puzzle with the intent that MyHandlerAndroid makes; key null leaves the extra out. */
	static Puzzle start(Integer key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Puzzle.class);
		if (key != null)
			intent.putExtra("key", key);
		Puzzle puzzle = Robolectric.buildActivity(Puzzle.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return puzzle;
	}

	static Image[] images(Puzzle puzzle) {
		// The cast holds because the listener Puzzle hands to the backend is a PuzzleScreen.
		return ((PuzzleScreen) puzzle.getApplicationListener()).images;
	}

	@Test
	public void keyPicksTheCreature() {
		Puzzle mermaid = start(8);
		assertArrayEquals(mermaid.mermaidImage, mermaid.imageArray);
		// The count includes the outline and the full picture, so the mermaid has 8 pieces and the
		// dino 7.
		assertEquals(10, images(mermaid).length);
		Puzzle dino = start(5);
		assertArrayEquals(dino.dinoPos, dino.positionArray);
		assertEquals(9, images(dino).length);
		Puzzle frog = start(null);
		assertArrayEquals(frog.frogImage, frog.imageArray);
	}

	/** Drags the piece by its middle until its bottom-left corner is at x, y (scene2d, y up). */
	static void drag(View gameView, Image piece, float x, float y) {
		// Half sizes, so each touch lands on the middle of the piece and hits it.
		float w = piece.getWidth() / 2, h = piece.getHeight() / 2;
		// Screen y counts down from 480: a piece at y 100 that is 40 px high is grabbed at screen
		// y 480 - 100 - 20 = 360.
		MainActivityTest.touch(gameView, MotionEvent.ACTION_DOWN, piece.getX() + w, 480 - piece.getY() - h);
		// A halfway move comes first, so the piece travels in two steps, each by the finger's
		// travel.
		MainActivityTest.touch(gameView, MotionEvent.ACTION_MOVE, (piece.getX() + x) / 2 + w,
				480 - (piece.getY() + y) / 2 - h);
		MainActivityTest.touch(gameView, MotionEvent.ACTION_MOVE, x + w, 480 - y - h);
		MainActivityTest.touch(gameView, MotionEvent.ACTION_UP, x + w, 480 - y - h);
	}

	@Test
	public void piecesSnapIntoPlaceAndCompleteThePicture() {
		Puzzle puzzle = start(2);
		Image[] images = images(puzzle);
		Image grey = images[0], full = images[1];
		// The last piece lies over the others; placed pieces no longer take touches.
		for (int i = images.length - 1; i >= 2; i--) {
			assertFalse(full.isVisible());
			float x = grey.getX() + puzzle.positionArray[i][0];
			float y = grey.getTop() - puzzle.positionArray[i][1] - images[i].getHeight();
			// Drops 7 px right of the spot and 7 below it, inside the 20 px SNAP box. Delta 0
			// below demands that release pinned the piece exactly.
			drag(puzzle.gameView, images[i], x + 7, y - 7);
			assertEquals(x, images[i].getX(), 0);
			assertEquals(y, images[i].getY(), 0);
		}
		// Every piece is pinned, so placed reached images.length - 2, and the picture sits on the
		// outline's corner.
		assertTrue(full.isVisible());
		assertEquals(grey.getX(), full.getX(), 0);
		assertEquals(grey.getY(), full.getY(), 0);
	}

	@Test
	public void pieceLetGoFarFromItsPlaceStaysWhereDropped() {
		Puzzle puzzle = start(2);
		Image[] images = images(puzzle);
		Image piece = images[images.length - 1], grey = images[0];
		// 40 px right is past SNAP, so this drop must not snap.
		float x = grey.getX() + puzzle.positionArray[images.length - 1][0] + 40;
		float y = grey.getTop() - puzzle.positionArray[images.length - 1][1] - piece.getHeight();
		drag(puzzle.gameView, piece, x, y);
		// Delta 2 allows for touch coordinates being cut to whole pixels and scaled to the view.
		assertEquals(x, piece.getX(), 2);
		assertEquals(y, piece.getY(), 2);
		assertNotEquals(grey.getX() + puzzle.positionArray[images.length - 1][0], piece.getX(), 0);
		// Nothing has been placed, so the full picture stays hidden.
		assertFalse(images[1].isVisible());
	}
}
