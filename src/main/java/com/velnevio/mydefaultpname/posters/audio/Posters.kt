/*
 * Poster record mapped three ways: Gson reads it from JSON, @Parcelize makes it Parcelable, and
 * ORMLite stores it in table audiodata, keyed by presHarvId, with assets serialized into one
 * column.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor.
 */
@Parcelize
@DatabaseTable(tableName = "audiodata")
data class Posters(
        @SerializedName("presHarvId")
        @DatabaseField(id = true, columnName = "presHarvId")
        val presHarvId: Int = 0,

        @SerializedName("assets")
        @ForeignCollectionField
        @DatabaseField(columnName = "assets", dataType = DataType.SERIALIZABLE)
        val assets: ArrayList<Assets> = ArrayList()
) : Parcelable, Serializable
