// Stand-in for the image loader's listener base under the short names of a packed build.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public class c {
    /** The load started. */
    public void a(String uri, View view) {
    }

    /** The image loaded. */
    public void a(String uri, View view, Bitmap image) {
    }

    /** The load failed. */
    public void a(String uri, View view, com.b.a.b.a.b reason) {
    }

    /** The load was cancelled. */
    public void b(String uri, View view) {
    }
}
