package com.velnevio.mydefaultpname.tasks.players

import com.j256.ormlite.field.DatabaseField

/**
 * A row of the event's leaderboard.
 */
class PlayerData {
    @field:DatabaseField(id = true)
    var accountID: String = ""

    @field:DatabaseField
    var appEventID: String = ""

    @field:DatabaseField
    var name: String = ""

    @field:DatabaseField
    var points: String = ""

    /** Time of the player's last score, compared when points are not numbers. */
    @field:DatabaseField
    var uts: String = ""
}
