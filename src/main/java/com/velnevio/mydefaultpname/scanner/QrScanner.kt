package com.velnevio.mydefaultpname.scanner

import android.app.Activity
import android.content.Intent
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity

/**
 * Opens the task QR scanner over the activity, with the prompt shown in its status line.
 * The scanned code comes back as a ScanResultEvent.
 */
class QrScanner(private val activity: Activity) {
    fun start(prompt: String) {
        activity.startActivity(Intent(activity, TaskScannerActivity::class.java).putExtra("titleExtra", prompt))
    }
}
