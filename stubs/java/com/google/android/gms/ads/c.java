// Stand-in for the ad service's request and its builder, under the short names of a packed build.
package com.google.android.gms.ads;

public class c {
    public static class a_2 {
        public c a() {
            return new c();
        }
    }
}
