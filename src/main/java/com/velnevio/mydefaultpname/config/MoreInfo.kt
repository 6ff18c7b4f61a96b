/*
 * Holds the info groups parsed from the "informationObjects" JSON array and hands out their
 * elements in two ways. It can merge the elements of every group, or pick one group by id and keep
 * only the elements that pass a case-insensitive text filter. getAllElementsFiltered first calls
 * getInfoForId to choose the group, then tests each of that group's elements with matches.
 */
package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.StringUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class MoreInfo : Serializable {
    @SerializedName("informationObjects")
    var moreInfoDataList: ArrayList<MoreInfoData>? = null

    /**
     * Each read builds a new list that joins every group's elements in list order. A group whose
     * elements are null makes this throw.
     */
    val allElements: ArrayList<MoreInfoElement>
        get() {
            val info = ArrayList<MoreInfoElement>()
            for (moreInfo in moreInfoDataList.orEmpty()) {
                info.addAll(moreInfo.elements!!)
            }
            return info
        }

    fun getAllElementsFiltered(filterText: String, id: Int) =
        getInfoForId(id).elements!!.filterTo(ArrayList<MoreInfoElement>()) { matches(filterText, it) }

    /**
     * An id of -1 matches the first group. An id that matches no group also falls back to the
     * first group, and that fallback throws when the list is null or empty. For example, with
     * group ids [3, 7], id 7 gives group 7 and id 5 gives group 3.
     */
    fun getInfoForId(id: Int) =
            moreInfoDataList.orEmpty().find { infoData -> infoData.id == id || id == -1 } ?: moreInfoDataList!![0]

    /**
     * Helper methods for determining if the filter contents are present anywhere in a More Info
     * Element.
     */
    companion object {
        /**
         * Decides if an individual element can be displayed based on a given filter.
         */
        fun matches(filterText: String, moreInfoElement: MoreInfoElement): Boolean =
                if (StringUtils.isNotEmpty(filterText))
                    /**
                     * An empty filter lets every element through. The title is searched for every
                     * element type, but the text is searched only for HTML and Action elements.
                     * With filter "map", the title "Venue Map" matches, while the same words in
                     * the text of an element of another type would not.
                     */
                    moreInfoElement.title?.lowercase(Locale.getDefault())
                            ?.contains(filterText.lowercase(Locale.getDefault())) == true ||
                            // Only search supported types
                            ((moreInfoElement.infoElementType == InfoElementTypes.HTML ||
                                    moreInfoElement.infoElementType == InfoElementTypes.Action) &&
                                    moreInfoElement.text?.lowercase(Locale.getDefault())
                                            ?.contains(filterText.lowercase(Locale.getDefault())) == true)
                else true
    }
}
