/*
 * Builds the menu on a scene2d stage stretched to a width-by-height world. create loads every
 * image through image(), which keeps each texture so dispose can free them. Every creature after
 * the title gets a click listener that hands an index to MyHandler.startPuzzleActivity, and create
 * also plays one intro sound picked at random. render and resize only clear, step and redraw the
 * stage, so create has to run before them.
 */
package azb.puzzle.puzzle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The menu: the background, the title (introAnimals[0]) and the ten creatures, each at its
 * position measured from the screen's top-left corner. A tap on a creature opens its puzzle.
 */
public class MainScreen extends ApplicationAdapter {
	MyHandler mHandler;
	String[] introAnimals;
	int[][] position;
	String[] introSounds;
	int height, width;
	String mainBackground;

	Stage stage;
	Array<Texture> textures = new Array<>();
	Sound introSound;

	public MainScreen(MyHandler mHandler, String[] introAnimals, int[][] position,
			String[] introSounds, int height, int width, String mainBackground) {
		this.mHandler = mHandler;
		this.introAnimals = introAnimals;
		this.position = position;
		this.introSounds = introSounds;
		this.height = height;
		this.width = width;
		this.mainBackground = mainBackground;
	}

	Image image(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		textures.add(texture);
		return new Image(texture);
	}

	@Override
	public void create() {
		stage = new Stage(new StretchViewport(width, height));
		Image background = image(mainBackground);
		background.setSize(width, height);
		stage.addActor(background);
		for (int i = 0; i < introAnimals.length; i++) {
			Image animal = image(introAnimals[i]);
			// position gives the top-left corner with y counted downwards, while scene2d places
			// the bottom-left corner with y up. With height 480, a 70 px image at y 250 gets y 480
			// - 250 - 70 = 160.
			animal.setPosition(position[i][0], height - position[i][1] - animal.getHeight());
			// Entry 0, the title, gets no listener, so a tap on it starts nothing.
			if (i > 0) {
				final int animalIndex = i + 1; // Puzzle takes 2 from it
				animal.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mHandler.startPuzzleActivity(animalIndex);
					}
				});
			}
			stage.addActor(animal);
		}
		Gdx.input.setInputProcessor(stage);
		// MathUtils.random(n) returns 0 to n inclusive, so any entry of introSounds can be picked.
		introSound = Gdx.audio.newSound(Gdx.files.internal(introSounds[MathUtils.random(introSounds.length - 1)]));
		introSound.play();
	}

	@Override
	public void resize(int width, int height) {
		// true recentres the camera, so the world's origin stays at the bottom-left corner after a
		// resize.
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
		// image() collected every texture because the Image actors do not free them when the stage
		// is disposed.
		for (Texture texture : textures)
			texture.dispose();
		introSound.dispose();
	}
}
