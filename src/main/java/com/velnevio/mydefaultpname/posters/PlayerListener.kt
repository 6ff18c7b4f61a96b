/*
 * Player listener that PosterExoPlayerService attaches on each start command; when loading
 * finishes it marks the service's audio as ready and tells the UI over EventBus.
 */
package com.velnevio.mydefaultpname.posters

import com.velnevio.mydefaultpname.posters.events.PlaybackStartedEvent
import com.google.android.exoplayer2.Player
import org.greenrobot.eventbus.EventBus

class PlayerListener(private val exoPlayerService: PosterExoPlayerService) : Player.EventListener {

    override fun onLoadingChanged(isLoading: Boolean) {
        if (!isLoading) {
            exoPlayerService.run {
                PosterExoPlayerService.setAudioReady(this, true)
            }

            // notify UI audio playback has started
            EventBus.getDefault().post(PlaybackStartedEvent())
        }
    }
}
