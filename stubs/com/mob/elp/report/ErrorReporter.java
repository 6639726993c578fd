package com.mob.elp.report;

import android.util.Log;

/**
 * Stand-in for MobPush's error reporter: reports go to the log under the tag ErrorReporter.
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        Log.e("ErrorReporter", "push dispatch failed", t);
    }
}
