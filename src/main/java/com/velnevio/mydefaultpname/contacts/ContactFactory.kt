package com.velnevio.mydefaultpname.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.velnevio.mydefaultpname.account.AccountPermissions
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData
import com.velnevio.mydefaultpname.menu.actions.MenuItemBase

/**
 * Makes the contact of a booth speaker, and the contact menu items (call, e-mail) of an app user
 * that the flags allow; a boosted menu shows the phone whatever the config hides.
 */
class ContactFactory(val permissions: AccountPermissions) {

    fun createContact(speaker: BoothSpeakerData?): Contact? =
        speaker?.let { Contact(it.fullName, it.email, it.workPhone.ifEmpty { it.cellPhone }) }

    fun create(user: AppUser?, boosted: Boolean, hideEmail: Boolean, hidePhone: Boolean): Map<String, MenuItemBase> {
        val items = HashMap<String, MenuItemBase>()
        if (user != null && (boosted || !hidePhone) && user.cellPhone.isNotEmpty()) {
            items["call"] = IntentItem(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.cellPhone)))
        }
        if (user != null && !hideEmail && user.email.isNotEmpty()) {
            items["email"] = IntentItem(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + user.email)))
        }
        return items
    }

    private class IntentItem(private val intent: Intent) : MenuItemBase() {
        override fun createClickListener() = View.OnClickListener { it.context.startActivity(intent) }

        override fun getSummary(context: Context): CharSequence? = null

        override fun getOrder() = 0
    }
}
