/*
 * Does all its work in the constructor. It reads JSON from the URL, parses it with Gson, and
 * copies each poster's assets onto the matching stored record through PosterDao. An IOException,
 * including the one raised for a missing posters list, is logged through Timber and ends the run;
 * other exceptions reach the caller.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.content.Context
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.posters.PosterDao
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import org.xml.sax.helpers.DefaultHandler
import timber.log.Timber

class PosterAudioLoader(context: Context, url: URL) : DefaultHandler() {
    private var posters: ArrayList<Posters>? = null
    
    init {
        try {
            val reader = InputStreamReader(FirebasePerfUrlConnection.openStream(url))
            val gson = Gson()
            val audioData = reader.use { gson.fromJson(it, PosterAudioData::class.java) }
            posters = audioData.posters

            val posterDao = PosterDao(context)
            if (posters == null) {
                throw IOException("No Poster Data Available")
            }
            posters?.forEach { poster ->
                // attach the poster's audio assets to its stored poster record
                var audioAssets = arrayListOf<Assets>()
                val queryParams = QueryParams().apply {
                    put("posterHarvesterPID", poster.presHarvId.toString())
                }
                // A null result means no stored record matches presHarvId, and that poster is
                // skipped.
                val posterData = posterDao.find(queryParams)

                poster.let {
                    audioAssets = arrayListOf<Assets>()
                    // Saves once per asset: with assets a and b the record is saved with [a], then
                    // with [a, b]; an empty list saves nothing.
                    it.assets.forEach { asset ->
                        posterData?.run {
                            audioAssets.add(asset)
                            setPosterAudio(audioAssets)
                            posterDao.save(this)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
            e.printStackTrace()
        }
    }
}
