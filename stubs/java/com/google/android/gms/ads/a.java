// Stand-in for the ad service's listener, under the short names of a packed build.
package com.google.android.gms.ads;

public class a {
    public void onAdLoaded() {
    }
}
