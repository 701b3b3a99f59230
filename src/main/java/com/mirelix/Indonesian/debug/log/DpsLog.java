/*
 * Gives the app one logging entry point, so every message is tagged by its DpsLogCategory and
 * formatted in one place. The overloads differ only in the log level and in whether a throwable's
 * stack trace is attached to the entry.
 */
package com.mirelix.Indonesian.debug.log;

import android.util.Log;

/**
 * Formats messages with String.format and writes them to android.util.Log under the category's
 * tag.
 */
public final class DpsLog {
    private DpsLog() {
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        // String.format throws when the format and the arguments do not match, so a literal
        // percent sign in a message must be written twice.
        Log.e(getTag(category), String.format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so Log always gets a message.
        Log.e(getTag(category), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(getTag(category), String.format(format, args), throwable);
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(getTag(category), String.format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(getTag(category), String.format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(getTag(category), String.format(format, args), throwable);
    }

    private static String getTag(DpsLogCategory category) {
        // Example: LIBRARY gives the tag "Dps.LIBRARY".
        return "Dps." + category.name();
    }
}
