/*
 * One audio asset as read by Gson, Parcelable through @Parcelize and Serializable so Posters can
 * store it in a serialized column.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Assets(
        @SerializedName("audio") val audio: Int,
        @SerializedName("audioFile") val audioFile: String
) : Parcelable, Serializable
