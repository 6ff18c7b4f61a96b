package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountPermissions
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.contacts.ContactFactory
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.images.display.DisplayImageOptions
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader

class BoothSpeakerDisplayActivity : BaseActivity() {
    private var booth: BoothData? = null
    private var boothSpeaker: BoothSpeakerData? = null
    private var logoView: ImageView? = null
    private var companyNameView: TextView? = null
    private var boothNumberView: TextView? = null
    private var contactView: TextView? = null
    private var lineView: View? = null
    private var bioView: TextView? = null
    private var speakerLoader: BoothSpeakerLoader? = null

    override fun setupActionBar() {
        toolbar = BaseConfigLoader.create(ActionBar.DISPLAY_SHOW_CUSTOM, conference)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the findViewById calls below, which find nothing until a layout is set.
        // The cast of the "booth" extra throws if it is absent, so booth is non-null from here on.
        setContentView(R.layout.exhibitor_speaker_display)
        //Once the page has loaded, we grab the booth that was passed in the intent
        booth = intent.getSerializableExtra("booth") as BoothData

        //Gets a list of every speaker who is assigned to that booth
        speakerLoader = BoothSpeakerLoader(applicationContext)
        val params = QueryParams()
        params.put("appEventID", conference.eventId)
        params.put("boothID", booth!!.boothID)
        val boothSpeakerData = speakerLoader!!.query(params)
        // At least one speaker came back, and only the first is shown. An empty result takes the
        // toast-and-finish branch instead.
        if (boothSpeakerData.size > FIRST_SPEAKER_INDEX) {        //If we retrieved a speaker then move forward...
            boothSpeaker = boothSpeakerData[FIRST_SPEAKER_INDEX]

            //We have a bunch of textviews to fill throughout this page...
            //we set them to prepare for this.
            logoView = findViewById(R.id.logo)
            // These views are only looked up when a speaker exists. Without one they stay null.
            companyNameView = findViewById(R.id.company_name)
            boothNumberView = findViewById(R.id.booth_number)
            contactView = findViewById(R.id.contact_scrollable_data)

            //If there isn't anything in the Textview, don't show the line
            lineView = findViewById(R.id.line)
            bioView = findViewById(R.id.bio_tv)

            //ANDROID RELATED LOGO INFORMATION - here we set the logo image if the booth has one,
            // otherwise we hide it
            if (booth!!.hasLogo()) {
                imageLoader.displayImage(logoView, booth!!.bitmapURL, DisplayImageOptions())
            } else {
                // GONE also removes the logo's space from the layout.
                logoView!!.setVisibility(View.GONE)
            }

            //Sets the company's display name - whichever one was conditionally chosen
            companyNameView!!.text = booth!!.getCompanyDisplayName(false)

            //If they want to show booth numbers, we put it up, otherwise, we dont show the booth number box
            if (configInfo.showExBooths()) {
                // For example, a companyBoothNumber of 12 shows "Booth 12".
                boothNumberView!!.text = "Booth " + booth!!.companyBoothNumber
            } else {
                // INVISIBLE keeps the box's space, unlike the GONE used for the logo.
                boothNumberView!!.visibility = View.INVISIBLE
            }

            //Create a stringbuilder for the contact details
            val sBuilder = StringBuilder()

            //If the contact has a full name, it puts it up in bold
            val fullName = boothSpeaker!!.fullName
            // Wrapped as <b>name</b><br/> so the name renders bold on its own line.
            if (StringUtils.isNotEmpty(fullName)) {
                sBuilder.append("<b>$fullName</b><br/>")
            }

            //the position
            appendIfPresent(boothSpeaker!!.position, sBuilder)

            //the organisation
            appendIfPresent(boothSpeaker!!.organization, sBuilder)

            //the city, state
            val cityState = StringUtils.formatCityState(boothSpeaker!!.city, boothSpeaker!!.state)
            // formatCityState's result is added only if it is not empty.
            appendIfPresent(cityState, sBuilder)

            //the work number
            var workNumber = boothSpeaker!!.workPhone
            // Checked before prefixing: once the label is added the string is never empty, so
            // appendIfPresent alone would show a bare "Work Phone:" label.
            if (StringUtils.isNotEmpty(workNumber)) {
                workNumber = "Work Phone: $workNumber"
                appendIfPresent(workNumber, sBuilder)
            }

            //the cell number
            var cellNumber = boothSpeaker!!.cellPhone
            // Same as the work phone: test before the label makes the text non-empty.
            if (StringUtils.isNotEmpty(cellNumber)) {
                cellNumber = "Cell Phone: $cellNumber"
                appendIfPresent(cellNumber, sBuilder)
            }

            //build the details together and format them using the html utilities...
            contactView!!.text = Html.fromHtml(sBuilder.toString())


            //If theres a bio connected -- put the bio up
            //Otherwise hide the line
            if (StringUtils.isNotEmpty(boothSpeaker!!.biography)) {
                bioView!!.text = Html.fromHtml(boothSpeaker!!.biography)
            } else {
                // Only the line is hidden; bioView stays visible but empty.
                lineView!!.visibility = View.GONE
            }
        } else {
            //If there is no contact information...
            //Show a toast ("pop-up notification") saying there's no contact information...
            val toast = Toast.makeText(
                    this, "No Contact Available", Toast.LENGTH_LONG
                                      )
            toast.show()

            //Finish the activity, will go back.
            finish()
        }
    }

