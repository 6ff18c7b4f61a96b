package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.qrcodes.QrCodeListener;

import java.util.List;

public class PresenterQrHandler implements QrCodeListener {

    @Override
    public void handleScannedCode(Context context, String qrCode, Conference conference) {
        String harvesterId = qrCode.substring(qrCode.lastIndexOf("=") + 1);
        AbstractDao dataSource = new PresenterDataSource(context, conference);
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        params.put("harvesterId", harvesterId);
        List allSessionData = dataSource.query(params);
        if (allSessionData.size() > 0) {
            final PresenterData presenters = (PresenterData) allSessionData.get(0);
            ActivityLauncher.startPresenterDetails(context, presenters.getId());
        } else {
            // No matching presenter: hand the scanned code on as is
            ActivityLauncher.openExternalUrl(context, qrCode);
        }
    }
}
