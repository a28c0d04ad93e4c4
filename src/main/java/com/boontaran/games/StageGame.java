package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A screen in the game's virtual size with three layers: a fixed background, the world, whose
 * camera can move and zoom, and a fixed overlay on top. create() runs when the screen is first
 * shown, update() every frame before the layers act and draw.
 */
public abstract class StageGame implements Screen {
	public interface Callback {
		void call(int id, int result);
	}

	private final SpriteBatch batch = new SpriteBatch();
	/**
	 * Fields are set up in order, so batch exists before createStage uses it. All three stages
	 * share it.
	 */
	private final Stage background = createStage();
	private final Stage stage = createStage();
	private final Stage overlay = createStage();
	/**
	 * Only the world stage's camera is exposed; the background and overlay cameras stay fixed.
	 */
	protected final OrthographicCamera camera = (OrthographicCamera) stage.getCamera();
	/**
	 * The multiplexer stops at the first processor that returns true. So keyDown goes first, then
	 * overlay actors take touches before the world actors under them.
	 */
	private final InputMultiplexer input = new InputMultiplexer(new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			return StageGame.this.keyDown(keycode);
		}
	}, overlay, stage);
	private Callback callback;
	private boolean created;

	private Stage createStage() {
		// Reads the static GdxGame size, so a GdxGame must be constructed first. The virtual size
		// is stretched to the window without keeping its aspect.
		return new Stage(new StretchViewport(GdxGame.width, GdxGame.height), batch);
	}

	protected abstract void create();

	protected void update(float delta) {
	}

	protected void onDelayCall(String name) {
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public float getWidth() {
		return GdxGame.width;
	}

	public float getHeight() {
		return GdxGame.height;
	}

	/**
	 * Stretches the image over the screen width and/or height, and centres it.
	 */
	protected void addBackground(Actor image, boolean fillWidth, boolean fillHeight) {
		if (fillWidth) image.setWidth(getWidth());
		if (fillHeight) image.setHeight(getHeight());
		// Centres the image even when it is not filled. For example, a 600 wide image on a 480
		// wide screen sits at x -60.
		image.setPosition((getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2);
		background.addActor(image);
	}

	protected void addChild(Actor actor) {
		stage.addActor(actor);
	}

	protected void removeChild(Actor actor) {
		actor.remove();
	}

	protected void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	protected void removeOverlayChild(Actor actor) {
		actor.remove();
	}

	protected void centerActorX(Actor actor) {
		actor.setX((getWidth() - actor.getWidth()) / 2);
	}

	protected void centerActorXY(Actor actor) {
		centerActorX(actor);
		actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	/**
	 * Maps a world x to the overlay x where it shows on screen.
	 */
	protected float getStageToOverlayX(float x) {
		// Worked example: with the camera at x 1000, zoom 2 and width 480, world x 1100 maps to
		// 100 / 2 + 240 = 290.
		return (x - camera.position.x) / camera.zoom + getWidth() / 2;
	}

	protected float getStageToOverlayY(float y) {
		return (y - camera.position.y) / camera.zoom + getHeight() / 2;
	}

	/**
	 * onDelayCall(name) runs once the given seconds have passed on this screen.
	 */
	protected void delayCall(final String name, float seconds) {
		// The delay runs as an overlay action, so it advances only while this screen renders.
		overlay.addAction(Actions.delay(seconds, Actions.run(new Runnable() {
			@Override
			public void run() {
				onDelayCall(name);
			}
		})));
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void call(int id) {
		// The result is always 0. Throws NullPointerException if no callback was set.
		callback.call(id, 0);
	}

	@Override
	public void show() {
		// create runs on the first show only; later shows just take input back.
		if (!created) {
			created = true;
			create();
		}
		Gdx.input.setInputProcessor(input);
	}

	@Override
	public void render(float delta) {
		// update runs before the layers act, so what it changes is acted on and drawn in the same
		// frame.
		update(delta);
		background.act(delta);
		stage.act(delta);
		overlay.act(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// All three viewports were updated to the same size, so one apply serves all three draws.
		stage.getViewport().apply();
		// Draw order sets stacking: background, then world, then overlay on top.
		background.draw();
		stage.draw();
		overlay.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Each stage has its own viewport, so all three must be updated.
		background.getViewport().update(width, height);
		stage.getViewport().update(width, height);
		overlay.getViewport().update(width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Also runs after dispose, when the next screen replaces this one, so it touches no layer.
	 */
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void dispose() {
		background.dispose();
		stage.dispose();
		overlay.dispose();
		// The stages were given this batch, so it is disposed here, after them.
		batch.dispose();
	}
}
