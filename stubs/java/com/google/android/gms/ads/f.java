// Stand-in for the ad service's interstitial, under the short names of a packed build. There is no
// ad network here: no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class f {
    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    /** Asks for an ad. */
    public void a(c request) {
    }

    public void a(a listener) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
