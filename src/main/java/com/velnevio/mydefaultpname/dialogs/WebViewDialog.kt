/*
 * Full-screen dialog fragment that renders an HTML string given in its arguments. It adds a
 * colored title bar, a close button, and back and forward arrows over the WebView's own history.
 * onCreate sets the style, onViewCreated reads the TITLE, BG_COLOR, FG_COLOR and HTML arguments
 * and wires the views, and onStart stretches the window. After each page finishes, the client
 * shows or hides the arrows. Links with tel:, mailto: or sms: schemes, or with a .pdf extension,
 * are handed to other apps instead of loading inside the dialog.
 */
package com.velnevio.mydefaultpname.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.navigation.ActivityLauncher

class WebViewDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because DialogFragment attaches the returned view itself. The
        // container only supplies layout params.
        return inflater.inflate(R.layout.dialog_custom_webview, container, false)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then no window is
        // resized. The dialog window is set up by onStart, so MATCH_PARENT in both directions
        // makes the dialog full-screen.
        val dialog: Dialog? = dialog
        if (null != dialog) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments or either color is missing, Color.parseColor throws. If HTML is missing,
        // the !! on loadData throws.
        val title = arguments?.getString("TITLE")
        val bg = arguments?.getString("BG_COLOR")
        val fg = arguments?.getString("FG_COLOR")
        val html = arguments?.getString("HTML")
        requireView().findViewById<TextView>(R.id.webviewDialogTitle).setBackgroundColor(Color.parseColor(bg))
        requireView().findViewById<TextView>(R.id.webviewDialogTitle).setTextColor(Color.parseColor(fg))
        requireView().findViewById<TextView>(R.id.webviewDialogTitle).text = title
        requireView().findViewById<TextView>(R.id.exit_button).setOnClickListener { dismiss() }
        // The arrows move through the WebView's history. Their visibility is kept in step in
        // onPageFinished.
        requireView().findViewById<ImageView>(R.id.webviewPrev).setOnClickListener { requireView().findViewById<WebView>(R.id.webviewDialog).goBack() }
        requireView().findViewById<ImageView>(R.id.webviewNext).setOnClickListener { requireView().findViewById<WebView>(R.id.webviewDialog).goForward() }
        requireView().findViewById<WebView>(R.id.webviewDialog).settings.allowContentAccess = true
        // JavaScript runs inside the supplied HTML. Pinch zoom is enabled while the on-screen zoom
        // buttons are hidden, and overview mode zooms out so the page fits the width.
        requireView().findViewById<WebView>(R.id.webviewDialog).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webviewDialog).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webviewDialog).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webviewDialog).settings.displayZoomControls = false
        requireView().findViewById<WebView>(R.id.webviewDialog).settings.builtInZoomControls = true
        requireView().findViewById<WebView>(R.id.webviewDialog).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // A page can finish after the dialog's view is gone; there are no arrows left then.
                if (getView() == null) return
                // Each arrow is shown only when there is history in its direction, so after the
                // first page both arrows are hidden.
                if (requireView().findViewById<WebView>(R.id.webviewDialog).canGoBack()) {
                    requireView().findViewById<ImageView>(R.id.webviewPrev).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.webviewPrev).visibility = View.GONE
                }
                if (requireView().findViewById<WebView>(R.id.webviewDialog).canGoForward()) {
                    requireView().findViewById<ImageView>(R.id.webviewNext).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.webviewNext).visibility = View.GONE
                }
            }

            // Returning true stops the WebView from loading the URL itself. Returning false lets
            // it navigate in place.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    view.context.startActivity(intent)
                    return true
                }
                else if (url.startsWith("mailto:")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("//", "")))
                    view.context.startActivity(intent)
                    return true
                }
                else if (url.startsWith("sms:")) {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    view.context.startActivity(intent)
                    return true
                }
                else if (".pdf" == StringUtils.getFileExtension(url)) {
                    ActivityLauncher.openExternalUrl(view.context, url)
                    return true
                }
                return false
            }
        }
        // The HTML loads only after the client above is attached, so links on the first page
        // already go through shouldOverrideUrlLoading and its finish updates the arrows.
        requireView().findViewById<WebView>(R.id.webviewDialog).loadData(html!!, "text/html", "UTF-8")
    }
}
