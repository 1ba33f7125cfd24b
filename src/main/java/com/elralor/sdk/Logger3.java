package com.elralor.sdk;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

/**
 * A leveled logger: holder is its ConfigHolder (config = the lowest LogLevel written, items = its
 * writers). Callers check the level against holder's config, then call log. Lines go to the Android log.
 * A logger that a CallbackHandler (kind 0) serves gets that handler's messages through onMessage, which
 * logs them.
 */
public class Logger3 {
    public Object holder;

    public Logger3() {
        ConfigHolder config = new ConfigHolder();
        config.config = LogLevel.Verbose;
        config.items = new ArrayList();
        this.holder = config;
    }

    public void log(LogLevel level, String message, Throwable throwable) {
        int priority;
        switch (level) {
            case Verbose: priority = Log.VERBOSE; break;
            case Debug: priority = Log.DEBUG; break;
            case Info: priority = Log.INFO; break;
            case Warn: priority = Log.WARN; break;
            default: priority = Log.ERROR; break;
        }
        String text = throwable == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(throwable);
        Log.println(priority, "Logger3", text);
    }

    public void onMessage(Message message) {
        log(LogLevel.Debug, String.valueOf(message.obj), null);
    }

    /**
     * A logger built for a band's command sender (SystemCommandSender): args are its start
     * arguments (the activity it runs in), kept as given.
     */
    public Object[] args;

    public Logger3(Object[] args) {
        this();
        this.args = args;
    }

    /** The lowest level written, as the receivers and parsers check it before they log. */
    public final LoggerConfig config = new LoggerConfig();

    /** Writes a line at level (as log; the thermometer's parser checks config first). */
    public void write(LogLevel level, String message, Throwable throwable) {
        log(level, message, throwable);
    }
}
