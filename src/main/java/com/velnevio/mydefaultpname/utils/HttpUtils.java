package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.EventScribeApplication;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Plain HTTP helpers, and the one place the conference.server setting is applied. */
public class HttpUtils {

    private static final String[] HOSTS = {"www.checkin-service.example", "conference-app.example", "www.conference-app.example",
            "photos.example", "www.photos.example", "www.badge-assets.example"};

    /**
     * When the system property conference.server (e.g. http://127.0.0.1:8080) is set, a URL on one
     * of the app's two fixed hosts or of the image hosts the code names is sent there instead; any
     * other URL is returned unchanged.
     */
    public static String rewriteHost(String url) {
        String server = System.getProperty("conference.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        for (String host : HOSTS) {
            for (String scheme : new String[]{"https://", "http://"}) {
                String base = scheme + host;
                if (url.startsWith(base) && (url.length() == base.length() || "/?:".indexOf(url.charAt(base.length())) >= 0)) {
                    String rest = url.substring(base.length()).replaceFirst("^:\\d+", "");
                    return server.replaceAll("/+$", "") + rest;
                }
            }
        }
        return url;
    }

    /** POSTs a form-encoded body; the answer's text, or "" when the request fails. */
    public static String postData(String url, String data) {
        RequestBody body = RequestBody.create(data, MediaType.get("application/x-www-form-urlencoded"));
        try (Response response = EventScribeApplication.getHttpClient()
                .newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
