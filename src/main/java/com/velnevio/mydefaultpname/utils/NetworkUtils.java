package com.velnevio.mydefaultpname.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.velnevio.mydefaultpname.StringUtils;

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
