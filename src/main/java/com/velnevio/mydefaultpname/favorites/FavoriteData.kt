/*
 * Holds one favorite entry that Gson fills from JSON; two entries count as equal when their ids
 * match.
 */
package com.velnevio.mydefaultpname.favorites

import com.google.gson.annotations.SerializedName

class FavoriteData {
    
    /**
     * Gson sets these by reflection, so other code can only read them.
     */
    @SerializedName("id") var id: String? = null
        private set
    
    @SerializedName("source") var source: String? = null
        private set
    
    override fun equals(other: Any?): Boolean {
        return id == (other as FavoriteData).id
    }
    
    override fun hashCode(): Int {
        // Only the id, as equals compares only the id.
        return id.hashCode()
    }
}
