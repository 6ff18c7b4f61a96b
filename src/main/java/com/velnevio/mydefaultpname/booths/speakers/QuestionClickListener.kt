package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.Contact
import com.velnevio.mydefaultpname.menu.actions.AskQuestionAction

/***
 * Here we define the question listener:
 * on a click it runs the ask-question action for the contact
 * within the activity's conference.
 */
internal class QuestionClickListener constructor(
        private val activity: BoothSpeakerDisplayActivity, private val contact: Contact?
                                      ) : View.OnClickListener {

    /**
     * The conference is read from the activity on each click. The contact is the one captured when
     * onResume built this listener, and may be null.
     */
    override fun onClick(v: View) {
        val question = AskQuestionAction()
        question.perform(contact, v.context, BoothSpeakerDisplayActivity.getConference(activity))
    }
}
