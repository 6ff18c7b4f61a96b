/*
 * Maps one exhibitor booth to an ORMLite row keyed by boothID; every column starts as an empty
 * string, so the logo and name helpers below test for emptiness rather than null.
 */
package com.velnevio.mydefaultpname.booths

import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * An exhibitor's booth.
 */
class BoothData : Serializable {
    @field:DatabaseField(id = true)
    var boothID: String = ""

    @field:DatabaseField
    var appEventID: String = ""

    @field:DatabaseField
    var companyName: String = ""

    /** The name the company is listed under, e.g. without a leading "The". */
    @field:DatabaseField
    var companySortName: String = ""

    @field:DatabaseField
    var companyBoothNumber: String = ""

    @field:DatabaseField
    var companyWebsite: String = ""

    @field:DatabaseField
    var bitmapURL: String = ""

    fun hasLogo(): Boolean = bitmapURL.isNotEmpty()

    /**
     * Falls back to companyName whenever sortName is false or companySortName is empty, so an
     * unset sort name never shows as blank.
     */
    fun getCompanyDisplayName(sortName: Boolean): String =
        if (sortName && companySortName.isNotEmpty()) companySortName else companyName
}
