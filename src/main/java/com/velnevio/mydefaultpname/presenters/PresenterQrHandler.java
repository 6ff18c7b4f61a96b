/*
 * Resolves a scanned QR code to a presenter in the current event and opens that presenter's
 * details. If no presenter matches, the scanned text is passed on to be opened as an external URL.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.qrcodes.QrCodeListener;

import java.util.List;

public class PresenterQrHandler implements QrCodeListener {

    @Override
    public void handleScannedCode(Context context, String qrCode, Conference conference) {
        // The harvester id is everything after the last '='. For example, "...?id=42" gives "42".
        // With no '=', lastIndexOf returns -1, so the whole code is used.
        String harvesterId = qrCode.substring(qrCode.lastIndexOf("=") + 1);
        PresenterDataSource dataSource = new PresenterDataSource(context, conference);
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        params.put("harvesterId", harvesterId);
        List<Presenter> presenters = dataSource.query(params);
        // If several presenters share the harvester id, only the first one returned is opened.
        if (presenters.size() > 0) {
            final Presenter presenter = presenters.get(0);
            ActivityLauncher.startPresenterDetails(context, presenter.getId());
        } else {
            // No matching presenter: hand the scanned code on as is
            ActivityLauncher.openExternalUrl(context, qrCode);
        }
    }
}
