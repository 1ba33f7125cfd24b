// Stand-in for Firebase core's FirebaseApp (a service that can't be had here): a named app kept in
// one registry, with the flags the project's code reads and the calls it makes.
package com.google.firebase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    public static final Object LOCK = new Object();
    public static final Map<String, FirebaseApp> INSTANCES = new java.util.LinkedHashMap<>();

    public final String name;
    public final AtomicBoolean automaticResourceManagementEnabled = new AtomicBoolean(false);
    public final AtomicBoolean dataCollectionDefaultEnabled = new AtomicBoolean(true);

    /** The app's context (a, the short name the Firebase Sessions start-up reads it by). */
    public android.content.Context a;
    private final Map<Class<?>, Object> components = new java.util.HashMap<>();
    private final AtomicBoolean deleted = new AtomicBoolean(false);

    public FirebaseApp(String name) {
        this.name = name;
    }

    /** Registers an app with its context under its name; an existing one is returned. */
    public static FirebaseApp initializeApp(android.content.Context context, String name) {
        FirebaseApp app = initializeApp(name);
        if (app.a == null) {
            app.a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return app;
    }

    public static FirebaseApp getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    public android.content.Context getApplicationContext() {
        checkNotDeleted();
        return a;
    }

    /** The component of type cls this app holds, or null. */
    public synchronized <T> T get(Class<T> cls) {
        checkNotDeleted();
        return cls.cast(components.get(cls));
    }

    public synchronized <T> void register(Class<T> cls, T component) {
        components.put(cls, component);
    }

    /** checkNotDeleted, by the short name the Firebase Sessions start-up calls. */
    public void a() {
        checkNotDeleted();
    }

    public void checkNotDeleted() {
        if (deleted.get()) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** Registers an app under its name, replacing none: an existing one is returned. */
    public static FirebaseApp initializeApp(String name) {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(name);
            if (app == null) {
                app = new FirebaseApp(name);
                INSTANCES.put(name, app);
            }
            return app;
        }
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public static List<FirebaseApp> getApps() {
        synchronized (LOCK) {
            return new ArrayList<>(INSTANCES.values());
        }
    }

    /** The messaging sender id: a setting of this machine's stand-in, "0" unless set. */
    public String getGcmSenderId() {
        return System.getProperty("firebase.gcmSenderId", "0");
    }

    public String getName() {
        return name;
    }

    /** The app's options: its application id is a setting of this machine's stand-in. */
    public FirebaseOptions getOptions() {
        return new FirebaseOptions(System.getProperty("firebase.applicationId", ""));
    }

    public void setAutomaticResourceManagementEnabled(boolean enabled) {
        automaticResourceManagementEnabled.set(enabled);
    }

    public void setDataCollectionDefaultEnabled(Boolean enabled) {
        dataCollectionDefaultEnabled.set(enabled == null || enabled);
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled.get();
    }

    public void delete() {
        deleted.set(true);
        synchronized (LOCK) {
            INSTANCES.remove(name);
        }
    }

    /** Tells the app's background listeners; no part of this program listens. */
    public void notifyBackgroundStateChangeListeners(boolean background) {
    }
}
