package com.velnevio.mydefaultpname.janus

import com.j256.ormlite.field.DatabaseField

/**
 * An event of the event list that the user has signed in to; these make up "my events".
 */
class JanusAppSettings {
    @field:DatabaseField(id = true, columnName = "appEventID")
    var eventId: String? = null
}
