/*
 * Holds one tint colour and applies it to text views and to image drawables. The drawable is
 * mutated before tinting so other views sharing it keep their colour, and an image with no
 * drawable is left alone.
 */
package com.velnevio.mydefaultpname.utils;

import android.widget.ImageView;
import android.widget.TextView;

/** Applies the screen's tint colour to text and icons. */
public class TintHelper {

    private final int tintColor;

    public TintHelper(int tintColor) {
        this.tintColor = tintColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void tintText(TextView view) {
        view.setTextColor(tintColor);
    }

    public void tintImage(ImageView view) {
        if (view.getDrawable() != null) {
            view.getDrawable().mutate().setTint(tintColor);
        }
    }
}
