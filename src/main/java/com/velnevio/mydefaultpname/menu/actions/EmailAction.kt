package com.velnevio.mydefaultpname.menu.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Opens the mail app on a message to the address.
 */
class EmailAction {
    fun sendEmail(address: String?, context: Context, subject: String = "") {
        if (address.isNullOrEmpty()) {
            Toast.makeText(context, "No Contact Available", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_SUBJECT, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No e-mail app found", Toast.LENGTH_SHORT).show()
        }
    }
}
