package com.fenviren.share;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
