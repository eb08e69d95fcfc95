// Stand-in for a second ad service's entry point, under the short names of a packed build. There is
// no ad network here: it shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class d_2 {
    public static void b(Context context) {
    }
}