    /**
     * Adds the text followed by an HTML line break. Empty text is skipped, so no blank lines
     * appear.
     */
    private fun appendIfPresent(text: String, sBuilder: StringBuilder) {
        if (StringUtils.isNotEmpty(text)) {
            sBuilder.append(text + "<br/>")
        }
    }

    override fun onResume() {
        super.onResume()
        //Here we build up a contact from the booth speaker to be used by the buttons below
        val accountDetails = EventScribeApplication.getAccountDetails()
        val eventJson = configInfo.eventJson
        val contactFactory = ContactFactory(
                AccountPermissions(accountDetails.role, eventJson.boostSettings)
                                           )
        // Rebuilt on every resume from the current account role and boost settings, so the
        // listeners below always get a fresh contact.
        val contact = contactFactory.createContact(boothSpeaker)

        //Clickable website
        var button = findViewById<LinearLayout>(R.id.expocontact_website)
        // This listener gets the activity rather than the contact and reads the booth only when
        // clicked.
        button.setOnClickListener(WebsiteClickListener(this))

        //Clickable inquiry
        button = findViewById<LinearLayout>(R.id.expocontact_question)
        button.setOnClickListener(QuestionClickListener(this, contact))

        //Clickable Get Information
        button = findViewById<LinearLayout>(R.id.expocontact_getInfo)
        button.setOnClickListener(GetInfoClickListener(this, contact))

        //Clickable Email
        button = findViewById<LinearLayout>(R.id.expocontact_email)
        button.setOnClickListener(EmailClickListener(contact))

        //Clickable Forward
        button = findViewById<LinearLayout>(R.id.expocontact_forward)
        button.setOnClickListener(ForwardClickListener(this, contact))
    }

    /**
     * FIRST_SPEAKER_INDEX is also the empty-result bound. The accessors let the listener classes
     * read this activity's private fields.
     */
    companion object {
        private val FIRST_SPEAKER_INDEX = 0

        fun getConfigInfo(activity: BoothSpeakerDisplayActivity): ConfigInfo {
            return activity.configInfo
        }

        fun getConference(activity: BoothSpeakerDisplayActivity): Conference {
            return activity.conference
        }

        fun getBooth(activity: BoothSpeakerDisplayActivity): BoothData? {
            return activity.booth
        }

        fun getBoothSpeaker(activity: BoothSpeakerDisplayActivity): BoothSpeakerData? {
            return activity.boothSpeaker
        }
    }
}
