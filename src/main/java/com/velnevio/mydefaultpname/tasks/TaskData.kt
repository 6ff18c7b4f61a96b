package com.velnevio.mydefaultpname.tasks

import android.content.Context
import android.os.SystemClock
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import java.io.Serializable

/**
 * A task of the event's scavenger hunt, as the server's tasks data gives it.
 */
class TaskData : Serializable {
    @field:DatabaseField(id = true)
    var id: String = ""

    @field:DatabaseField
    var appEventID: String = ""

    @field:DatabaseField
    var group: String = ""

    @field:DatabaseField
    var title: String = ""

    @field:DatabaseField
    var directions: String = ""

    @field:DatabaseField
    var points: String = ""

    @field:DatabaseField
    var order: String = ""

    /** Seconds the task stays locked after a failed try. */
    @field:DatabaseField
    var timer: String = ""

    /** elapsedRealtime milliseconds of the last failed try. */
    @field:DatabaseField
    var failedTime: String? = null

    @field:DatabaseField
    var scanned: String = ""

    /** "0" opens directly, "2" opens once scanned, anything else needs a scan each time. */
    @field:DatabaseField
    private var qrScanMode: String = "0"

    @field:DatabaseField(dataType = DataType.SERIALIZABLE)
    var achievement: AchievementData? = null

    fun getQRScanMode(): String = qrScanMode

    fun getTaskErrorString(config: ConfigInfo, context: Context): String {
        val waited = (SystemClock.elapsedRealtime() - (failedTime?.toLongOrNull() ?: 0L)) / 1000
        val left = Math.max(0L, (timer.toLongOrNull() ?: 0L) - waited)
        return context.getString(R.string.task_locked, TaskLabels(config.tasksText).getText(0), left)
    }
}
