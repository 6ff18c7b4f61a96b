/*
 * Computes both flags once, in the constructor. The event is valid when the conference's event id
 * equals eventId, and only then is the conference's stored account compared with accountId.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.conference.Conference;

/** Whether an event is known here, and whether its stored account is the given one. */
public class AccountStatus {

    private final boolean eventValid;
    private final boolean accountValid;

    public AccountStatus(Conference conference, String accountId, String eventId, String clientId) {
        eventValid = conference != null && eventId != null && eventId.equals(conference.getEventId());
        AccountDetails account = eventValid ? conference.getAccount() : null;
        // A null clientId skips the client check; otherwise it must equal the account's
        // appClientID.
        accountValid = account != null && accountId != null && accountId.equals(account.getAccountID())
                && (clientId == null || clientId.equals(account.getAppClientID()));
    }

    public boolean isEventValid() {
        return eventValid;
    }

    public boolean isAccountValid() {
        return accountValid;
    }
}
