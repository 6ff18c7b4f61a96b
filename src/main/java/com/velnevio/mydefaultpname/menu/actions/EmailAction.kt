/*
 * Hands a present address to NetworkUtils.shareViaEmail with an empty body; without an address it
 * only shows a short toast.
 */
package com.velnevio.mydefaultpname.menu.actions

import android.content.Context
import android.widget.Toast
import com.velnevio.mydefaultpname.utils.NetworkUtils

/**
 * Opens an e-mail app on a message to the address.
 */
class EmailAction {
    fun sendEmail(address: String?, context: Context, subject: String = "") {
        // Null and empty both count as missing.
        if (address.isNullOrEmpty()) {
            Toast.makeText(context, "No Contact Available", Toast.LENGTH_SHORT).show()
        } else {
            NetworkUtils.shareViaEmail(context, arrayOf(address), subject, "", null)
        }
    }
}
