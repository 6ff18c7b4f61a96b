/*
 * Binds TaskData items into rows showing each task's title, then its points followed by label 13
 * of the given TaskLabels. A null task list becomes an empty list. A null labels object leaves the
 * points text followed only by a trailing space.
 */
package com.velnevio.mydefaultpname.tasks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.images.ImageLoader

/**
 * A task row: its title and its points followed by the points label.
 */
class TaskListAdapter(context: Context, private val layout: Int, tasks: List<TaskData>?,
                      val imageLoader: ImageLoader, private val labels: TaskLabels?) :
    ArrayAdapter<TaskData>(context, layout, tasks ?: emptyList()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        val task = getItem(position)!!
        row.findViewById<TextView>(R.id.task_title).text = task.title
        // For points "10" and label "pts" the text is "10 pts"; the points are printed as stored,
        // without being parsed as a number.
        row.findViewById<TextView>(R.id.task_points).text = "${task.points} ${labels?.getText(13) ?: ""}"
        return row
    }
}
