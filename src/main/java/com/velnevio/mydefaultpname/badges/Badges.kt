package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

/** A poster's badges JSON: {"badges": [Badge, ...]}. */
class Badges {
    @SerializedName("badges")
    private var badges: List<Badge>? = null

    /** The badges in ascending BadgeOrder. */
    fun getBadges(): List<Badge> = badges.orEmpty().sorted()
}
