/*
 * Opens an e-mail to the contact, with the subject "Question - " plus the event name, through
 * EmailAction.
 */
package com.velnevio.mydefaultpname.menu.actions

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.contacts.Contact

/** Writes a question to the contact. */
class AskQuestionAction {
    fun perform(contact: Contact?, context: Context, conference: Conference) {
        EmailAction().sendEmail(contact?.getEmail(), context, "Question - " + conference.config.eventName)
    }
}
