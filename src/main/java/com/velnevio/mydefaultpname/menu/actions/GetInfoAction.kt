/*
 * E-mails the contact with the subject "Information Request - " plus the event name; a null
 * contact leads to a toast.
 */
package com.velnevio.mydefaultpname.menu.actions

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.contacts.Contact

/** Asks the contact for more information. */
class GetInfoAction {
    fun perform(contact: Contact?, context: Context, conference: Conference) {
        EmailAction().sendEmail(contact?.getEmail(), context, "Information Request - " + conference.config.eventName)
    }
}
