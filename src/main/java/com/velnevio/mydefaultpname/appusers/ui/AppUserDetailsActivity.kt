/*
 * Shows one app user's profile for the current event. onCreate looks the user up in AppUserStore
 * by the "appUserId" intent extra and the conference event id, fills the bound views, and hides
 * each view whose value is empty or that config flags suppress. Two optional action menus are
 * built from JSON config through MenuItemBase.Builder and MenuView.Builder, with this activity as
 * their action listener. onAction then handles action ids "39" (add to device contacts), "19"
 * (send a message) and "36" (e-mail). The companion functions take that work off the screen: one
 * syncs the saved user, and one stores an outgoing message as a "@@@"-joined SyncData record
 * before queueing a sync.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountPermissions
import com.velnevio.mydefaultpname.contacts.ContactFactory
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserShareable
import com.velnevio.mydefaultpname.appusers.AppUserStore
import com.velnevio.mydefaultpname.appusers.AppUserField
import com.velnevio.mydefaultpname.appusers.AppUserSyncTask
import com.velnevio.mydefaultpname.presenters.BoostSpeakerRoleFilter
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.menu.actions.MenuItemBase
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.utils.ContactsHelper
import com.velnevio.mydefaultpname.utils.ContactInfo
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.velnevio.mydefaultpname.utils.views.ButtonStyler
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.menu.ActionListener
import com.velnevio.mydefaultpname.menu.MenuView
import com.velnevio.mydefaultpname.badges.SocialBadges
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore
import com.velnevio.mydefaultpname.images.ImageOptionsFactory

import java.util.UUID

/**
 * Profile screen. onCreate must run before onAction, onOptionsItemSelected or the companion
 * functions, because those read appUser and userStore without null checks.
 */
class AppUserDetailsActivity : BaseActivity(), ActionListener {
    @BindView(R.id.app_user_pic) lateinit var appUserPic: ImageView
    @BindView(R.id.name_txt) lateinit var name: TextView
    @BindView(R.id.position_txt) lateinit var position: TextView
    @BindView(R.id.org_txt) lateinit var org: TextView
    @BindView(R.id.cell_phone_txt) lateinit var cellPhone: TextView
    @BindView(R.id.office_phone_txt) lateinit var officePhone: TextView
    @BindView(R.id.email_txt) lateinit var email: TextView
    @BindView(R.id.bio_wv) lateinit var biography: WebView
    @BindView(R.id.city_state_txt) lateinit var cityState: TextView
    @BindView(R.id.country_txt) lateinit var country: TextView
    @BindView(R.id.social_grid) lateinit var socialGrid: TableLayout
    @BindView(R.id.custom_fields_ll) lateinit var customFields: LinearLayout
    @BindView(R.id.secondary_menu_icons) lateinit var secondaryMenuIconLayout: LinearLayout
    @BindView(R.id.secondary_menu_background_iv) lateinit var secondaryMenuBackground: ImageView
    @BindView(R.id.secondary_menu) lateinit var secondaryMenuLayout: RelativeLayout
    /**
     * The tertiary menu views are nullable fields, not lateinit. They are passed as they are to
     * MenuView.Builder and ButtonStyler.hide.
     */
    @JvmField @BindView(R.id.tertiary_menu_icons) var tertiaryMenuIconLayout: LinearLayout? = null
    @BindView(R.id.tertiary_menu_background_iv) lateinit var tertiaryMenuBackground: ImageView
    @JvmField @BindView(R.id.tertiary_menu) var tertiaryMenuLayout: RelativeLayout? = null
    /**
     * Set once in onCreate from the store lookup. Every later read uses !!, so the code below
     * assumes the lookup found a row for this account and event.
     */
    var appUser: AppUser? = null
    /**
     * Created in onCreate. onAction writes the updated user back through it after a contact is
     * added.
     */
    var userStore: AppUserStore? = null
    /**
     * Read from the event JSON in onCreate. It feeds AccountPermissions for both menus, and its
     * boostAppUserRoles are filtered to produce the tertiary menu JSON.
     */
    private var boostSettings: BoostSettings? = null

