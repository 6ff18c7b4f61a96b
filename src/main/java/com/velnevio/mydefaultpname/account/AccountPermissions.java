/*
 * Decides whether a role appears in the boost settings' VIP-viewer or speaker-notes role lists; a
 * missing BoostSettings denies both.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.config.BoostSettings;

import java.util.Arrays;

/** What the account's role may see, by the event's boost settings. */
public class AccountPermissions {

    private final String role;
    private final BoostSettings boost;

    public AccountPermissions(String role, BoostSettings boost) {
        this.role = role;
        this.boost = boost;
    }

    private boolean listed(String roles) {
        return role != null && roles != null && Arrays.asList(roles.split("@@@")).contains(role);
    }

    public boolean isVipViewer() {
        return boost != null && listed(boost.getVipViewerRoles());
    }

    public boolean canSeeSpeakerNotes() {
        return boost != null && listed(boost.getSpeakerNotesRoles());
    }
}
