/*
 * Maps one booth contact person to an ORMLite row keyed by id; boothID and appEventID tie the
 * person to a booth and an event, and every column starts as an empty string rather than null.
 */
package com.velnevio.mydefaultpname.booths.speakers

import com.j256.ormlite.field.DatabaseField

/**
 * A contact person of a booth.
 */
class BoothSpeakerData {
    @field:DatabaseField(id = true)
    var id: String = ""

    @field:DatabaseField
    var appEventID: String = ""

    @field:DatabaseField
    var boothID: String = ""

    @field:DatabaseField
    var fullName: String = ""

    @field:DatabaseField
    var position: String = ""

    @field:DatabaseField
    var organization: String = ""

    @field:DatabaseField
    var city: String = ""

    @field:DatabaseField
    var state: String = ""

    @field:DatabaseField
    var workPhone: String = ""

    @field:DatabaseField
    var cellPhone: String = ""

    @field:DatabaseField
    var email: String = ""

    @field:DatabaseField
    var biography: String = ""
}
