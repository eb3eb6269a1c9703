package com.facebook.ads;

/** Stand-in for Audience Network's banner sizes: each names its height in dp. */
public enum AdSize {
    BANNER_HEIGHT_90(90);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
