package com.velnevio.mydefaultpname.tasks

/**
 * The event's task texts, given by the config as one "@@@"-separated string: 0 title,
 * 1 directions, 2 scan prompt, 12 completed, 13 points, 17 already done, 18 wrong code.
 */
class TaskLabels(text: String?) {
    private val labels = text?.split("@@@") ?: emptyList()

    fun getText(index: Int): String = labels.getOrNull(index) ?: ""
}
