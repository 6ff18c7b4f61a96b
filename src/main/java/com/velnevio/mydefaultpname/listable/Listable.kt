package com.velnevio.mydefaultpname.listable

import android.view.View
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions

/**
 * Fills one row of an ESListableAdapter from its item.
 */
interface Listable {
    fun bind(row: View, item: Any?, position: Int, imageLoader: ImageLoader, options: ImageOptions)
}
