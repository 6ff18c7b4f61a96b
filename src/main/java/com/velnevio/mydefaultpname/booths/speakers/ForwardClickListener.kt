package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.Contact
import com.velnevio.mydefaultpname.utils.NetworkUtils

/***
 * Here we define the forward listener:
 * on a click, if there is a contact, it builds a speaker shareable
 * from the booth speaker, the booth and the event name, and hands its
 * recipients, subject, body and share file to NetworkUtils.
 */
internal class ForwardClickListener constructor(
        private val activity: BoothSpeakerDisplayActivity, private val contact: Contact?
                                      ) : View.OnClickListener {

    override fun onClick(v: View) {
        // Does nothing without a contact, yet the contact itself is not shared. The shareable is
        // built from the activity's booth speaker, booth and event name as they are at click time.
        if (contact != null) {
            val boothSpeaker: BoothSpeakerData? = BoothSpeakerDisplayActivity.getBoothSpeaker(activity)
            val booth = BoothSpeakerDisplayActivity.getBooth(activity)
            val eventName = BoothSpeakerDisplayActivity.getConfigInfo(activity).eventName
            val shareable = BoothSpeakerShareable(boothSpeaker, booth, eventName)
            NetworkUtils.shareViaEmail(
                    v.context,
                    shareable.emailsTo,
                    shareable.emailSubject,
                    shareable.emailBody,
                    shareable.shareFile
                          )
        }
    }
}
