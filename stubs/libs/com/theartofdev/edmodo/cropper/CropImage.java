/*
 * Stand-in for the Android Image Cropper library (com.theartofdev.edmodo:android-image-cropper),
 * which no registry here serves: only the members this app calls. The crop screen itself belongs
 * to the camera and is not rebuilt: the intent asks for it by action, with the crop settings as
 * extras, and reaches whatever activity the device offers for that action (none, here: the
 * caller then does without).
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;

public final class CropImage {

    public static final String CROP_ACTION = "com.theartofdev.edmodo.cropper.CROP_IMAGE";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static final class ActivityBuilder {
        private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        private int aspectX;
        private int aspectY;

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(CROP_ACTION)
                    .putExtra("guidelines", guidelines.name())
                    .putExtra("aspectX", aspectX)
                    .putExtra("aspectY", aspectY);
        }
    }
}
