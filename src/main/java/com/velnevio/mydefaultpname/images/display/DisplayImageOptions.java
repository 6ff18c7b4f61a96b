package com.velnevio.mydefaultpname.images.display;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** How a loaded image appears in its view: it fades in. */
public class DisplayImageOptions {

    private static final int FADE_MILLIS = 300;

    /** The load options with this display added. */
    public com.nostra13.universalimageloader.core.DisplayImageOptions apply(
            com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cloneFrom(options).displayer(new FadeInBitmapDisplayer(FADE_MILLIS)).build();
    }
}
