package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.Contact
import com.velnevio.mydefaultpname.menu.actions.EmailAction

/***
 * Here we define the email listener:
 * on a click it runs the email action with the contact's e-mail address.
 */
internal class EmailClickListener constructor(private val contact: Contact?) : View.OnClickListener {

    override fun onClick(v: View) {
        val email = EmailAction()
        // A null contact gives a null address, which sendEmail answers with its notice.
        email.sendEmail(contact?.getEmail(), v.context)
    }
}
