package com.velnevio.mydefaultpname.media;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A MediaPlayer that knows whether it is prepared, and runs the tasks queued with runWhenPrepared
 * once preparation completes (at once when it already has).
 */
public class StatefulMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {

    private final String tag;
    private final List<Runnable> onPrepared = new ArrayList<>();
    private boolean prepared = false;

    public StatefulMediaPlayer(String tag) {
        this.tag = tag;
        setOnPreparedListener(this);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void runWhenPrepared(Runnable task) {
        if (prepared) {
            task.run();
        } else {
            onPrepared.add(task);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        List<Runnable> tasks = new ArrayList<>(onPrepared);
        onPrepared.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void reset() {
        prepared = false;
        onPrepared.clear();
        super.reset();
    }

    @Override
    public String toString() {
        return tag;
    }
}
