/*
 * Writes SDK log lines to the Android log. A line's parts are joined with spaces, arrays are
 * spread and throwables become stack traces. The level is the first Integer part (3 when there is
 * none), and lines below minLevel are dropped. A String part starting with "[" near the front
 * becomes the Android log tag. getHandler gives a lazily started background thread for work that
 * logs off the caller's thread.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * The SDK's logger. Callers pass a group ("[BLE]", "[OGSC]", "[OHQ]"), a tag, often a method name, a level
 * (1 call, 2 result, 3 info, 4 warning/error) and the message parts; a level may also come first.
 * The parts are joined into one line (arrays are spread) and written to the Android log.
 */
public class Logger2 {
    /** Lines below this level are not written. */
    public static int minLevel = 0;

    /**
     * Made at most once by getHandler and never replaced, so every caller shares one thread.
     */
    private static Handler handler;

    /** The handler of the logger's own thread, for work that writes logs off the caller's thread. */
    public static synchronized Handler getHandler() {
        // getHandler is synchronized, so two threads calling it first don't start two threads.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("Logger2");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /** Joins the parts into one string; a leading level number is left out. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // The first part is dropped only when more parts follow: concat(2, "a", new Object[]{"b",
        // "c"}) gives "abc", but concat(3) gives "3".
        int start = parts.length > 1 && parts[0] instanceof Integer ? 1 : 0;
        for (int i = start; i < parts.length; i++) append(sb, parts[i]);
        return sb.toString();
    }

    public static String formatArgs(Object... parts) {
        return concat(parts);
    }

    /** "group tag method" as the head of a line. */
    public static String formatMessage(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            append(sb, part);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, Object part) {
        // Arrays are spread one element at a time, nested arrays included, so no separator comes
        // between their elements.
        if (part instanceof Object[]) {
            for (Object o : (Object[]) part) append(sb, o);
        } else if (part instanceof Throwable) {
            sb.append(Log.getStackTraceString((Throwable) part));
        } else {
            sb.append(part);
        }
    }

    /** Writes one line: finds the level (first part, or the first number after the strings that head the line). */
    private static void write(Object... parts) {
        // With no Integer part found, a line is written at level 3, that is, at INFO.
        int level = 3;
        int levelAt = -1;
        if (parts.length > 0 && parts[0] instanceof Integer) {
            levelAt = 0;
        } else {
            // The search for a level looks at most at the first four parts and stops at the first
            // part that is neither a String nor an Integer. For ("[BLE]", "connect", 2, "ok") the
            // level is 2, at index 2.
            for (int i = 0; i < parts.length && i < 4; i++) {
                if (parts[i] instanceof Integer) { levelAt = i; break; }
                if (!(parts[i] instanceof String)) break;
            }
        }
        if (levelAt >= 0) level = (Integer) parts[levelAt];
        // minLevel starts at 0, so by default no line is dropped.
        if (level < minLevel) return;
        String tag = "Logger2";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // The level number is left out of the line.
            if (i == levelAt) continue;
            // The tag is taken only once, and only from a String starting with "[" placed at or
            // before the part just after the level. With no level that is parts[0] alone. For (4,
            // "[OHQ]", "scan") the tag is "[OHQ]", and it also stays in the text.
            if (tag.equals("Logger2") && parts[i] instanceof String && i <= levelAt + 1 && ((String) parts[i]).startsWith("[")) {
                tag = (String) parts[i];
            }
            if (sb.length() > 0) sb.append(' ');
            append(sb, parts[i]);
        }
        // Levels 4 and up become WARN, 3 becomes INFO, and anything lower becomes DEBUG, so
        // ("[BLE]", "connect", 2, "ok") is written at DEBUG as "[BLE] connect ok".
        Log.println(level >= 4 ? Log.WARN : level >= 3 ? Log.INFO : Log.DEBUG, tag, sb.toString());
    }

    /**
     * Each of these entry points passes its parts straight to write, so they differ only in name.
     * The level comes from the parts, not from which method is called.
     */
    public static void log(Object... parts) { write(parts); }
    public static void h(Object... parts) { write(parts); }
    public static void p(Object... parts) { write(parts); }
    public static void print(Object... parts) { write(parts); }
    public static void report(Object... parts) { write(parts); }
    public static void trace(Object... parts) { write(parts); }
    public static void info(Object... parts) { write(parts); }
    public static void warn(Object... parts) { write(parts); }
    public static void error(Object... parts) { write(parts); }
    public static void errorMethod(Object... parts) { write(parts); }
    public static void deviceLog(Object... parts) { write(parts); }
    public static void deviceError(Object... parts) { write(parts); }
    public static void methodError(Object... parts) { write(parts); }
    public static void methodTrace(Object... parts) { write(parts); }
    public static void methodWarn(Object... parts) { write(parts); }
    public static void warnMethod(Object... parts) { write(parts); }
    public static void warnWithCause(Object... parts) { write(parts); }
    public static void logArgs(Object... parts) { write(parts); }
    public static void logArray(Object... parts) { write(parts); }
    public static void logAt(Object... parts) { write(parts); }
    public static void logAtLevel(Object... parts) { write(parts); }
    public static void logCall(Object... parts) { write(parts); }
    public static void logCoded(Object... parts) { write(parts); }
    public static void logCodedNotice(Object... parts) { write(parts); }
    public static void logDetail(Object... parts) { write(parts); }
    public static void logError(Object... parts) { write(parts); }
    public static void logEvent(Object... parts) { write(parts); }
    public static void logException(Object... parts) { write(parts); }
    public static void logFailure(Object... parts) { write(parts); }
    public static void logFlag(Object... parts) { write(parts); }
    public static void logFormatted(Object... parts) { write(parts); }
    public static void logInfo(Object... parts) { write(parts); }
    public static void logJoined(Object... parts) { write(parts); }
    public static void logLevel(Object... parts) { write(parts); }
    public static void logMessage(Object... parts) { write(parts); }
    public static void logMethod(Object... parts) { write(parts); }
    public static void logMethodError(Object... parts) { write(parts); }
    public static void logMethodValues(Object... parts) { write(parts); }
    public static void logNote(Object... parts) { write(parts); }
    public static void logNotice(Object... parts) { write(parts); }
    public static void logPlain(Object... parts) { write(parts); }
    public static void logSimple(Object... parts) { write(parts); }
    public static void logStep(Object... parts) { write(parts); }
    public static void logTrace(Object... parts) { write(parts); }
    public static void logValue(Object... parts) { write(parts); }
    public static void logValues(Object... parts) { write(parts); }
    public static void logVerbose(Object... parts) { write(parts); }
    public static void logWarn(Object... parts) { write(parts); }
    public static void logWarning(Object... parts) { write(parts); }
    public static void logWithArgs(Object... parts) { write(parts); }
    public static void logWithLevel(Object... parts) { write(parts); }
}
