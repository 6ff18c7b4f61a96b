package com.velnevio.mydefaultpname.tasks.achievements

import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * A player's result for one task (tid); status "1" is completed.
 */
class AchievementData : Serializable {
    @field:DatabaseField(id = true)
    var id: String = ""

    @field:DatabaseField
    var appEventID: String = ""

    @field:DatabaseField
    var tid: String = ""

    @field:DatabaseField
    var status: String = ""
}
