/*
 * Shows a dialog with no title bar that confirms a check-in. It looks up the checked-in user in
 * the local user store by account ID and tints a rounded background from the config's nav
 * background color. It writes the response's user name and message in the nav foreground color.
 * The user's photo is shown only when the response allows it and a stored photo is set; otherwise
 * the image view is hidden.
 */
package com.velnevio.mydefaultpname.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.appusers.AppUserStore
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.images.ImageLoaderFactory
import com.velnevio.mydefaultpname.images.display.DisplayImageOptions
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.makeramen.roundedimageview.RoundedImageView
import com.velnevio.mydefaultpname.images.ImageOptionsFactory

class CheckInDialog(private val c: Context, private val checkInPostResponse: CheckInPostResponse,
        private val configInfo: ConfigInfo) : Dialog(c) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android rejects window features requested
        // after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_checkin)
        // This is null when no user with that account ID is stored, and then the image view is
        // hidden below.
        val user = AppUserStore(c).findUser(checkInPostResponse.accountID.toString())
        val imageLoader = ImageLoaderFactory.getLoader(0)
        val imageOptions = ImageOptionsFactory.createOptions(true, true, true)
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // navBgColor and navFgColor must be valid color strings.
        val backgroundColor = StringUtils.adjustAlpha(Color.parseColor(configInfo.navBgColor), 0.80f)
        val shape = c.resources.getDrawable(R.drawable.rounded_layout)
        // SRC_IN keeps the drawable's shape and alpha and replaces its color with backgroundColor,
        // so the rounded outline takes the config color.
        shape.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
        findViewById<LinearLayout>(R.id.user_checkin_layout).background = shape
        findViewById<TextView>(R.id.check_in_name).text = checkInPostResponse.userName
        findViewById<TextView>(R.id.check_in_name).setTextColor(Color.parseColor(configInfo.navFgColor))
        findViewById<TextView>(R.id.check_in_status).text = checkInPostResponse.msg
        findViewById<TextView>(R.id.check_in_status).setTextColor(Color.parseColor(configInfo.navFgColor))
        // All three conditions must hold. A stored user with an empty photo string gets the image
        // view hidden rather than an empty load.
        if (checkInPostResponse.isImageShown && user != null && user.photo != "") {
            imageLoader.displayImage(findViewById<RoundedImageView>(R.id.user_checkin_image), user.photo, imageOptions,
                    DisplayImageOptions())
        } else {
            findViewById<RoundedImageView>(R.id.user_checkin_image).visibility = View.GONE
        }
    }
}
