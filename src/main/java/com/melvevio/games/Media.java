package com.melvevio.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Plays the sounds and musics loaded by an AssetManager, named by file name within their folders.
 * While muted nothing is heard; the musics asked for meanwhile start when sound comes back.
 */
public class Media {

    private final AssetManager assets;
    private final String soundDir, musicDir;
    private final ObjectSet<String> playing = new ObjectSet<String>();
    private boolean mute;

    public Media(AssetManager assets, String soundDir, String musicDir) {
        this.assets = assets;
        this.soundDir = soundDir;
        this.musicDir = musicDir;
    }

    private Music getMusic(String name) {
        return assets.get(musicDir + "/" + name, Music.class);
    }

    public void playSound(String name) {
        if (!mute) {
            assets.get(soundDir + "/" + name, Sound.class).play();
        }
    }

    /**
     * Loops the music; a track that is already playing goes on without restarting.
     */
    public void playMusic(String name) {
        playing.add(name);
        Music music = getMusic(name);
        music.setLooping(true);
        if (!mute && !music.isPlaying()) {
            music.play();
        }
    }

    public void stopMusic(String name) {
        playing.remove(name);
        getMusic(name).stop();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        for (String name : playing) {
            Music music = getMusic(name);
            if (mute) {
                music.pause();
            } else if (!music.isPlaying()) {
                music.play();
            }
        }
    }
}
