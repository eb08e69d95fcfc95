// Stand-in for the image loader's display options under the short names of a packed build; they
// hold Universal Image Loader's.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** Builder: a, b, c are the images while loading, for an empty uri and on failure; h, i the memory and disk caches. */
    public static class a_2 {
        public int a;
        public int b;
        public int c;
        public boolean h;
        public boolean i;

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder().showImageOnLoading(a).showImageForEmptyUri(b)
                    .showImageOnFail(c).cacheInMemory(h).cacheOnDisk(i).build());
        }
    }
}
