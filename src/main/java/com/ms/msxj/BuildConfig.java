package com.ms.msxj;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
