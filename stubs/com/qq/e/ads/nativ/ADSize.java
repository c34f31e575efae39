/**
 * Stand-in for the GDT ad SDK: the requested size of a native express ad, in dp; -1 means full
 * width (match parent) and -2 means automatic height (wrap content). Not the real SDK.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
