package com.velnevio.mydefaultpname.images;

/** Callbacks of one image load: started, complete, failed, cancelled. */
public interface ImageLoadingListener
        extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
