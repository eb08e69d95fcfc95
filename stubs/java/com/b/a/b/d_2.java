// Stand-in for the image loader under the short names of a packed build; it hands on to Universal
// Image Loader, which does the loading.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d_2 {
    private static final d_2 instance = new d_2();

    /** The shared instance. */
    public static d_2 a() {
        return instance;
    }

    /** Initialises the loader with a configuration. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Shows the image at uri in view, telling listener how the load goes. */
    public void a(String uri, ImageView view, c_2 options, final com.b.a.b.f.c listener) {
        ImageLoader.getInstance().displayImage(uri, view, options.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.a(imageUri, v);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                listener.a(imageUri, v, new com.b.a.b.a.b(reason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap image) {
                listener.a(imageUri, v, image);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.b(imageUri, v);
            }
        });
    }
}
