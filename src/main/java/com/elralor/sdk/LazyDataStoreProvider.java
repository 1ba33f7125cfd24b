/*
 * Kotlin read-only property delegate on a Context that creates one preferences DataStore per
 * provider on the first read and returns that same store afterwards. Creation uses double-checked
 * locking: the volatile cached field is read without locking, and only a miss takes the lock,
 * builds the store for the application context with the given corruption handler, migrations and
 * scope, and publishes it.
 */
package com.elralor.sdk;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;

/** Property delegate that creates the data store once, for the application context. */
public final class LazyDataStoreProvider implements ReadOnlyProperty {
    /**
     * volatile makes a store published under the lock visible to threads that read it without
     * locking.
     */
    public volatile DataStore cachedInstance;
    public final String dataStoreName;
    public final ReplaceFileCorruptionHandler serializer;
    public final Function1 produceMigrations;
    public final CoroutineScope scope;
    public final Object lock;

    public LazyDataStoreProvider(
            final String name,
            final ReplaceFileCorruptionHandler serializer,
            final Function1 produceMigrations,
            final CoroutineScope scope
    ) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.dataStoreName = name;
        this.serializer = serializer;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        // thisRef is cast before the null check, so a non-Context owner fails with
        // ClassCastException while a null one reaches checkNotNullParameter.
        Context context = (Context) thisRef;
        Intrinsics.checkNotNullParameter(context, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        DataStore cachedInstance1 = this.cachedInstance;
        if (cachedInstance1 == null) {
            synchronized (this.lock) {
                // Checked again under the lock because another thread may have created the store
                // between the unlocked read and taking the lock.
                if (this.cachedInstance == null) {
                    // The application context is used so the store does not hold on to whichever
                    // Context first read the property.
                    Context applicationContext = context.getApplicationContext();
                    ReplaceFileCorruptionHandler handler = this.serializer;
                    Function1 function1 = this.produceMigrations;
                    Intrinsics.checkNotNullExpressionValue(applicationContext,
                            "applicationContext");
                    // produceMigrations runs only when the store is created and receives the
                    // application context.
                    List list = (List) function1.invoke(applicationContext);
                    CoroutineScope scope2 = this.scope;
                    TrackerTask trackerTask = new TrackerTask(applicationContext, 3, this);
                    Intrinsics.checkNotNullParameter(list, "migrations");
                    // DataStore's preferences factory: the okio file storage on trackerTask's file,
                    // the migrations run before the first read, a null handler falling back to none,
                    // and the store wrapped as a preferences store.
                    this.cachedInstance = PreferenceDataStoreFactory.INSTANCE.create(handler, list, scope2, trackerTask);
                }
                // Read again under the lock so a caller that lost the race returns the store the
                // winning thread created.
                cachedInstance1 = this.cachedInstance;
                Intrinsics.checkNotNull(cachedInstance1);
            }
        }
        return cachedInstance1;
    }
}
