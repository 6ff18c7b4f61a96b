package com.velnevio.mydefaultpname.feed

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.velnevio.mydefaultpname.appusers.AppUser

/**
 * One post of the event's feed, as the server's feed JSON gives it. Comment 0 is the post's own
 * text; commentIds runs parallel to comments, and appUsersMap gives each comment id its author.
 */
class FeedData {
    @field:DatabaseField(id = true)
    var feedID: String = ""
    @field:DatabaseField
    var appEventID: String = ""
    @field:DatabaseField
    var type: String = ""
    @field:DatabaseField
    var photo: String = ""
    @field:DatabaseField
    var photoHeight: String = ""
    @field:DatabaseField
    var photoWidth: String = ""
    @field:DatabaseField
    var isLiked: Boolean = false
    @field:DatabaseField
    var likeCount: Int = 0
    @field:DatabaseField
    var dateDisplayFeed: String = ""
    @field:DatabaseField
    var postTime: Long = 0
    @field:DatabaseField(dataType = DataType.SERIALIZABLE)
    var comments: Array<String> = arrayOf()
    @field:DatabaseField(dataType = DataType.SERIALIZABLE)
    var commentIds: ArrayList<String> = ArrayList()
    @field:DatabaseField(dataType = DataType.SERIALIZABLE)
    var appUsersMap: HashMap<String, AppUser> = HashMap()
}
