package com.velnevio.mydefaultpname.popups

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/**
 * A short message posted on the EventBus and shown over the screen in front, for ms
 * milliseconds, in the given background and text colours.
 */
class PopupMessage(val text: String, val ms: Long, val background: String, val foreground: String) {

    fun show(context: Context) {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setPadding(32, 24, 32, 24)
        view.setBackgroundColor(Color.parseColor(background))
        view.setTextColor(Color.parseColor(foreground))
        val toast = Toast(context)
        toast.view = view
        toast.duration = if (ms > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        toast.show()
    }
}
