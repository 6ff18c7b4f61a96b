package com.velnevio.mydefaultpname.favorites

/** One kind of pulled favourites; FavoritesPullWork clears it, then saves the pulled entries. */
interface FavoriteType {
    fun prepare(eventId: String)

    fun saveIds(eventId: String, ids: Array<String>)

    fun saveFavorites(eventId: String, favorites: Array<FavoriteData>)
}
