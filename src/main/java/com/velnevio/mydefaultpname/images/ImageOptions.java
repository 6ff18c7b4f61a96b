package com.velnevio.mydefaultpname.images;

import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnevio.ala2018.R;

/** How an image is loaded: where it is cached, on which thread the callbacks run, and the placeholder. */
public class ImageOptions {

    final DisplayImageOptions options;

    ImageOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        /** Every image shows the plain placeholder while it loads, when it has no address and when it fails. */
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_placeholder)
                .showImageForEmptyUri(R.drawable.image_placeholder)
                .showImageOnFail(R.drawable.image_placeholder);

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public Builder resetViewBeforeLoading(boolean reset) {
            builder.resetViewBeforeLoading(reset);
            return this;
        }

        public Builder handler(Handler handler) {
            builder.handler(handler);
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(builder.build());
        }
    }
}
