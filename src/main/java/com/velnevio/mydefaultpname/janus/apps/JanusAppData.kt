/*
 * Stores one event of the event list as an ORMLite row keyed by appEventID, the same column name
 * JanusAppSettings uses, so a signed-in event's id finds its row here. Every column is text,
 * including the dates and the flags.
 */
package com.velnevio.mydefaultpname.janus.apps

import com.j256.ormlite.field.DatabaseField

/**
 * One event of the event list, as read from the event list XML. Column names are the ones the
 * searches query.
 */
class JanusAppData {
    @field:DatabaseField(id = true, columnName = "appEventID")
    var eventId: String = ""
    @field:DatabaseField(columnName = "clientID")
    var clientId: String? = null
    @field:DatabaseField
    var client: String? = null
    @field:DatabaseField
    var event: String? = null
    @field:DatabaseField
    var city: String? = null
    @field:DatabaseField
    var state: String? = null
    @field:DatabaseField
    var country: String? = null
    @field:DatabaseField
    var website: String? = null
    @field:DatabaseField
    var dates: String? = null
    /**
     * Sorted as text by the "start asc" and "start desc" queries.
     */
    @field:DatabaseField
    var start: String? = null
    @field:DatabaseField
    var end: String? = null
    @field:DatabaseField
    var album: String? = null
    @field:DatabaseField
    var containers: String? = null
    /**
     * "1" marks a collection of events, which the my-events list shows; the upcoming query keeps
     * only "0".
     */
    @field:DatabaseField
    var containerFlag: String? = null
    /**
     * The upcoming query keeps rows whose sunrise is after the current time in Unix seconds.
     */
    @field:DatabaseField
    var sunrise: String? = null
    @field:DatabaseField
    var sunset: String? = null
    @field:DatabaseField
    var datesShort: String? = null
    @field:DatabaseField
    var iconText: String? = null
    /**
     * Kotlin would name this property's setter setSandbox; the annotation names it setIsSandbox
     * instead.
     */
    @field:DatabaseField
    @set:JvmName("setIsSandbox")
    var isSandbox: String? = null
    @field:DatabaseField
    var unlockCode: String? = null
    @field:DatabaseField
    var containerShortDates: String? = null
    @field:DatabaseField
    var eventscribeHide: String? = null
}
