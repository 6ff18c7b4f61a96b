/*
 * An ORMLite table row that records when a background task of one service type, client and event
 * last ran.
 */
package com.velnevio.mydefaultpname.background

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/** When one background task of an event last ran. */
@DatabaseTable
class BackgroundLog {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField
    var serviceType: String? = null

    @DatabaseField
    var appClientID: String? = null

    @DatabaseField
    var appEventID: String? = null

    /**
     * Milliseconds since the epoch. The value 0 makes an hourly task due at once.
     */
    @DatabaseField
    var lastDownloadedTimestamp: Long = 0
}
