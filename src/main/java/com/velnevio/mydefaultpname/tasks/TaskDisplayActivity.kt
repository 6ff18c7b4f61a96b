/*
 * Displays one TaskData passed as a Serializable intent extra, setting the window title and the
 * title and directions views from it.
 */
package com.velnevio.mydefaultpname.tasks

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velnevio.ala2018.R

/**
 * Shows the task given as "taskExtra".
 */
class TaskDisplayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_display)
        // A missing or wrongly typed extra makes this cast throw, and the screen fails to open.
        val task = intent.getSerializableExtra("taskExtra") as TaskData
        title = task.title
        findViewById<TextView>(R.id.task_title).text = task.title
        findViewById<TextView>(R.id.task_directions).text = task.directions
    }
}
