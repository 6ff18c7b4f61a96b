package com.velnevio.mydefaultpname.booths.speakers

import com.velnevio.mydefaultpname.booths.BoothData
import java.io.File

/**
 * The e-mail that forwards a booth contact: no recipient, the booth and event in the subject,
 * the contact's details in the body.
 */
class BoothSpeakerShareable(speaker: BoothSpeakerData?, booth: BoothData?, eventName: String?) {
    val emailsTo: Array<String> = arrayOf()
    val emailSubject: String = "${booth?.getCompanyDisplayName(false) ?: ""} - ${eventName ?: ""}"
    val emailBody: String = listOfNotNull(speaker?.fullName, speaker?.position, speaker?.organization,
        speaker?.email, speaker?.workPhone, speaker?.cellPhone, booth?.companyWebsite)
        .filter { it.isNotEmpty() }.joinToString("\n")
    val shareFile: File? = null
}
