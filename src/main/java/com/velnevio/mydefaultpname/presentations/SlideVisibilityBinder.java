/*
 * Shows or hides a row's slides icon. updateVisibility requires the account access level to pass
 * the configured slide access level and the row's unlock code to be correct. Only in slide format
 * "3" with speaker data can the icon become visible, and the speaker list decides. Config and
 * account details are read from the application when the binder is built and read again if still
 * null at bind time.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

public class SlideVisibilityBinder implements ViewBinder {
    private ConfigInfo configInfo = null;
    private AccountDetails accountDetails = null;

    public SlideVisibilityBinder() {
        this.configInfo = EventScribeApplication.getConfigInfo();
        this.accountDetails = EventScribeApplication.getAccountDetails();
    }

    @Override
    public void bind(Object data, View view, int position) {
        updateVisibility((PresentationData) data, (ImageView) view);
    }

    @Override
    public void bound(View view) {
        onBound();
    }

    public void updateVisibility(PresentationData data, ImageView slidesView) {
        // Read again when the constructor got null, so later binds pick up details that became
        // available.
        if (accountDetails == null) {
            accountDetails = EventScribeApplication.getAccountDetails();
        }
        String accessLevel = accountDetails.getAccountAccessLevel();

        if (configInfo == null) {
            configInfo = EventScribeApplication.getConfigInfo();
        }

        // Starts false, so every failed check below ends with the icon set to GONE.
        boolean addSlidesButton = false;
        String confAccessLevel = configInfo.getSlideAccessLevel();
        if (NetworkUtils.hasAccess(accessLevel, confAccessLevel)) {
            if (data.userHasCorrectUnlockCode()) {
                if (configInfo == null) {
                    configInfo = EventScribeApplication.getConfigInfo();
                }
                String slideFmt = configInfo.getSlideFmt();
                // Any format other than "3", or null speaker data, keeps the icon hidden.
                if (slideFmt.equals("3") && data.getSlideSpeakerData() != null) {
                    // the button is shown only when the last speaker has slide audio
                    for (SlideSpeakerData speaker : data.getSlideSpeakerData()) {
                        // Each pass overwrites addSlidesButton. For example, speakers with audio 1
                        // then 0 hide the icon, 0 then 1 show it, and an empty list leaves it
                        // hidden. Values other than 1 are rewritten to 0.
                        if (speaker.getSlidesAudio() == 1) {
                            addSlidesButton = true;
                            speaker.setSlidesAudio(1);
                        } else {
                            addSlidesButton = false;
                            speaker.setSlidesAudio(0);
                        }
                    }
                }
            }
        }
        if (addSlidesButton) {
            slidesView.setVisibility(View.VISIBLE);
        } else {
            slidesView.setVisibility(View.GONE);
        }
    }

    public void onBound() {}
}
