package com.elralor.sdk;

import android.content.Context;

import java.util.List;

/** Property delegate that creates the data store once, for the application context. */
public final class LazyDataStoreProvider implements ReadOnlyProperty {
    /**
     * This field is volatile so the unlocked first read in getValue sees a fully built store. It
     * is only written while holding lock.
     */
    public volatile DataStore cachedInstance;
    public final String dataStoreName;
    public final Serializer serializer;
    public final Function1 produceMigrations;
    public final CoroutineScope scope;
    public final Object lock;

    public LazyDataStoreProvider(
            final String name,
            final Serializer serializer,
            final Function1 produceMigrations,
            final CoroutineScope scope
    ) {
        ArgUtils.checkNotNullParameter(name, "name");
        this.dataStoreName = name;
        this.serializer = serializer;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        Context context = (Context) thisRef;
        ArgUtils.checkNotNullParameter(context, "thisRef");
        ArgUtils.checkNotNullParameter(property, "property");
        // Double-checked locking: the fast path reads the field once without the lock, and the
        // second check under the lock stops two threads from each building a store.
        DataStore cachedInstance1 = this.cachedInstance;
        if (cachedInstance1 == null) {
            synchronized (this.lock) {
                if (this.cachedInstance == null) {
                    // The store is tied to the application context whichever Context asks first,
                    // and it is built once per provider.
                    Context applicationContext = context.getApplicationContext();
                    StoreHandler handler = this.serializer;
                    Function1 function1 = this.produceMigrations;
                    ArgUtils.checkNotNullExpressionValue(applicationContext,
                            "applicationContext");
                    // produceMigrations runs only while the store is first built; later calls
                    // never invoke it.
                    List list = (List) function1.invoke(applicationContext);
                    CoroutineScope scope2 = this.scope;
                    TrackerTask trackerTask = new TrackerTask(applicationContext, 3, this);
                    ArgUtils.checkNotNullParameter(list, "migrations");
                    DataStoreFactory dataStoreFactory = new DataStoreFactory(
                            Dispatchers.IO, new MigrationHandler(3, trackerTask));
                    // A null serializer falls back to a new Handler2.
                    StoreHandler handler2 = handler == null ? new Handler2() : handler;
                    List listOf = ListItem.listOf(new MigrationsLoader(list, null));
                    ChannelHost channelHost = new ChannelHost(dataStoreFactory, listOf,
                            handler2, scope2);
                    DataStore dataStore = new DataStore(channelHost);
                    this.cachedInstance = new DataStore(dataStore);
                }
                cachedInstance1 = this.cachedInstance;
                ArgUtils.checkNotNull(cachedInstance1);
            }
        }
        return cachedInstance1;
    }
}
