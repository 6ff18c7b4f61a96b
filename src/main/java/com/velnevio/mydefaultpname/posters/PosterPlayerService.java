/*
 * Plays one local MP3 as a started Android service controlled through EventBus. onStartCommand
 * resets the player, points it at the URI from the localMp3UriExtra extra and prepares it
 * asynchronously; the prepared and errored flags then decide how later events act. PlayEvent
 * restarts from the beginning, AudioLoadedEvent plays from the current position, PauseEvent pauses
 * and StopServiceEvent ends the service. onCreate registers for events, and onDestroy stops,
 * resets and releases the player before unregistering.
 */
package com.velnevio.mydefaultpname.posters;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.velnevio.mydefaultpname.media.StatefulMediaPlayer;
import com.velnevio.mydefaultpname.messages.ErrorMessage;
import com.velnevio.mydefaultpname.posters.events.AudioLoadedEvent;
import com.velnevio.mydefaultpname.posters.events.PauseEvent;
import com.velnevio.mydefaultpname.posters.events.PlaybackStartedEvent;
import com.velnevio.mydefaultpname.posters.events.PlayEvent;
import com.velnevio.mydefaultpname.posters.events.ReadyEvent;
import com.velnevio.mydefaultpname.posters.events.StopServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PosterPlayerService extends Service {

	private StatefulMediaPlayer player;

	private String localMp3Uri = null;

	/**
	 * True once preparation of the current source has finished. Each onStartCommand with an intent
	 * sets it back to false.
	 */
	private boolean prepared = false;
	private boolean errored = false;

	/**
	 * Seeks to 0 first, so a PlayEvent plays from the start even after a pause.
	 */
	private void restartPlayback() {
		player.seekTo(0);
		player.start();
		EventBus.getDefault().post(new ReadyEvent());
	}

	/**
	 * The prepared callback for AudioLoadedEvent: marks the source prepared and posts both the
	 * ready and started events.
	 */
	public void startPlayback() {
		prepared = true;
		player.start();
		EventBus.getDefault().post(new ReadyEvent());
		EventBus.getDefault().post(new PlaybackStartedEvent());
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		player = new StatefulMediaPlayer("PosterPlayer");
		// Reset so that the MediaPlayer is not pointing to another data source
        player.reset();

		//register to listen for events.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
        // Stop is attempted only on a prepared, playing player. Reset failures are caught, so
        // release still runs.
        if (player != null) {
        	try {
	        	if(player.isPrepared()) {
	        		if(player.isPlaying()) {
	        			player.stop();
	        		}
	        	}
	        	player.reset();
        	} catch (Exception e) {
                e.printStackTrace();
        	}
            player.release();
        }
		EventBus.getDefault().unregister(this);

	}
	
	@Subscribe
	public void onEvent(AudioLoadedEvent event) {
		// errored is set only when setup in onStartCommand throws. Until a later start sets up a
		// source, every play request posts an error instead.
		if (errored) {
			EventBus.getDefault().post(new ErrorMessage("Error: Could not load audio."));
		} else {
			if (prepared) {
				// Plays from the current position; unlike PlayEvent, there is no seek to 0.
				player.start();				
				EventBus.getDefault().post(new ReadyEvent());
			} else {
				// Before preparation finishes, playback is deferred to startPlayback.
				player.runWhenPrepared(this::startPlayback);
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			localMp3Uri = intent.getStringExtra("localMp3UriExtra");
			intent.getStringExtra("networkMp3UriExtra");
			try {
				// Reset so that the MediaPlayer is not pointing to another data source
				player.reset();
				prepared = false;
				errored = false;
				// API 26 and above take AudioAttributes; older versions use the music stream type.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
					attributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
					attributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN);
					player.setAudioAttributes(attributesBuilder.build());
				} else {
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}

				player.setDataSource(getApplicationContext(),
						Uri.parse(localMp3Uri));

				player.prepareAsync();

				// Only records readiness and announces it. Playback waits for a PlayEvent or an
				// AudioLoadedEvent.
				player.runWhenPrepared(() -> {
					prepared = true;
					EventBus.getDefault().post(new PlaybackStartedEvent());
				});

			} catch (Exception e) {
				errored = true;
			}
		}

		super.onStartCommand(intent, flags, startId);
		// START_STICKY lets the system restart the service with a null intent. That case skips
		// setup and keeps the previous source and flags.
		return Service.START_STICKY;
	}

	@Subscribe
	public void onEvent(PlayEvent event) {
		if (errored) {
			EventBus.getDefault().post(new ErrorMessage("Error: Could not load audio."));
		} else {
			if (prepared) {
				restartPlayback();
			} else {
				// Queued until preparation finishes, then plays from 0 like a play on a prepared
				// source.
				player.runWhenPrepared(() -> {
					prepared = true;
					restartPlayback();
					EventBus.getDefault().post(new PlaybackStartedEvent());
				});
			}
		}
	}

	@Subscribe
	public void onEvent(PauseEvent event) {
		if(player.isPrepared()) {
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}

	@Subscribe
	public void onEvent(StopServiceEvent event) {
		stopSelf();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; clients drive the service through start intents and events.
		return null;
	}
}
