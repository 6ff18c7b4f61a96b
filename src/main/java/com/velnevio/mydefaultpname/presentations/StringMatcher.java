/*
 * Any call to matches throws NullPointerException, because it executes throw null.
 */
package com.velnevio.mydefaultpname.presentations;

public class StringMatcher {

    public boolean matches(String object) {
        throw null;
    }
}
