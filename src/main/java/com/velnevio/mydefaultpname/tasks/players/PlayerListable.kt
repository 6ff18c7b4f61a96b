package com.velnevio.mydefaultpname.tasks.players

import android.view.View
import android.widget.TextView
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.images.ImageLoader
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.listable.Listable

/**
 * Shows a leaderboard row: rank, player and points.
 */
class PlayerListable(val conference: Conference, val flags: Int) : Listable {
    override fun bind(row: View, item: Any?, position: Int, imageLoader: ImageLoader, options: ImageOptions) {
        val player = item as PlayerData
        row.findViewById<TextView>(R.id.leaderboard_rank).text = (position + 1).toString()
        row.findViewById<TextView>(R.id.leaderboard_name).text = player.name
        row.findViewById<TextView>(R.id.leaderboard_points).text = player.points
    }
}
