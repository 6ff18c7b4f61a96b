package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.navigation.ActivityLauncher

/***
 * Here we define the website listener:
 * on a click it checks whether the booth has a company website
 * and, if so, opens it.
 */
internal class WebsiteClickListener constructor(private val activity: BoothSpeakerDisplayActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The booth is read at click time. Nothing happens when there is no booth or its website
        // is empty.
        if (BoothSpeakerDisplayActivity.getBooth(activity) != null) {
            val booth = BoothSpeakerDisplayActivity.getBooth(activity)!!
            if (StringUtils.isNotEmpty(booth.companyWebsite)) {
                val context = v.context
                ActivityLauncher.openExternalUrl(context, BoothSpeakerDisplayActivity.getBooth(activity)!!.companyWebsite)
            }
        }
    }
}
