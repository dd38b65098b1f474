package com.melvevio.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A frame animation. playFrames plays a sequence of frame indices at the clip's fps, looping or
 * stopping on the last one; listeners hear each frame shown and the end of a sequence that does
 * not loop.
 */
public class Clip {

    public interface ClipListener {
        void onFrame(int frame);

        void onComplete();
    }

    private final TextureRegion[] frames;
    private final Array<ClipListener> listeners = new Array<ClipListener>();
    private int[] sequence;
    private int index;
    private boolean loop, playing;
    private float frameTime = 1 / 12f;
    private float time;

    /**
     * Cuts the sheet into cells of cellW x cellH, numbered in reading order.
     */
    public Clip(TextureRegion sheet, int cellW, int cellH) {
        TextureRegion[][] cells = sheet.split(cellW, cellH);
        Array<TextureRegion> list = new Array<TextureRegion>(TextureRegion.class);
        for (TextureRegion[] row : cells) {
            list.addAll(row);
        }
        frames = list.toArray();
    }

    public Clip(TextureRegion[] frames) {
        this.frames = frames;
    }

    public void setFPS(float fps) {
        frameTime = 1 / fps;
    }

    public void addListener(ClipListener listener) {
        listeners.add(listener);
    }

    public void playFrames(int[] sequence, boolean loop) {
        this.sequence = sequence;
        this.loop = loop;
        index = 0;
        time = 0;
        playing = true;
    }

    public void update(float delta) {
        if (!playing) return;
        time += delta;
        while (playing && time >= frameTime) {
            time -= frameTime;
            if (index < sequence.length - 1) {
                index++;
            } else if (loop) {
                index = 0;
            } else {
                playing = false;
                for (ClipListener listener : listeners) listener.onComplete();
                return;
            }
            for (ClipListener listener : listeners) listener.onFrame(sequence[index]);
        }
    }

    public TextureRegion getFrame() {
        return frames[sequence == null ? 0 : sequence[index]];
    }

    public TextureRegion[] getFrames() {
        return frames;
    }
}
