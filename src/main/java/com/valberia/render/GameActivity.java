/*
 * Android activity that the rest of the engine reaches through the static instance set in
 * onCreate. The static preload methods read assets through that instance. They store looping,
 * prepared MediaPlayers in backgroundMusic and SoundPool sound ids in effects, each keyed by asset
 * path. runOnRenderThread hands tasks to the GL view, so setGLView must be called first.
 */
package com.valberia.render;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The engine's base activity: it holds the running activity, the GL view whose render thread runs
 * the game, and the sounds that the game preloads from its assets.
 */
public class GameActivity extends Activity {
    public static GameActivity instance;

    static final Map<String, MediaPlayer> backgroundMusic = new HashMap<>();
    static final Map<String, Integer> effects = new HashMap<>();
    private static SoundPool soundPool;

    private String packageName;
    private GameGLSurfaceView glView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; the static preload methods dereference it and throw
        // NullPointerException if they are called before it is set.
        instance = this;
    }

    // Kept for the native side, which names its files after the package.
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setGLView(GameGLSurfaceView view) {
        glView = view;
    }

    public void runOnRenderThread(Runnable task) {
        glView.queueEvent(task);
    }

    public static void preloadBackgroundMusic(String path) {
        try (AssetFileDescriptor fd = instance.getAssets().openFd(path)) {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(true);
            // prepare is synchronous, so the music is ready to play once preloading returns;
            // preloading the same path again replaces its map entry.
            player.prepare();
            backgroundMusic.put(path, player);
        } catch (IOException e) {
            // On an IOException nothing is added to the map for this path.
            Log.e("GameActivity", "cannot preload music " + path, e);
        }
    }

    public static void preloadEffect(String path) {
        if (soundPool == null) {
            // Created on the first effect and shared by all effects after that; at most eight
            // streams play at once.
            soundPool = new SoundPool.Builder().setMaxStreams(8).build();
        }
        try (AssetFileDescriptor fd = instance.getAssets().openFd(path)) {
            // The id that load returns is what later SoundPool play calls need.
            effects.put(path, soundPool.load(fd, 1));
        } catch (IOException e) {
            Log.e("GameActivity", "cannot preload effect " + path, e);
        }
    }
}
