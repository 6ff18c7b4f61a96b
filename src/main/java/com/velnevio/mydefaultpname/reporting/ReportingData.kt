package com.velnevio.mydefaultpname.reporting

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/** One usage report of a client's app: a session (with its length in seconds) or an opened screen. */
@DatabaseTable
class ReportingData(
    @DatabaseField var appClientID: String? = null,
    @DatabaseField var appEventID: String? = null,
    @DatabaseField var reportType: String? = null,
    @DatabaseField var seconds: Long = 0
) {
    @DatabaseField(generatedId = true)
    var id: Int = 0

    companion object {
        const val SESSION = "session"
        const val EVENT = "event"
    }
}
