package com.norvilor.talkingbabyboy;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
