/*
 * Turns a person's details into an insert-contact intent for whichever contacts app handles it,
 * and reports whether such an app was found. addToContacts maps a presenter to a ContactInfo,
 * includes the phone only for listed roles, and hands it to addContact. addContact builds the
 * intent: the cell number is the mobile phone and the office number the work phone.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.Arrays;

/** Hands a person's details to the device's contacts app to be added. */
public class ContactsHelper {

    /** True when the contacts app was opened with the details filled in. */
    public static boolean addContact(ContactInfo info) {
        // The application context is not an activity, so starting from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = EventScribeApplication.getAppContext();
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ContactsContract.Intents.Insert.NAME, info.name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, info.cellPhone)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, info.officePhone)
                .putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, info.email)
                .putExtra(ContactsContract.Intents.Insert.POSTAL, info.cityState)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, info.organization)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, info.position);
        // True means only that the contacts app opened with the form filled in. The user can still
        // cancel there, and only a missing handler is caught and reported as false.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** A presenter as a contact; the phone only for the roles listed in phoneRoles ("@@@"). */
    public static boolean addToContacts(PresenterData presenter, String role, String phoneRoles) {
        // phoneRoles is split on "@@@" and role must equal one entry exactly. For example,
        // "Speaker@@@Chair" with role "Chair" includes the phone, while role "chair" or a null
        // phoneRoles leaves it out.
        boolean phone = phoneRoles != null && Arrays.asList(phoneRoles.split("@@@")).contains(role);
        return addContact(new ContactInfo(presenter.getFulln(), phone ? presenter.getPhone() : null, null, presenter.getPhoto(),
                null, presenter.getCityState(), presenter.getOrg(), presenter.getPresenterPosition()));
    }
}
