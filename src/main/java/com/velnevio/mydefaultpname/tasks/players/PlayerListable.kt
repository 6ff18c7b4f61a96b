/*
 * Lists a leaderboard row, titled with the player's name and subtitled with the points text, after
 * casting the held item to PlayerData.
 */
package com.velnevio.mydefaultpname.tasks.players

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.listable.ListableItem

/**
 * A leaderboard row: the player's name and points.
 */
class PlayerListable(conference: Conference, options: Int) : ListableItem(conference, options) {
    override fun getDisplayTitle(): String = (item as PlayerData).name

    override fun getSubtitle(): String = (item as PlayerData).points
}
