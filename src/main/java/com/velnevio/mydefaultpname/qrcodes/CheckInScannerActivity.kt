/*
 * Scans a QR code with a ZXing camera view, sends it to a remote check-in endpoint, and reports
 * the reply with a sound, a dialog or a message. onCreate reads the intent extras (presentation,
 * rule option, mode, account) that handleResult uses later, and in any mode other than 1 it also
 * fetches a status line for a bottom bar. onResume and onPause attach and detach this activity as
 * the result handler and start and stop the camera, so scans only arrive while it is visible.
 * handleResult runs the request on a background thread with Anko doAsync and returns to the UI
 * thread for the sound, the dialogs and a timer that closes or relaunches the activity.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.dialogs.CheckInDialog
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.utils.HttpUtils
import com.google.gson.Gson
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.net.URL
import java.net.URLEncoder

class CheckInScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    /**
     * Set from the intent in onCreate; in mode 1 it is replaced by the scanned code's
     * "presentation" query parameter, and the request asserts it is non-null.
     */
    private var presentationId: String? = null
    private var checkInOption: String? = null
    /**
     * Defaults to 1 when the extra is absent; mode 1 requires the scanned code to name its
     * presentation, mode 0 sends source=Attendant.
     */
    private var checkInMode: Int = 1
    private var accountId: Int? = 0

    override fun setupActionBar() {
        setBanner(BannerBuilder(configInfo, bannerLayout).build("Home"))
    }

    /**
     * Called by the scanner view for each decoded code while this activity is the registered
     * handler.
     */
    override fun handleResult(rawResult: Result) {
        val clientId = conference.clientId
        val eventId = conference.eventId
        val qrcodeURL = rawResult.text

        // A rejected code resumes the preview so that another code can be scanned without leaving
        // the activity.
        if (checkInMode == 1) {
            if (!qrcodeURL.contains("presentation="))
            {
                StringUtils.showMessage(this, getString(R.string.unrecognized_presentation_qr))
                findViewById<ZXingScannerView>(R.id.scanner_view).resumeCameraPreview(this)
                return
            }
        }

        if (checkInMode == 1)
        {
            val uri = Uri.parse(qrcodeURL)
            presentationId = uri.getQueryParameter("presentation")
        }

        doAsync {

            // Assigned exactly once in either branch; the two requests differ only in the source
            // parameter, and the reply is read as JSON into CheckInPostResponse.
            val checkInData: CheckInPostResponse
            // Both values become query parameters, so they are encoded; an unencoded scan URL
            // containing "&" would split into extra parameters.
            val encodedPresentationId = URLEncoder.encode(presentationId!!, "UTF-8")
            val encodedScanUrl = URLEncoder.encode(qrcodeURL, "UTF-8")

            // Mode 0 checks in as an attendant, any other mode as self check-in
            if (checkInMode == 0)
            {
                checkInData = Gson().fromJson(URL(HttpUtils.rewriteHost(String.format("%s/app/checkins/checkIn2019-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Attendant&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s", "https://www.checkin-service.example", eventId, clientId, encodedPresentationId, accountId!!, encodedScanUrl, checkInOption!!, "GM-11-11-2020", configInfo.checkInQRFormat, configInfo.checkInMagnetSync, configInfo.checkInPlannerSync, configInfo.checkInMagnetTaskID))).readText(), CheckInPostResponse::class.java)
            }
            else
            {
                checkInData = Gson().fromJson(URL(HttpUtils.rewriteHost(String.format("%s/app/checkins/checkIn2019-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Self&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s", "https://www.checkin-service.example", eventId, clientId, encodedPresentationId, accountId!!, encodedScanUrl,  checkInOption!!,"GM-11-11-2020", configInfo.checkInQRFormat, configInfo.checkInMagnetSync, configInfo.checkInPlannerSync, configInfo.checkInMagnetTaskID))).readText(), CheckInPostResponse::class.java)
            }

            uiThread {
                // The activity may have started finishing while the request ran, so nothing is
                // shown on it in that case.
                if (!it.isFinishing)
                {
                    val alertDialog: CheckInDialog
                    // An empty msg in the reply counts as no message and selects the last branch
                    // below.
                    val isMessage = checkInData.msg != ""
                    alertDialog = CheckInDialog(it, checkInData, configInfo)

                    alertDialog.window?.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT))
                    // The status decides both the sound (bell or breaking glass) and which dialog
                    // branch and timer action follow.
                    val isGoodStatus = StringUtils.isGoodStatus(checkInData.status.toString())
                    var player = MediaPlayer.create(
                            applicationContext, if (isGoodStatus) R.raw.good_bell else R.raw.broken_glass
                    )
                    // A player that is already playing is stopped, released and replaced before
                    // starting; playback errors are only printed, so a sound failure does not
                    // block the dialogs below.
                    try {
                        if (player.isPlaying)
                        {
                            player.stop()
                            player.release()

                            player = MediaPlayer.create(
                                    applicationContext, if (isGoodStatus) R.raw.good_bell else R.raw.broken_glass
                            )
                        }

                        // Here it is the player itself, released once its sound ends.
                        player.setOnCompletionListener { it.release() }
                        player.start()
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }

                    // A good status with a message shows the custom dialog, which the timer
                    // dismisses; a bad status with a message shows a standard dialog titled
                    // "Waitlisted" whose OK button closes the activity.
                    if (isMessage && isGoodStatus)
                    {
                        alertDialog.show()
                    }
                    else if (isMessage && !isGoodStatus)
                    {
                        val builder = AlertDialog.Builder(it)
                        builder.setTitle("Waitlisted")
                        builder.setMessage(checkInData.msg)
                        builder.setNeutralButton("OK") { _, _ -> this@CheckInScannerActivity.finish() }
                        builder.show()
                    }
                    else if (!isMessage)
                    {
                        StringUtils.showMessage(this@CheckInScannerActivity, this@CheckInScannerActivity.getString(R.string.unrecognized_login_qr))
                        // A refused scan leaves the scanner open, so its preview resumes for the next scan.
                        if (!isGoodStatus) findViewById<ZXingScannerView>(R.id.scanner_view).resumeCameraPreview(this@CheckInScannerActivity)
                    }

                    // After a successful check-in, close the scanner, or restart it for the next scan
                    object : CountDownTimer(configInfo.checkInMessageTime, 100) {

                        /**
                         * Ticks every 100 ms are ignored; only the end of the configured
                         * checkInMessageTime, in milliseconds, matters.
                         */
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        override fun onFinish() {
                            // With a bad status the timer does nothing, leaving the dialog or
                            // resumed scanner to the user.
                            if (isGoodStatus)
                            {
                                if (isMessage)
                                {
                                    alertDialog.dismiss()
                                }

                                // Outside mode 1 the activity finishes and relaunches itself with
                                // the same intent, so the same extras carry over to the next scan;
                                // in mode 1 it simply closes.
                                if (checkInMode != 1)
                                {
                                    this@CheckInScannerActivity.finish()
                                    this@CheckInScannerActivity.startActivity(this@CheckInScannerActivity.intent)
                                }
                                else
                                {
                                    this@CheckInScannerActivity.finish()
                                }
                            }
                        }
                    }.start()
                }
            }
        }
    }

    /**
     * Reads the extras before any scan can arrive, since the camera only starts in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscan)
        ButterKnife.bind(this)

        presentationId = intent.getStringExtra("presentationIDExtra")
        checkInOption = intent.getStringExtra("checkInOption")
        checkInMode = intent.getIntExtra("checkInMode", 1)
        // Falls back to 0 when no account extra is passed.
        accountId = intent.getIntExtra("accountID", 0)

        val scannerTitle = intent.getStringExtra("titleExtra")

        // Outside mode 1 a bottom bar shows the fetched status text, tinted from the nav
        // background color with a .6f alpha factor, and a tap opens the presentation's details
        // page through ActivityLauncher.
        if (checkInMode != 1)
        {
            doAsync {

                // The reply is parsed into CheckInStatus and shown through its toString on the UI
                // thread.
                val checkInWaitlistStatus = Gson().fromJson(URL(HttpUtils.rewriteHost(String.format("%s/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s", "https://www.checkin-service.example", conference.eventId, conference.clientId, presentationId!!))).readText(), CheckInStatus::class.java)

                uiThread {

                    findViewById<TextView>(R.id.scannerBottomText).text = checkInWaitlistStatus.toString()
                }
            }

            findViewById<LinearLayout>(R.id.scannerBottomLayout).visibility = View.VISIBLE
            val waitlistColor = StringUtils.adjustAlpha(Color.parseColor(configInfo.navBgColor), .6f)
            findViewById<LinearLayout>(R.id.scannerBottomLayout).setBackgroundColor(waitlistColor)
            findViewById<LinearLayout>(R.id.scannerBottomLayout).setOnClickListener { v ->
                ActivityLauncher.openWebOrPdf(this@CheckInScannerActivity, String.format("%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s", "https://www.checkin-service.example", conference.eventId, conference.clientId, presentationId!!))
            }
        }

        if (!configInfo.checkInRuleSetting.equals("Global"))
        {


        }

        // The title extra is optional; without it the layout's own status text stays.
        if (scannerTitle != null)
        {
            findViewById<TextView>(R.id.status_view).text = scannerTitle
        }
    }

    /**
     * Stopping the camera and clearing the handler ensures no scan result is delivered while the
     * activity is paused.
     */
    override fun onPause() {
        super.onPause()
        findViewById<ZXingScannerView>(R.id.scanner_view).stopCamera()
        findViewById<ZXingScannerView>(R.id.scanner_view).setResultHandler(null)
    }

    /**
     * The handler is set before the camera starts, so the first decoded code already has a
     * receiver.
     */
    override fun onResume() {
        super.onResume()
        findViewById<ZXingScannerView>(R.id.scanner_view).setResultHandler(this)
        findViewById<ZXingScannerView>(R.id.scanner_view).startCamera()
    }
}
