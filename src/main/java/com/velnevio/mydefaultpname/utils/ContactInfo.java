/*
 * Holds one person's contact details as eight final strings, set once in the constructor.
 * ContactsHelper reads them to fill the contacts app's insert form, and addToContacts passes null
 * for the fields it leaves out.
 */
package com.velnevio.mydefaultpname.utils;

/** The details of a person to add to the device's contacts. */
public class ContactInfo {
    public final String name, cellPhone, officePhone, photo, email, cityState, organization, position;

    public ContactInfo(String name, String cellPhone, String officePhone, String photo, String email,
                       String cityState, String organization, String position) {
        this.name = name;
        this.cellPhone = cellPhone;
        this.officePhone = officePhone;
        this.photo = photo;
        this.email = email;
        this.cityState = cityState;
        this.organization = organization;
        this.position = position;
    }
}
