package com.velnevio.mydefaultpname.appusers.ui

import android.content.DialogInterface
import android.widget.EditText

/** "Send" of the message dialog: sends the typed text to the profile's user. */
class SendMessageListener(private val host: AppUserDetailsActivity, private val input: EditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppUserDetailsActivity.sendMessage(host, input.text.toString())
    }
}
