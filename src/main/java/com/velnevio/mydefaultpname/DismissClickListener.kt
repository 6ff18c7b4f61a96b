/*
 * Button listener that only closes its dialog; one shared instance serves every dialog using it.
 */
package com.velnevio.mydefaultpname

import android.content.DialogInterface

internal class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        val DISMISS_LISTENER = DismissClickListener()
    }
}
