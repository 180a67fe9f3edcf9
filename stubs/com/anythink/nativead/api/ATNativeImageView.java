/* Stand-in for the TopOn (AnyThink) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ATNativeImageView extends ImageView {

    public ATNativeImageView(Context context) {
        super(context);
    }

    // Fetches the picture off the main thread; the view stays blank if it cannot be read.
    public void setImage(final String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    post(() -> setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                // no picture
            }
        }).start();
    }
}
