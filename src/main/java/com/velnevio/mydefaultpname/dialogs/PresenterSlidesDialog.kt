/*
 * Lets the user pick one speaker of a presentation and open either that speaker's slides or
 * handout, depending on material. On create, it copies slide, handout-version, audio, audio-level
 * and unlock-code state from the presentation data onto the given PresenterData objects. These
 * objects are changed in place, not copied. The same list goes to PresenterSlideAdapter, and taps
 * are resolved by position back into it. The handler then either shows a message, starts the
 * slides screen, or opens the handout PDF.
 */
package com.velnevio.mydefaultpname.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.Window
import android.widget.ListView
import android.widget.TextView
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.slides.PresenterSlideAdapter
import java.io.File

class PresenterSlidesDialog(
    private val c: Context,
    private val speakers: List<PresenterData>,
    private val conference: Conference,
    private val presentation: Presentation,
    private val configInfo: ConfigInfo,
    private val isAudioEnabled: Boolean,
    private val material: Material
) : Dialog(c) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_presenter_slides)
        findViewById<TextView>(R.id.chooseSpeakerSlidesHeader).setBackgroundColor(Color.parseColor(configInfo.navBgColor))
        findViewById<TextView>(R.id.chooseSpeakerSlidesHeader).setTextColor(Color.parseColor(configInfo.navFgColor))
        val presentationData = presentation.presentationData
        // Only speakers that have slide-speaker data are updated. The others keep the values they
        // already carry, and the click handler reads those values as they are.
        for (speaker in speakers) {
            if (presentationData.getSlideSpeakerDataForSpeaker(speaker.hid.toInt()) != null) {
                speaker.setHasSlides(presentationData.getHasSlidesForSpeaker(speaker.hid.toInt()))
                // The !! relies on this second lookup giving the same non-null result as the check
                // above.
                val slideSpeakerData = presentationData.getSlideSpeakerDataForSpeaker(speaker.hid.toInt())
                speaker.handoutVersion = slideSpeakerData!!.handoutVersion
                speaker.setHasAudio(presentationData.hasAudio(speaker.hid.toInt()))
                speaker.setaAlLevel(presentation.presentationData.aal)
                speaker.setHasAudioUnlockCode(presentation.userHasCorrectAudioUnlockCode())
            }
        }
        val adapter = PresenterSlideAdapter(c, speakers, configInfo, material)
        findViewById<ListView>(R.id.speakersList).adapter = adapter
        // position is used directly as an index into speakers, which assumes the adapter lists
        // them in the same order.
        findViewById<ListView>(R.id.speakersList).setOnItemClickListener { _, _, position, _ ->
            when (material) {
                Material.Slides -> if (!speakers[position].hasSlides()) {
                    StringUtils.showMessage(c, "This Speaker has no slides")
                } else {
                    ActivityLauncher.startPresentationSlides(c, presentation, conference,
                            isAudioEnabled, speakers[position].hid.toInt())
                }
                // A handout version of zero or below counts as having no handout.
                Material.Handout -> if (speakers[position].handoutVersion <= 0) {
                    StringUtils.showMessage(c, "This Speaker has no handout")
                } else {
                    val hid = speakers[position].hid
                    val version = speakers[position].handoutVersion
                    // The handout is looked for in the public Downloads folder under the file name
                    // taken from its PDF URL. If the file is there, it opens locally; otherwise
                    // the same URL, built from hid and version, is opened in another app.
                    val targetDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val targetFile = File(targetDirectory, StringUtils.getFileName(presentation.getPDFUrl(hid, version)))
                    if (targetFile.exists()) {
                        ActivityLauncher.openPdf(c, targetFile)
                    } else {
                        ActivityLauncher.openExternalUrl(c, presentation.getPDFUrl(hid, version))
                    }
                }
            }
        }
    }
}
