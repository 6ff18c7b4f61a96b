package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.activities.ListController;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.CityFilter;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.CountryFilter;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.FilterListAdapter;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.OrganizationFilter;
import com.velnevio.mydefaultpname.posters.speakers.ui.filters.StateFilter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Text tests, preferences, messages and small helpers shared by all screens.
 */
public class StringUtils {

    private static SharedPreferences prefs() {
        Context c = EventScribeApplication.getAppContext();
        return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return !isNotEmpty(text);
    }

    /** "1" or "true" (any case). */
    public static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The stored preference, "" when unset. */
    public static String getPreference(String key) {
        return prefs().getString(key, "");
    }

    public static void savePreference(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Makes this event and client the current ones. */
    public static void storeIds(String eventId, String clientId) {
        savePreference("eventId", eventId);
        savePreference("clientId", clientId);
    }

    public static void logEvent(String message, String eventId) {
        Log.i("EventScribe", eventId + ": " + message);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Context context, String title, CharSequence message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean hasCamera() {
        return EventScribeApplication.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** The last path segment of a URL, without its query. */
    public static String getFileName(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension with its dot, lower case (".pdf"), or "" when there is none. */
    public static String getFileExtension(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase();
    }

    /** Shows text when test is not empty, else gives the view the hidden visibility. */
    public static void setTextOrHide(TextView view, String test, CharSequence text, int hiddenVisibility) {
        if (isNotEmpty(test)) {
            view.setText(text);
            view.setVisibility(TextView.VISIBLE);
        } else {
            view.setVisibility(hiddenVisibility);
        }
    }

    public static void tintImage(ImageView view, int color) {
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static int adjustAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** "City, State", or whichever of the two is not empty. */
    public static String formatCityState(String city, String state) {
        if (isNotEmpty(city) && isNotEmpty(state)) {
            return city + ", " + state;
        }
        return isNotEmpty(city) ? city : (state == null ? "" : state);
    }

    /** A check-in answer's status: "1" (checked in) is the good one. */
    public static boolean isGoodStatus(String status) {
        return "1".equals(status);
    }

    /** Scanned text as the app compares it: trimmed. */
    public static String processText(String text) {
        return text == null ? "" : text.trim();
    }

    /** Shows HTML text in a web view at the given default font size. */
    public static void setHtmlText(WebView view, String html, int fontSize) {
        view.getSettings().setDefaultFontSize(fontSize);
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * The poster-presenter list of a footer filter tag: "1" cities, "2" states, "3" countries,
     * "4" organizations; any other tag ("0") lists the presenters.
     */
    public static ListController createSpeakerListController(String tag, String eventId) {
        FilterListAdapter list = "1".equals(tag) ? new CityFilter() : "2".equals(tag) ? new StateFilter()
                : "3".equals(tag) ? new CountryFilter() : "4".equals(tag) ? new OrganizationFilter() : new FilterListAdapter();
        list.setAppEventId(eventId);
        return list;
    }

    /** True when the user holds one of the event's private codes. */
    public static boolean hasPrivateAccess(List<String> userCodes, List<String> eventCodes) {
        for (String code : userCodes) {
            if (isNotEmpty(code) && eventCodes.contains(code)) {
                return true;
            }
        }
        return false;
    }
}
