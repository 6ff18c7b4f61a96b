/*
 * Runs an ExoPlayer for one audio item inside an unbound Android service and drives it from
 * EventBus events. onCreate builds the player and registers for events, so it must run before
 * onStartCommand, which loads the local URI extra and attaches PlayerListener. Two flags decide
 * how each event is answered: loadFailed posts an error, audioReady acts at once, and otherwise a
 * one-shot listener waits for loading to finish.
 */
package com.velnevio.mydefaultpname.posters

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import com.velnevio.mydefaultpname.messages.ErrorMessage
import com.velnevio.mydefaultpname.posters.events.AudioLoadedEvent
import com.velnevio.mydefaultpname.posters.events.PauseEvent
import com.velnevio.mydefaultpname.posters.events.PlayEvent
import com.velnevio.mydefaultpname.posters.events.PlaybackStartedEvent
import com.velnevio.mydefaultpname.posters.events.ReadyEvent
import com.velnevio.mydefaultpname.posters.events.StopServiceEvent
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PosterExoPlayerService : Service() {

    /**
     * Helpers that reach the private player and flags of a given instance; PlayerListener and the
     * one-shot listeners below use them.
     */
    companion object {
        fun startPlayer(posterExoPlayerService: PosterExoPlayerService) {
            posterExoPlayerService.run {
                player.playWhenReady = true
            }
            EventBus.getDefault().post(ReadyEvent())
        }

        fun restartFromBeginning(posterExoPlayerService: PosterExoPlayerService) {
            posterExoPlayerService.run {
                restartPlayback()
            }
        }

        /**
         * Only ever called with true in the code shown, so once loading has finished audioReady
         * stays true for the life of the instance, across later start commands.
         */
        fun setAudioReady(posterExoPlayerService: PosterExoPlayerService, ready: Boolean) {
            posterExoPlayerService.run {
                audioReady = ready
            }
        }
    }

    private fun restartPlayback() {
        player.run {
            // Seeks to offset 0 of the current item: paused at 42 s, a PlayEvent plays again from
            // 0 s.
            seekTo(currentWindowIndex, 0L)
            playWhenReady = true
        }
        EventBus.getDefault().post(ReadyEvent())
    }

    private lateinit var player: SimpleExoPlayer
    private var audioUri: String? = null
    private var audioReady = false
    /**
     * Set only when setup in onStartCommand throws, and cleared when a later start command sets up.
     */
    private var loadFailed = false
    private val playerListener = PlayerListener(this)

    override fun onCreate() {
        super.onCreate()
        player = SimpleExoPlayer.Builder(applicationContext).build()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //stop and release tracks from memory
        try {
            // A player that is playing while still loading is first stopped without reset;
            // stop(true) then resets it in every case before release.
            if (player.isLoading && player.isPlaying) {
                player.stop(false)
            }

            player.stop(true)
        } catch (e : Exception){
            e.printStackTrace()
        }
        // Runs after the try, so release and unregistering still happen when stopping throws.
        player.release()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: AudioLoadedEvent) {
        when {
            loadFailed -> {
                EventBus.getDefault().post(ErrorMessage("Error: Could not load audio."))
            }
            // Audio already loaded: resume from the current position rather than seeking to zero
            // as PlayEvent does.
            audioReady -> {
                player.playWhenReady = true
                EventBus.getDefault().post(ReadyEvent())
            }
            else -> {
                // Removes itself on the first callback reporting that loading finished, so it
                // fires once. PlayerListener reacts to the same callback, so both may post
                // PlaybackStartedEvent.
                player.addListener(object : Player.EventListener {
                    override fun onLoadingChanged(isLoading: Boolean) {
                        if (!isLoading) {
                            player.removeListener(this)
                            setAudioReady(this@PosterExoPlayerService, true)
                            startPlayer(this@PosterExoPlayerService)
                            // notify UI audio playback has started
                            EventBus.getDefault().post(PlaybackStartedEvent())
                        }
                    }
                })
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With a null intent, as a sticky restart may deliver, no media is loaded and both flags
        // keep their values.
        intent?.let {
            audioUri = it.getStringExtra("localMp3UriExtra")
            val networkUri = it.getStringExtra("networkMp3UriExtra")
            try {
                loadFailed = false
                player.run {
                    // Resetting first drops any item from an earlier start command before the new
                    // one is set and prepared.
                    stop(true)
                    val uri = Uri.parse(audioUri)
                    val mediaItemBuilder = MediaItem.Builder().setUri(uri)
                    setMediaItem(mediaItemBuilder.build())
                    prepare()
                    addListener(playerListener)
                }
            } catch (exception: Exception) {
                // Any exception during setup, including a missing URI extra, disables playback until
                // a later start command sets up.
                loadFailed = true
            }
        }
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @Subscribe
    fun onEvent(event: PlayEvent) {
        when {
            loadFailed -> {
                EventBus.getDefault().post(ErrorMessage("Error: Could not load audio."))
            }
            audioReady -> {
                restartPlayback()
            }
            else -> {
                // Same one-shot wait as for AudioLoadedEvent, but playback then restarts from
                // position zero.
                player.addListener(object : Player.EventListener {
                    override fun onLoadingChanged(isLoading: Boolean) {
                        if (!isLoading) {
                            player.removeListener(this)
                            setAudioReady(this@PosterExoPlayerService, true)
                            restartFromBeginning(this@PosterExoPlayerService)
                            // notify UI audio playback has started
                            EventBus.getDefault().post(PlaybackStartedEvent())
                        }
                    }
                })
            }
        }
    }

    @Subscribe
    fun onEvent(event: PauseEvent) {
        // Takes effect only while the audio is ready and playing; otherwise the request is ignored.
        if (audioReady && player.isPlaying) {
            // Pausing keeps the position, so a later AudioLoadedEvent resumes there while
            // PlayEvent starts over.
            player.playWhenReady = false
        }
    }

    // receives stop playback event and stops service to release resources
    @Subscribe
    fun onEvent(stopServiceEvent: StopServiceEvent) {
        stopSelf()
    }
}
