package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.Contact
import com.velnevio.mydefaultpname.menu.actions.GetInfoAction

/***
 * Here we define the getinfo listener:
 * on a click it runs the get-information action for the contact
 * within the activity's conference.
 */
internal class GetInfoClickListener constructor(private val activity: BoothSpeakerDisplayActivity, private val contact: Contact?) : View.OnClickListener {

    /**
     * The conference is read on each click. The contact, possibly null, is fixed when onResume
     * builds this listener.
     */
    override fun onClick(v: View) {
        val getInfo = GetInfoAction()
        getInfo.perform(contact, v.context, BoothSpeakerDisplayActivity.getConference(activity))
    }
}
