/*
 * Registers the test itself on the default EventBus and records each ReadyEvent,
 * PlaybackStartedEvent and ErrorMessage as "ready", "started" or "error", so each test checks the
 * exact sequence of answers a service posts. PosterPlayerService runs on a MediaPlayer driven by
 * ShadowMediaPlayer media info. PosterExoPlayerService decodes a generated WAV file, so its test
 * polls the main looper with sleeps. Commands reach the services as PlayEvent, PauseEvent,
 * AudioLoadedEvent and StopServiceEvent posted on the bus.
 */
package com.velnevio.mydefaultpname.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.velnevio.mydefaultpname.messages.ErrorMessage;
import com.velnevio.mydefaultpname.posters.events.AudioLoadedEvent;
import com.velnevio.mydefaultpname.posters.events.PauseEvent;
import com.velnevio.mydefaultpname.posters.events.PlayEvent;
import com.velnevio.mydefaultpname.posters.events.PlaybackStartedEvent;
import com.velnevio.mydefaultpname.posters.events.ReadyEvent;
import com.velnevio.mydefaultpname.posters.events.StopServiceEvent;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** P10, P11: the poster audio services play, restart, pause and stop by events and answer with theirs. */
@RunWith(RobolectricTestRunner.class)
public class PosterPlayerTest {

    private final List<String> answers = new ArrayList<>();

    @Subscribe
    public void onEvent(ReadyEvent e) {
        answers.add("ready");
    }

    @Subscribe
    public void onEvent(PlaybackStartedEvent e) {
        answers.add("started");
    }

    @Subscribe
    public void onEvent(ErrorMessage e) {
        answers.add("error");
    }

    @Before
    public void setUp() {
        // Unregistered in tearDown, so the bus holds no earlier test instance that would still
        // record answers.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * An Intent without this extra leaves the service with no audio source.
     */
    private static Intent audio(String uri) {
        return new Intent().putExtra("localMp3UriExtra", uri);
    }

    @Test
    public void mediaPlayerServiceAnswersPlayPauseAndStop() {
        String uri = "file:///sdcard/p1.mp3";
        // Tells ShadowMediaPlayer about this source: 60000 ms long and prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<PosterPlayerService> controller =
                Robolectric.buildService(PosterPlayerService.class, audio(uri)).create().startCommand(0, 1);
        // Idling runs the prepare callback, after which the service posts "started".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("started"), answers);

        EventBus.getDefault().post(new PlayEvent());
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        assertTrue(player.isPlaying());
        EventBus.getDefault().post(new PauseEvent());
        assertFalse(player.isPlaying());
        // AudioLoadedEvent restarts playback and answers "ready", just as PlayEvent does.
        EventBus.getDefault().post(new AudioLoadedEvent());
        assertTrue(player.isPlaying());
        assertEquals(List.of("started", "ready", "ready"), answers);

        EventBus.getDefault().post(new StopServiceEvent());
        // True only if the service called stopSelf in response to the event.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void mediaPlayerServiceWithoutAudioAnswersWithAnError() {
        // Started without the extra, so a PlayEvent can only answer with an error.
        ServiceController<PosterPlayerService> controller =
                Robolectric.buildService(PosterPlayerService.class, new Intent()).create().startCommand(0, 1);
        EventBus.getDefault().post(new PlayEvent());
        assertEquals(List.of("error"), answers);
        controller.destroy();
    }

    @Test
    public void mediaPlayerServicePlaysEachNewSourceOnceItIsPrepared() {
        String uri = "file:///sdcard/p2.mp3";
        // A 100 ms preparation delay, so playback waits until the looper advances.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        ServiceController<PosterPlayerService> controller =
                Robolectric.buildService(PosterPlayerService.class, new Intent()).create().startCommand(0, 1);
        // The second start delivers the audio URI to a service that has none yet, and the 100 ms
        // idle then completes preparation.
        controller.withIntent(audio(uri)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        EventBus.getDefault().post(new PlayEvent());
        assertEquals(List.of("started", "ready"), answers);

        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        // EMULATE makes calls in invalid states act as a real MediaPlayer would rather than throw.
        // The same URI sent again must still end up playing once it is prepared.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        controller.withIntent(audio(uri)).startCommand(0, 3);
        EventBus.getDefault().post(new PlayEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.isPlaying());
        controller.destroy();
    }

    /** A second of silence as a WAV file, which ExoPlayer's extractors read. */
    private static String wav() throws Exception {
        // At 8000 Hz, mono and 16 bits, each sample takes 2 bytes, so one second is 16000 data
        // bytes after a 44-byte header. The RIFF size is 36 plus 16000, and the byte rate is
        // 16000.
        int rate = 8000;
        // allocate zero-fills the buffer, so the samples after the header are silence.
        ByteBuffer b = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(rate * 2);
        File file = File.createTempFile("poster", ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return Uri.fromFile(file).toString();
    }

    /**
     * Polls at most 500 times at 20 ms intervals, about 10 s, and returns silently if the answer
     * never comes, leaving the failure to the assertion that follows.
     */
    private void idleUntil(String answer) throws InterruptedException {
        for (int i = 0; i < 500 && !answers.contains(answer); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void exoPlayerServiceAnswersPlayPauseAndStop() throws Exception {
        ServiceController<PosterExoPlayerService> controller =
                Robolectric.buildService(PosterExoPlayerService.class, audio(wav())).create().startCommand(0, 1);
        idleUntil("started");
        assertEquals(List.of("started"), answers);

        EventBus.getDefault().post(new PlayEvent());
        SimpleExoPlayer player = ReflectionHelpers.getField(controller.get(), "player");
        // "ready" is already recorded when post returns, before the player is actually playing.
        assertEquals(List.of("started", "ready"), answers);
        // Waits up to about 8 s, 400 steps of 20 ms, for the player to reach the playing state.
        for (int i = 0; i < 400 && !player.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(player.isPlaying());
        EventBus.getDefault().post(new PauseEvent());
        // Pausing is checked through getPlayWhenReady, the flag the pause sets.
        assertFalse(player.getPlayWhenReady());

        EventBus.getDefault().post(new StopServiceEvent());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
