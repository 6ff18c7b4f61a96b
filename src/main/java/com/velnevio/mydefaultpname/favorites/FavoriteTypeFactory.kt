package com.velnevio.mydefaultpname.favorites

import com.velnevio.mydefaultpname.posters.PosterFavoritesSync
import com.velnevio.mydefaultpname.presentations.PresentationFavorites

/** Maps the type code of a FavPull entry to the type that applies it; null for unknown codes. */
object FavoriteTypeFactory {
    @JvmStatic
    fun create(code: String): FavoriteType? = when (code) {
        "posters" -> PosterFavoritesSync()
        "presentations" -> PresentationFavorites()
        else -> null
    }
}
