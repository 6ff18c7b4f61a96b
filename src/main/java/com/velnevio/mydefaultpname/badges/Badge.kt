/*
 * A Gson-mapped badge whose public properties can only be set through deserialization, because
 * their setters are private. Badges sort by their order field, and the icon path is turned into an
 * absolute URL on request.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

class Badge : Comparable<Badge> {
    /**
     * JvmName fixes the getter names that Java callers see.
     */
    @get:JvmName("getBadgeIconUrl")
    @SerializedName("BadgeIconURL")
    var badgeIconUrl: String? = null
        private set

    @get:JvmName("getBadgeName")
    @SerializedName("BadgeName")
    var badgeName: String? = null
        private set
    @get:JvmName("getBadgeUrl")
    @SerializedName("BadgeURL")
    var badgeUrl: String? = null
        private set
    @SerializedName("BadgeID") private var badgeID: String? = null

    @SerializedName("BadgeOrder") private var badgeOrder = 0

    @SerializedName("BadgeStatus") private var badgeStatus: String? = null

    @SerializedName("BadgeToolTip") private var badgeToolTip: String? = null

    /**
     * Sorts ascending by order; for example, orders 2 and 5 give -3, so the badge with order 2
     * comes first, and equal orders compare as 0.
     */
    override fun compareTo(other: Badge): Int {
        return badgeOrder - other.badgeOrder
    }

    fun getIconAbsoluteUrl(): String {
        // Throws NullPointerException when no icon path was deserialized.
        return "https://www.badge-assets.example/" + badgeIconUrl!!
    }

    /**
     * Leaves out status and tooltip.
     */
    override fun toString(): String {
        return "Badge(" + "badgeID=" + badgeID + ", " +
                "badgeUrl=" + badgeUrl + ", " +
                "badgeName=" + badgeName + ", " +
                "badgeOrder=" + badgeOrder + ", " +
                "badgeIconUrl=" + badgeIconUrl + ")"
    }
}
