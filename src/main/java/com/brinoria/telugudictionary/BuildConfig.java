package com.brinoria.telugudictionary;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
