package com.velnevio.mydefaultpname.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

import java.io.File;

/** Connectivity, device and server-value helpers. */
public class NetworkUtils {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The screen the app opens on for the account: the event's home, with the launch options. */
    public static Intent getStartIntent(Context context, AccountDetails account, Bundle launchOptions) {
        int version = EventScribeApplication.getConfigInfo().getHomeScreenVersion();
        Intent intent = new Intent(context, version >= 2 ? BrickWallActivity.class : HomeActivity.class);
        if (launchOptions != null) {
            intent.putExtras(launchOptions);
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** Shows an HTML page full screen, with its title. */
    public static void showHtmlPage(Context context, String title, String html) {
        WebView view = new WebView(context);
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Light);
        dialog.setTitle(title);
        dialog.setContentView(view);
        dialog.show();
    }

    /** Opens an e-mail app with the message filled in, the file (if any) attached. */
    public static void shareViaEmail(Context context, String[] to, String subject, String body, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, to)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (file != null) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /** A server text value: trimmed, with escaped XML entities turned back into characters. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return text.trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Both values are present, so they can be compared as numbers. */
    public static boolean areComparable(String a, String b) {
        return StringUtils.isNotEmpty(a) && StringUtils.isNotEmpty(b);
    }

    /** The account's access level reaches the required one (numbers; no requirement passes). */
    public static boolean hasAccess(String level, String required) {
        if (StringUtils.isEmpty(required)) {
            return true;
        }
        try {
            return Integer.parseInt(level.trim()) >= Integer.parseInt(required.trim());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
