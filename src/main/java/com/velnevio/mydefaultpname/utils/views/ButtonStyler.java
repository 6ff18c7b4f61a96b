package com.velnevio.mydefaultpname.utils.views;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;

/** Small view helpers. */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    /** Hides the view; height 0 also takes its space when its layout keeps GONE views. */
    public static void hide(View view, int height) {
        if (view != null) {
            view.setVisibility(View.GONE);
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().height = height;
            }
        }
    }

    public static void applyBackgroundColor(Button button, int color) {
        button.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
