/*
 * Positive-button listener that closes the dialog, then opens the store listing for the package
 * name of the context given at construction.
 */
package com.velnevio.mydefaultpname

import android.content.Context
import android.content.DialogInterface
import com.velnevio.mydefaultpname.navigation.ActivityLauncher

internal class RateAppClickListener(private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        ActivityLauncher.openAppStore(context, context.packageName)
    }
}
