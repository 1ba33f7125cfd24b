/*
 * Caches one lazily built object in a volatile field with double-checked locking. A class-name key
 * backs getLogger, which creates the java.util.logging Logger for that name once. A Sentry
 * AndroidEvaluator key backs getOrCreate, which evaluates it with the Context passed on the first
 * successful call. Each holder must be read through the getter matching its constructor, since the
 * key is cast.
 */
package com.elralor.sdk;

import android.content.Context;

import java.util.logging.Logger;

public final class LazyHolder {
    public volatile Object instance;
    public final Object key;

    public LazyHolder(io.sentry.android.core.util.AndroidLazyEvaluator.AndroidEvaluator a) {
        this.instance = null;
        this.key = a;
    }

    public LazyHolder(Class cls) {
        this.key = cls.getName();
    }

    public final Logger getLogger() {
        Logger logger = (Logger) this.instance;
        if (logger != null) {
            return logger;
        }
        synchronized (this) {
            Logger logger2 = (Logger) this.instance;
            if (logger2 != null) {
                return logger2;
            }
            Logger logger3 = Logger.getLogger((String) this.key);
            this.instance = logger3;
            return logger3;
        }
    }

    public final Object getOrCreate(Context context) {
        // A null evaluation result is not cached, so the evaluator runs again on the next call.
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = ((io.sentry.android.core.util.AndroidLazyEvaluator.AndroidEvaluator) this.key).evaluate(context);
                }
            }
        }
        return this.instance;
    }
}
