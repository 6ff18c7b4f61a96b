/*
 * Stores an attendee profile as an ORMLite row keyed by accountID. It is Serializable, and every
 * column starts as an empty string rather than null. Two read-only properties derive display text
 * from the stored names and places.
 */
package com.velnevio.mydefaultpname.appusers

import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

/**
 * An attendee's public profile in the event's people list.
 */
class AppUser : Serializable {
    /**
     * Primary key; AppUserStore.findUser searches by it, and AppUserSyncTask uses it as both the
     * sync data id and the ContactID value.
     */
    @field:DatabaseField(id = true)
    var accountID: String = ""

    @field:DatabaseField
    var appEventID: String = ""

    @field:DatabaseField
    var firstName: String = ""

    @field:DatabaseField
    var lastName: String = ""

    @field:DatabaseField
    var position: String = ""

    @field:DatabaseField
    var organization: String = ""

    @field:DatabaseField
    var city: String = ""

    @field:DatabaseField
    var state: String = ""

    @field:DatabaseField
    var country: String = ""

    @field:DatabaseField
    var cellPhone: String = ""

    @field:DatabaseField
    var officePhone: String = ""

    @field:DatabaseField
    var email: String = ""

    @field:DatabaseField
    var photo: String = ""

    @field:DatabaseField
    var bio: String = ""

    @field:DatabaseField
    var facebook: String = ""

    @field:DatabaseField
    var twitter: String = ""

    @field:DatabaseField
    var blog: String = ""

    @field:DatabaseField
    var website: String = ""

    @field:DatabaseField
    var linkedIn: String = ""

    /**
     * custom1 to custom10 are the keys that AppUserField.key names.
     */
    @field:DatabaseField
    var custom1: String = ""

    @field:DatabaseField
    var custom2: String = ""

    @field:DatabaseField
    var custom3: String = ""

    @field:DatabaseField
    var custom4: String = ""

    @field:DatabaseField
    var custom5: String = ""

    @field:DatabaseField
    var custom6: String = ""

    @field:DatabaseField
    var custom7: String = ""

    @field:DatabaseField
    var custom8: String = ""

    @field:DatabaseField
    var custom9: String = ""

    @field:DatabaseField
    var custom10: String = ""

    /** "1" once the user was added to the device's contacts. */
    @field:DatabaseField
    var addedToContacts: String = ""

    /**
     * Joins only the non-empty parts: city "Austin" with state "" gives "Austin", and both empty
     * give "".
     */
    val cityState: String
        get() = listOf(city, state).filter { it.isNotEmpty() }.joinToString(", ")

    /**
     * First character of each name: first name "" with last name "Lee" gives "L".
     */
    val initials: String
        get() = firstName.take(1) + lastName.take(1)
}
