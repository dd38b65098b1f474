/*
 * Each frame render builds the stage on its first call, then runs update, act and the overlay's
 * act, clears the screen and draws the background, stage and overlay in that order. One
 * SpriteBatch is shared by both stages and the background. The InputMultiplexer holds a key
 * adapter, the overlay stage and the main stage, in that order, and show installs it as the app's
 * processor. Subclasses hook in through create, update, act and keyDown, and report outward
 * through call to the callback.
 */
package com.melvevio.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A screen of the app's size holding a stage seen through camera, a background fixed behind it
 * and an overlay fixed over it. Touches go to the overlay first and reach the stage when no
 * overlay listener handles them; keys go to keyDown. A screen may be made and shown from any
 * thread: the stage is built and create() runs at the first render, on the GL thread.
 */
public class StageGame implements Screen {

    public interface Callback {
        void call(int code);

        void call(int code, int value);
    }

    /**
     * build reads these once, so setAppSize must come before a screen's first render; a later
     * change leaves that screen's viewports at the old size while getWidth and getHeight report
     * the new one.
     */
    private static float appWidth = 800, appHeight = 480;

    public static void setAppSize(float width, float height) {
        appWidth = width;
        appHeight = height;
    }

    /**
     * These are null until the first render, so addChild, addOverlayChild and delayCall work only
     * from create onward.
     */
    protected OrthographicCamera camera;
    protected SpriteBatch batch;
    protected Group overlay;

    private Stage stage, overlayStage;
    private Actor background;
    private Callback callback;
    private final InputMultiplexer input = new InputMultiplexer();

    protected void create() {
    }

    protected void update(float delta) {
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    private void build() {
        camera = new OrthographicCamera();
        batch = new SpriteBatch();
        // Only the main stage looks through camera; the overlay stage gets a camera of its own, so
        // moving camera scrolls the stage but never the overlay or background.
        stage = new Stage(new StretchViewport(appWidth, appHeight, camera), batch);
        overlayStage = new Stage(new StretchViewport(appWidth, appHeight), batch);
        overlay = new Group();
        overlay.setSize(appWidth, appHeight);
        overlayStage.addActor(overlay);
        // Any resize before build was ignored because stage was null, so the current window size
        // is applied here.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The main viewport is updated without centring, so the camera is placed here at half the
        // app size, putting world (0, 0) at the bottom-left corner; for 800 x 480 that is (400,
        // 240).
        camera.position.set(appWidth / 2, appHeight / 2, 0);

        // The key adapter comes first, so a true from keyDown keeps the key from both stages; it
        // returns false for touches, which therefore reach the overlay and then the stage.
        input.addProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                return StageGame.this.keyDown(keycode);
            }
        });
        input.addProcessor(overlayStage);
        input.addProcessor(stage);
        // create runs last, so it can add actors to the stage and overlay already built.
        create();
    }

    public float getWidth() {
        return appWidth;
    }

    public float getHeight() {
        return appHeight;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected void call(int code) {
        if (callback != null) callback.call(code);
    }

    protected void call(int code, int value) {
        if (callback != null) callback.call(code, value);
    }

    /**
     * The background is drawn behind the stage, fixed on screen; fill stretches it over the
     * screen.
     */
    public void addBackground(Actor actor, boolean fill, boolean scroll) {
        if (fill) actor.setSize(appWidth, appHeight);
        background = actor;
    }

    public void addChild(Actor actor) {
        stage.addActor(actor);
    }

    public void addOverlayChild(Actor actor) {
        overlay.addActor(actor);
    }

    public void removeOverlayChild(Actor actor) {
        overlay.removeActor(actor);
    }

    public void centerActorX(Actor actor) {
        actor.setX((appWidth - actor.getWidth()) / 2);
    }

    public void centerActorXY(Actor actor) {
        actor.setPosition((appWidth - actor.getWidth()) / 2, (appHeight - actor.getHeight()) / 2);
    }

    public void delayCall(float seconds, Delayer.Listener listener) {
        // The Delayer acts on the overlay stage, which render acts even when an overriding act
        // skips stepping, so a delayed call still fires while a World is paused.
        overlayStage.addActor(new Delayer(seconds, listener));
    }

    /**
     * Acts the stage; World overrides it to step its entities.
     */
    protected void act(float delta) {
        stage.act(delta);
    }

    @Override
    public void render(float delta) {
        // Building here rather than in the constructor keeps every GL object creation on the
        // render thread.
        if (stage == null) build();

        update(delta);
        act(delta);
        overlayStage.act(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background is drawn with the overlay's fixed camera in its own begin and end, since
        // stage.draw begins and ends the batch itself.
        if (background != null) {
            overlayStage.getViewport().apply();
            batch.setProjectionMatrix(overlayStage.getCamera().combined);
            batch.begin();
            background.draw(batch, 1);
            batch.end();
        }
        // Each viewport is applied right before its stage draws, setting the GL viewport and
        // camera that stage expects.
        stage.getViewport().apply();
        stage.draw();
        overlayStage.getViewport().apply();
        overlayStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            stage.getViewport().update(width, height);
            // true centres the overlay camera, so its (0, 0) stays at the bottom-left of the
            // screen; the main camera is left where build or a World placed it.
            overlayStage.getViewport().update(width, height, true);
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(input);
    }

    @Override
    public void hide() {
        // If another processor has been installed since show, it is left in place rather than
        // cleared.
        if (Gdx.input.getInputProcessor() == input) Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // A screen never rendered has built nothing, so there is nothing to dispose.
        if (stage != null) {
            stage.dispose();
            overlayStage.dispose();
            batch.dispose();
        }
    }
}