    // Each "@@@"-separated value gets its own line; the last one gets extra bottom padding.
    private fun addCustomValues(fieldValues: String) {
        // Splitting "a@@@b" gives ["a", "b"], so two TextViews. A value with no separator gives a
        // single element, which is both first and last and so gets the bottom padding.
        val values = fieldValues.split("@@@")
        var i = 0
        val count = values.size
        while (i < count) {
            val item = values[i]
            val valueView = TextView(this)
            valueView.setTextColor(resources.getColor(R.color.white))
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.standard_text))
            // Each piece is rendered as HTML, so stored values can carry inline markup.
            valueView.text = Html.fromHtml(item)

            // Padding is in multiples of one spacer dimension. With an 8px spacer every line gets
            // left 24 and top 16, and the last line also gets bottom 32 to separate it from the
            // next label.
            val paddingAmount = resources.getDimensionPixelSize(R.dimen.spacer)
            if (i == values.size - 1) {
                valueView.setPadding(paddingAmount * 3, paddingAmount * 2, 0, paddingAmount * 4)
            } else {
                valueView.setPadding(paddingAmount * 3, paddingAmount * 2, 0, 0)
            }

            customFields.addView(valueView)
            i++
        }
    }

    /**
     * Adds a bold heading such as "<b>Team:</b>" for a label "Team". onCreate calls it just before
     * addCustomValues, so each heading sits directly above its values in customFields.
     */
    private fun addCustomLabel(label: String) {
        val labelView = TextView(this)
        labelView.setTextColor(resources.getColor(R.color.white))
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.standard_text))
        labelView.text = Html.fromHtml(String.format("<b>%s:</b>", label))
        customFields.addView(labelView)
    }

    /**
     * Returning true lets the share item reach onOptionsItemSelected.
     */
    override fun hasOptionsMenu(): Boolean = true

    override fun getSubtitle(): CharSequence {
        return ""
    }

    override fun setupActionBar() {
        toolbar = BaseConfigLoader.create(15, conference)
        // The banner is titled "People" and built from the same config as the rest of the screen.
        setBanner(BannerBuilder(configInfo, bannerLayout).build("People"))
    }

    /**
     * Receives action ids from both menus built in onCreate. Ids that match none of the three
     * branches are ignored.
     */
    override fun onAction(actionId: String) {
        when (actionId) {
            "39" -> if (StringUtils.isNotEmpty(appUser!!.addedToContacts)) {
                Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
            } else {
                val user = appUser!!
                val info = configInfo
                // Phone and e-mail go in as empty strings when config hides them, so the saved
                // contact never holds details the screen itself hides.
                if (ContactsHelper.addContact(
                        ContactInfo(
                            "${user.firstName} ${user.lastName}",
                            if (info.hideAppUserPhone()) "" else user.cellPhone,
                            if (info.hideAppUserPhone()) "" else user.officePhone,
                            user.photo,
                            if (info.hideAppUserEmail()) "" else user.email,
                            user.cityState,
                            user.organization,
                            user.position
                        )
                    )
                ) {
                    Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
                    // The flag is set and saved locally before the sync runs. This way the next
                    // tap sees it at once and the sync task receives the updated user.
                    appUser!!.addedToContacts = "1"
                    userStore!!.save(appUser)
                    syncAppUser(this, appUser!!)
                } else {
                    // On failure the flag stays unset, so the user can try again.
                    Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                }
            }

            "19" -> if (StringUtils.isNotEmpty(EventScribeApplication.getAccountDetails().accountShareFlag)) {
                val alert = AlertDialog.Builder(this)
                alert.setTitle("Send Message")
                // A multi-line input of at least three lines, with text anchored at the top, gives
                // room to write a message body.
                val input = EditText(this)
                input.setSingleLine(false)
                input.setMinLines(3)
                input.gravity = Gravity.TOP
                alert.setView(input)

                // The Send and Cancel listeners each receive this activity, and Send also receives
                // the input field.
                alert.setPositiveButton("Send", SendMessageListener(this, input))
                alert.setNegativeButton("Cancel", CancelListener(this))

                alert.show()
            } else {
                startActivityOrNotice(null, getString(R.string.cannot_send_anonymous_message))
            }

            "36" -> if (this.configInfo.hideAppUserEmail()) {
                Toast.makeText(this, "This feature is not available.", Toast.LENGTH_SHORT).show()
            } else if (!StringUtils.isNotEmpty(appUser!!.email)) {
                Toast.makeText(this, "Cannot send e-mail to user with no address", Toast.LENGTH_SHORT).show()
            } else {
                NetworkUtils.shareViaEmail(this, arrayOf(appUser!!.email), "", "", null)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_user_view)
        ButterKnife.bind(this)

        userStore = AppUserStore(applicationContext)
        boostSettings = configInfo.eventJson.boostSettings

        // The user row is keyed by the account id from the intent plus the current event id, so
        // the same account at another event is not matched.
        val accountID = intent.getStringExtra("appUserId")
        val params = QueryParams()
        params.put("accountID", accountID)
        params.put("appEventID", conference.eventId)
        appUser = userStore?.find(params)

        // The photo loads only when one exists and appUserImageFlag is "1" or "2". In every other
        // case the image view collapses.
        if (StringUtils.isNotEmpty(appUser!!.photo) && ("2" == configInfo.appUserImageFlag || "1" == configInfo.appUserImageFlag)) {
            val options = ImageOptionsFactory.createOptions(true, true, true)
            ImageOptionsFactory.displayImage(imageLoader, appUserPic, appUser!!.photo, options)
        } else {
            appUserPic.visibility = View.GONE
        }

        name.text = "${appUser!!.firstName} ${appUser!!.lastName}"
        // These calls pass a view, the value to test, the text to show and the visibility to use.
        // The phone rows below show the split: the raw number is tested, and the labelled text
        // such as "Cell Phone: 555" is displayed.
        StringUtils.setTextOrHide(position, appUser!!.position, appUser!!.position, View.GONE)
        StringUtils.setTextOrHide(org, appUser!!.organization, appUser!!.organization, View.GONE)

        val cityStateText = StringUtils.formatCityState(appUser!!.city, appUser!!.state)
        StringUtils.setTextOrHide(cityState, cityStateText, cityStateText, View.GONE)

        // The country row stays hidden when the value is exactly "United States".
        if (appUser!!.country == "United States") {
            country.visibility = View.GONE
        } else {
            StringUtils.setTextOrHide(country, appUser!!.country, appUser!!.country, View.GONE)
        }

        StringUtils.setTextOrHide(cellPhone, appUser!!.cellPhone, StringBuilder("Cell Phone: ").append(appUser!!.cellPhone).toString(), View.GONE)
        StringUtils.setTextOrHide(officePhone, appUser!!.officePhone, StringBuilder("Office Phone: ").append(appUser!!.officePhone).toString(), View.GONE)

        // This runs after the phone rows are filled, so the config flag overrides any visibility
        // setTextOrHide chose.
        if (configInfo.hideAppUserPhone()) {
            cellPhone.visibility = View.GONE
            officePhone.visibility = View.GONE
        }

        // E-mail is hidden when config says so or when the signed-in account's role is "7".
        // Otherwise the address is shown as is, even when empty.
        if (configInfo.hideAppUserEmail() || "7" == EventScribeApplication.getAccountDetails().role) {
            email.visibility = View.GONE
        } else {
            email.text = appUser!!.email
        }

        // The secondary menu appears only when the event config has app-user menu JSON. Its items
        // come from ContactFactory with both config hide flags applied.
        if (StringUtils.isNotEmpty(configInfo.appUserJson)) {
            val contactFactory = ContactFactory(AccountPermissions(EventScribeApplication.getAccountDetails().role, boostSettings))
            val builder = MenuItemBase.Builder(this)
            builder.setConference(conference)
            builder.setShareCallback(ShareMenuCallback(this))
            builder.setActionListener(this)
            builder.setAccount(EventScribeApplication.getAccountDetails())
            builder.setShareable(AppUserShareable(appUser!!, configInfo.eventName))
            builder.setMenuItems(contactFactory.create(appUser, false, configInfo.hideAppUserEmail(), configInfo.hideAppUserPhone()))

            val viewBuilder = MenuView.Builder()
            viewBuilder.setActionListener(this)
            viewBuilder.setContext(this)
            viewBuilder.setConference(conference)
            viewBuilder.setMenuJson(configInfo.appUserJson)
            viewBuilder.setBackgroundView(secondaryMenuBackground)
            viewBuilder.setContainer(secondaryMenuLayout)
            viewBuilder.setIconContainer(secondaryMenuIconLayout)
            viewBuilder.setMenuBuilder(builder)
            viewBuilder.setShowIcons(true)
            viewBuilder.build().show()
        }

        // The tertiary menu JSON is the boost app-user roles filtered by the signed-in account's
        // role. An empty result hides the whole tertiary layout.
        val menuJson =
            BoostSpeakerRoleFilter(configInfo).filterRoles(EventScribeApplication.getAccountDetails().role, boostSettings!!.boostAppUserRoles)
        if (StringUtils.isNotEmpty(menuJson)) {
            val contactFactory = ContactFactory(AccountPermissions(EventScribeApplication.getAccountDetails().role, boostSettings))
            val builder = MenuItemBase.Builder(this)
            builder.setConference(conference)
            builder.setShareCallback(ShareMenuCallback(this))
            builder.setActionListener(this)
            builder.setAccount(EventScribeApplication.getAccountDetails())
            builder.setShareable(AppUserShareable(appUser!!, configInfo.eventName))
            // Unlike the secondary menu, this call passes true as the second argument and false
            // for phone hiding, so only the e-mail hide flag reaches the tertiary items.
            builder.setMenuItems(contactFactory.create(appUser, true, configInfo.hideAppUserEmail(), false))

            val viewBuilder = MenuView.Builder()
            viewBuilder.setActionListener(this)
            viewBuilder.setContext(this)
            viewBuilder.setConference(conference)
            viewBuilder.setMenuJson(menuJson)
            viewBuilder.setBackgroundView(tertiaryMenuBackground)
            viewBuilder.setContainer(tertiaryMenuLayout)
            viewBuilder.setIconContainer(tertiaryMenuIconLayout)
            viewBuilder.setMenuBuilder(builder)
            viewBuilder.setShowIcons(true)
            viewBuilder.build().show()
        } else {
            ButtonStyler.hide(tertiaryMenuLayout, 0)
        }

        // The social grid collapses only when all five links are empty. Otherwise the badges are
        // laid out in the column count taken from resources.
        if (appUser!!.facebook.isEmpty() && appUser!!.twitter.isEmpty() && appUser!!.blog.isEmpty() && appUser!!.website.isEmpty() && appUser!!.linkedIn.isEmpty()) {
            socialGrid.visibility = View.GONE
        } else {
            val columns = resources.getInteger(R.integer.app_user_social_badge_cols)
            val badgeBuilder = SocialBadges.SocialBadgeBuilder(this)
            badgeBuilder.setLinkedIn(appUser!!.linkedIn)
            badgeBuilder.setBlog(appUser!!.blog)
            badgeBuilder.setTwitter(appUser!!.twitter)
            badgeBuilder.setFacebook(appUser!!.facebook)
            badgeBuilder.setWebsite(appUser!!.website)
            badgeBuilder.build().populate(socialGrid, columns)
        }

        if (StringUtils.isNotEmpty(appUser!!.bio)) {
            // Bio text is rendered at 24 on large or extra-large screens and at 12 on others.
            val fontSize = if (resources.getBoolean(R.bool.islarge) || resources.getBoolean(R.bool.isxl)) 24 else 12
            if (appUser!!.bio.isEmpty()) {
                biography.visibility = View.GONE
            } else {
                StringUtils.setHtmlText(biography, appUser!!.bio, fontSize)
            }
        }

        val eventJson = configInfo.eventJson

        // Custom fields follow the order in the event config, not the order of the custom1 to
        // custom10 names. For example, config fields [custom2 "Team", custom1 "Title"] show Team
        // first. Null entries, blank keys and any other keys are skipped.
        if (eventJson != null && eventJson.appUserJson != null && eventJson.appUserJson.fields != null) {
            var i = 0
            val n = eventJson.appUserJson.fields.size
            while (i < n) {
                val field: AppUserField? = eventJson.appUserJson.fields[i]
                if (field != null && StringUtils.isNotEmpty(field.key)) {
                    when (field.key) {
                        "custom1" -> if (!appUser!!.custom1.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom1)
                        }

                        "custom2" -> if (!appUser!!.custom2.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom2)
                        }

                        "custom3" -> if (!appUser!!.custom3.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom3)
                        }

                        "custom4" -> if (!appUser!!.custom4.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom4)
                        }

                        "custom5" -> if (!appUser!!.custom5.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom5)
                        }

                        "custom6" -> if (!appUser!!.custom6.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom6)
                        }

                        "custom7" -> if (!appUser!!.custom7.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom7)
                        }

                        "custom8" -> if (!appUser!!.custom8.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom8)
                        }

                        "custom9" -> if (!appUser!!.custom9.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom9)
                        }

                        "custom10" -> if (!appUser!!.custom10.isEmpty()) {
                            addCustomLabel(field.label)
                            addCustomValues(appUser!!.custom10)
                        }
                    }
                }
                i++
            }
        }
    }

    /**
     * The share item shares the same AppUserShareable the menus use. Every other item falls
     * through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share -> {
                ActivityLauncher.startShareable(this, AppUserShareable(appUser!!, configInfo.eventName))
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun syncAppUser(host: AppUserDetailsActivity, user: AppUser) {
            val store = DatabaseSyncStore(EventScribeApplication.getAppContext(), host.conference)
            AppUserSyncTask(store, user, host.conference.account).execute()
            ActivityLauncher.startAutoSync(host.applicationContext, host.conference)
        }

        @JvmStatic
        fun sendMessage(host: AppUserDetailsActivity, message: String) {
            val store = DatabaseSyncStore(host.applicationContext, host.conference)
            val data = SyncData()
            data.dataId = "No Message Created"
            data.dataType = "MessageData"

            // There are eight fields joined by "@@@": sender account, event and client ids,
            // recipient account id, a subject such as "Message From Ann Lee", the body, an empty
            // field and a random UUID. The UUID gives each send a distinct value.
            val postData = listOf(
                EventScribeApplication.getAccountDetails().accountID,
                EventScribeApplication.getAccountDetails().accountEventID,
                EventScribeApplication.getAccountDetails().accountClientID,
                host.appUser!!.accountID,
                "Message From ${EventScribeApplication.getAccountDetails().accountShareFirstName} ${EventScribeApplication.getAccountDetails().accountShareLastName}",
                message,
                "",
                UUID.randomUUID().toString()
            ).joinToString("@@@")

            data.postData = postData
            store.save(data)

            Toast.makeText(host.applicationContext, "Sending...", Toast.LENGTH_SHORT).show()
            // The two strings are the notices passed for success and for a failed server contact.
            ActivityLauncher.enqueueSyncNowWithMessages(
                host.applicationContext,
                data,
                "Message Sent",
                "There was an issue contacting the server.  Message will be sent automatically later."
            )
        }
    }
}
