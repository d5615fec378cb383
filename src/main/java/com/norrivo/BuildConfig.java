package com.norrivo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
