package com.seldetor.kfgrapp.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
