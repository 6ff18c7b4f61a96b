package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.network.HttpRequester;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the launchpad's login answer: a JSON object with the account's fields, and "error" when
 * the sign-in is refused. The account is kept (non-null) with the error, as LoginService checks it
 * first; it is null only when the answer is not an account at all.
 */
public class AccountLoginHandler implements HttpRequester.ResponseHandler {

    private final String eventId;
    private final String clientId;
    private AccountDetails accountDetails;
    private String accountError;

    public AccountLoginHandler(Context context, String eventId, String clientId) {
        this.eventId = eventId;
        this.clientId = clientId;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public String getAccountError() {
        return accountError;
    }

    @Override
    public void handleResponse(String body) {
        JsonElement json;
        try {
            json = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return;
        }
        if (!json.isJsonObject()) {
            return;
        }
        JsonObject obj = json.getAsJsonObject();
        accountDetails = new Gson().fromJson(obj, AccountDetails.class);
        if (accountDetails.getAppEventID() == null) {
            accountDetails.setAppEventID(eventId);
        }
        if (accountDetails.getAppClientID() == null) {
            accountDetails.setAppClientID(clientId);
        }
        if (obj.has("error")) {
            accountError = obj.get("error").getAsString();
        }
    }
}
