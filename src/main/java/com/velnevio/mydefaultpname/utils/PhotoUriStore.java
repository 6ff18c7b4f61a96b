package com.velnevio.mydefaultpname.utils;

import android.net.Uri;

/** The file the last camera capture was asked to write to. */
public class PhotoUriStore {
    public static Uri photoUri;
}
