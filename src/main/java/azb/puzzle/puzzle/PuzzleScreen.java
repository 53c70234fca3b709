/*
 * Lays out one puzzle on a 320 by 480 stage. The outline is centred near the top, the full picture
 * sits hidden over it, and each piece from index 2 on starts at a random spot that is not already
 * near its place. Each piece's listener moves it with the finger. On release within SNAP of its
 * place, the listener pins the piece there and stops it taking touches. placed counts these pins
 * and shows the full picture once every piece is in.
 */
package azb.puzzle.puzzle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * One creature's puzzle: imageArray[0] is the grey outline, [1] the full picture and the rest the
 * pieces, each to be dragged to its positionArray offset from the outline's top-left corner.
 */
public class PuzzleScreen extends ApplicationAdapter {
	static final int WIDTH = 320, HEIGHT = 480;
	/** How far, in each direction, a piece may be let go from its place and still snap onto it. */
	static final float SNAP = 20;

	MyHandler mHandler;
	String[] imageArray;
	int[][] positionArray;

	Stage stage;
	/** One image for each imageArray entry, in the same order. */
	public Image[] images;
	Texture[] textures;
	int placed;

	public PuzzleScreen(MyHandler mHandler, String[] imageArray, int[][] positionArray) {
		this.mHandler = mHandler;
		this.imageArray = imageArray;
		this.positionArray = positionArray;
	}

	@Override
	public void create() {
		stage = new Stage(new StretchViewport(WIDTH, HEIGHT));
		images = new Image[imageArray.length];
		textures = new Texture[imageArray.length];
		for (int i = 0; i < imageArray.length; i++) {
			textures[i] = new Texture(Gdx.files.internal(imageArray[i]));
			images[i] = new Image(textures[i]);
		}
		Image grey = images[0], full = images[1];
		// Centred across, with its top 20 px below the top edge; a 200 px wide outline gets x (320
		// - 200) / 2 = 60.
		grey.setPosition((WIDTH - grey.getWidth()) / 2, HEIGHT - 20 - grey.getHeight());
		full.setPosition(grey.getX(), grey.getY());
		full.setVisible(false);
		stage.addActor(grey);
		for (int i = 2; i < images.length; i++) {
			final Image piece = images[i];
			final float placeX = grey.getX() + positionArray[i][0];
			// The offsets run downwards from the outline's top, and the piece's y is its bottom
			// edge, so its height is taken off too. Entries 0 and 1 of positionArray are never
			// read.
			final float placeY = grey.getTop() - positionArray[i][1] - piece.getHeight();
			// Draws again until the start lies outside the snap box, so no piece begins already in
			// place. MathUtils.random(f) gives 0 up to f, which keeps the whole piece on screen.
			do
				piece.setPosition(MathUtils.random(WIDTH - piece.getWidth()),
						MathUtils.random(HEIGHT - piece.getHeight()));
			while (near(piece, placeX, placeY));
			piece.addListener(new InputListener() {
				// Where the finger first touched, in the piece's own coordinates, kept for the
				// whole drag.
				float grabX, grabY;

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					grabX = x;
					grabY = y;
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					// x and y are local to the piece, which moves with the finger, so each move
					// shifts it by the finger's distance from the grab point and keeps that point
					// under the finger.
					piece.moveBy(x - grabX, y - grabY);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Let go more than SNAP away on either axis, the piece stays where it was
					// dropped.
					if (!near(piece, placeX, placeY))
						return;
					piece.setPosition(placeX, placeY);
					// A pinned piece can't be dragged out or counted twice, and touches pass on to
					// pieces under it.
					piece.setTouchable(Touchable.disabled);
					// Counts every image except the outline and the full picture: with 10 images,
					// the 8th pin shows the picture.
					if (++placed == images.length - 2)
						full.setVisible(true);
				}
			});
			stage.addActor(piece);
		}
		// Added last so that, once shown, it draws over every piece.
		stage.addActor(full);
		Gdx.input.setInputProcessor(stage);
	}

	static boolean near(Image piece, float x, float y) {
		// Compares bottom-left corners inclusively, so a piece exactly 20 px off on both axes
		// still snaps.
		return Math.abs(piece.getX() - x) <= SNAP && Math.abs(piece.getY() - y) <= SNAP;
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void dispose() {
		stage.dispose();
		for (Texture texture : textures)
			texture.dispose();
	}
}
