/*
 * A dialog button listener whose click only cancels the dialog that raised it. Cancelling also
 * fires that dialog's cancel listener, if one is set.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.content.DialogInterface

/** "Cancel" of the message dialog. */
class CancelListener(private val host: AppUserDetailsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
