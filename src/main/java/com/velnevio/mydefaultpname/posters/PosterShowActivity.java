package com.velnevio.mydefaultpname.posters;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.images.ImageCacheUtils;

import java.io.File;

/**
 * Shows the cached poster image of the PosterData in extra "posterData", at the account's poster
 * quality (ActivityLauncher opens it once the image is in the cache).
 */
public class PosterShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PosterData poster = (PosterData) getIntent().getSerializableExtra("posterData");
        ImageView image = new ImageView(this);
        File file = ImageCacheUtils.getCachedFile(poster.getFilenameURL(EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getSettings(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false));
        if (file != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        setContentView(image);
    }
}
