package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

/** Handles the text of a scanned QR code for a conference. */
public interface QrCodeListener {
    void handleScannedCode(Context context, String qrCode, Conference conference);
}
