/*
 * Shows a camera scanner that decodes only QR codes, turns the scanned text into a short code
 * value, posts it as a ScanResultEvent on the default EventBus and then closes. onCreate must run
 * first, because it sets scannerView and the later lifecycle methods dereference it with !!. The
 * camera runs only between onResume and onPause, and the result handler is attached and detached
 * in step with it. A back press runs the default handling first and then posts a BackPressedEvent.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.widget.TextView
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.banners.BannerBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.events.BackPressedEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TaskScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {
    private var scannerView: ZXingScannerView? = null

    //region Title Bar Methods
    override fun setupActionBar() {
        val homeBannerBuilder = BannerBuilder(configInfo, bannerLayout)
        setBanner(homeBannerBuilder.build("Home"))
    }
    //endregion

    override fun handleResult(rawResult: Result) {
        val scannedText = rawResult.text
        // StringUtils.processText is called only when the launching intent carries a non-empty
        // "taskid" extra.
        if (!StringUtils.isEmpty(intent.getStringExtra("taskid"))) {
            StringUtils.processText(scannedText)
        }

        onResultReceived()

        var code = ""
        if (scannedText.contains("shfp")) {
            val start = scannedText.indexOf("=") + 1
            val end = scannedText.indexOf("&", start)
            // Takes the text between the first '=' and the next '&', e.g. "a=42&b=7" gives "42".
            // With no '&' after that '=', the rest of the text is kept.
            code = scannedText.substring(start, if (end < 0) scannedText.length else end)
        } else {
            // Keeps everything after the last '=', so "x=1&id=77" gives "77"; with no '=' at all,
            // lastIndexOf returns -1 and the whole text is kept.
            code = scannedText.substring(scannedText.lastIndexOf("=") + 1)
        }

        // The event is posted before finish() so subscribers receive the code while this screen is
        // still closing.
        EventBus.getDefault().post(ScanResultEvent(code))
        finish()
    }

    @Subscribe(priority = 1)
    override fun onEvent(event: ScanResultEvent) {

    }

    //region Default Overrides
    override fun onBackPressed() {
        super.onBackPressed()

        val event = BackPressedEvent()
        EventBus.getDefault().post(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.qrscan)
        scannerView = findViewById(R.id.scanner_view)
        scannerView!!.setFormats(
            listOf(
                BarcodeFormat.QR_CODE
            )
        )

        // An optional "titleExtra" string replaces the text of the status view; without it the
        // layout's own text stays.
        val statusExtra = intent.getStringExtra("titleExtra")
        if (statusExtra != null) {
            val titleTextView: TextView = findViewById(R.id.status_view)
            titleTextView.text = statusExtra
        }
    }

    override fun onPause() {
        super.onPause()

        // Stopping the camera and clearing the handler means no result can arrive while paused;
        // onResume sets the handler again before restarting the camera.
        scannerView!!.stopCamera()
        scannerView!!.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()

        scannerView!!.setResultHandler(this)
        scannerView!!.startCamera()
    }
    //endregion
}
