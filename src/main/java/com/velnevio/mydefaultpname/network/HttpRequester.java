package com.velnevio.mydefaultpname.network;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Requests to the conference servers, through the app's one HTTP client. */
public class HttpRequester {

    /** Receives the body of a successful answer. */
    public interface ResponseHandler {
        void handleResponse(String body);
    }

    private final Context context;

    public HttpRequester(Context context) {
        this.context = context;
    }

    /** GETs the URL; true when the server answers with a success status. */
    public static boolean sendRequest(String url) {
        try (Response response = EventScribeApplication.getHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful();
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isInternetAvailable() {
        return NetworkUtils.isOnline(EventScribeApplication.getAppContext());
    }

    /** POSTs the form and hands the answer's body to the handler; IOException on a failed answer. */
    public void request(String url, RequestBody form, ResponseHandler handler) throws IOException {
        try (Response response = EventScribeApplication.getHttpClient()
                .newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            handler.handleResponse(response.body().string());
        }
    }
}
