/*
 * Gson target for the root of the downloaded poster-audio JSON, holding the event ID and the list
 * of posters; equality, hash and text cover both fields.
 */
package com.velnevio.mydefaultpname.posters.audio

import com.google.gson.annotations.SerializedName

class PosterAudioData {
    @SerializedName("eventID")
    private var eventId = 0

    @SerializedName("posters")
    var posters: ArrayList<Posters>? = null
        private set

    override fun equals(other: Any?): Boolean {
        return this === other || other is PosterAudioData && eventId == other.eventId && posters == other.posters
    }

    override fun hashCode(): Int {
        var result = eventId
        // eventId 3 with null posters hashes to 93.
        result = 31 * result + (posters?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PosterAudioData(eventID=$eventId, posters=$posters)"
    }
}
