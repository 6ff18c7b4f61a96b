package com.velnevio.mydefaultpname.utils

import android.net.Uri

/** The file of the latest camera capture started by ActivityLauncher.startCameraCrop. */
object PhotoUriStore {
    @JvmField
    var photoUri: Uri? = null
}
