package com.ixvonor.gushenjy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
