package com.velnevio.mydefaultpname.listable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions

/**
 * A list adapter whose rows, inflated from one layout, are filled by a Listable.
 */
class ESListableAdapter(context: Context, private val layout: Int, items: List<*>?, private val listable: Listable,
                        private val imageLoader: ImageLoader, private val options: ImageOptions) :
    ArrayAdapter<Any?>(context, layout, items ?: emptyList<Any?>()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        listable.bind(row, getItem(position), position, imageLoader, options)
        return row
    }
}
