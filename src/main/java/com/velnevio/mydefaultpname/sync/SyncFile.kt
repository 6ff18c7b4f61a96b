package com.velnevio.mydefaultpname.sync

import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * storage of file attachments to sync
 */
data class SyncFile (
    @field:DatabaseField(foreign = true, foreignAutoRefresh = true)
    var syncData: SyncData? = null,

    @field:DatabaseField(columnName = "name")
    var name: String? = null,

    @field:DatabaseField(columnName = "fileUri")
    var fileUri: String? = null,

    @field:DatabaseField(columnName = "maxSize")
    var maxSize: Int = 1000000, //1 MB

    @field:DatabaseField(columnName = "maxImageDimension")
    var maxImageDimension: Int = 600

): Serializable
