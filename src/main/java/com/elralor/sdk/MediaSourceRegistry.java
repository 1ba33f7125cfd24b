/*
 * Shares one class among several unrelated roles, chosen by which constructor runs: each
 * constructor puts different objects into the untyped fields, and each method casts them back to
 * the type its role needs. getMediaSourceFactory creates and caches a media source factory
 * supplier per content type. onResult and dispatchEvent forward results through an
 * ApiConnectionManager, while findTrackById and appendEntries work on pending requests and queued
 * commands. A method is only usable on an instance whose constructor stored the types that method
 * casts to.
 */
package com.elralor.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MediaSourceRegistry implements ResultReporter {
    /**
     * These fields are typed Object because their contents differ per constructor. For example,
     * lock is an ArrayList in the first constructor but a Context in the last two.
     */
    public final Object lock;
    public Object player;

    public Object mediaIdMap;
    public Object dataSourceFactory;
    public final Object mediaSourceCache;
    public boolean initialized;

    public MediaSourceRegistry(BundleSource instance, Bundle p_settings, Bundle p, Bundle acct, byte[] crypto, BundleHandler callback) {
        this.lock = new ArrayList();
        this.mediaSourceCache = new ArrayList();
        this.initialized = false;
        this.player = null;
        // All six arguments are required, and a null one fails before Payload is built.
        if (instance == null || p_settings == null || p == null || acct == null || crypto == null || callback == null) {
            throw new IllegalArgumentException("argument is illegal.");
        }
        try {
            this.player = new Payload(instance, p_settings, p, acct, crypto, callback);
            return;
        } catch (IllegalArgumentException e) {
            this.player = null;
            BleLog.log(4, "[OGSC]", "p", "fail new OGSCWlpMapController");
            throw e;
        }
    }

    /**
     * The only constructor that sets initialized to true and creates both maps.
     */
    public MediaSourceRegistry(ExtractorConfig qs, LoaderOwner mFile) {
        this.lock = qs;
        this.player = mFile;
        this.mediaSourceCache = new HashMap();
        this.mediaIdMap = new HashMap();
        this.initialized = true;
    }

    public MediaSourceRegistry(ApiConnectionManager manager, ApiClient client, ClientKey key) {
        this.player = manager;
        this.mediaIdMap = null;
        this.dataSourceFactory = null;
        this.initialized = false;
        this.lock = client;
        this.mediaSourceCache = key;
    }

    /**
     * Stores the application context rather than the given one. mediaIdMap and dataSourceFactory
     * stay null and initialized stays false.
     */
    public MediaSourceRegistry(Context context, ContextSpec spec) {
        Context appContext = context.getApplicationContext();
        this.lock = appContext;
        this.mediaSourceCache = spec;
        this.player = DefaultProvider.INSTANCE;
    }

    /**
     * player and mediaIdMap stay null and initialized stays false.
     */
    public MediaSourceRegistry(Context context) {
        this.lock = context;
        this.mediaSourceCache = DefaultFactory.DEFAULT;
        this.dataSourceFactory = DefaultLoader.DEFAULT;
    }

    /**
     * Returns one supplier per content type, created on first request and then served from
     * mediaSourceCache. For example, two calls with 2 both return the same HLS supplier. Values
     * outside 0 to 4 throw IllegalArgumentException and cache nothing.
     */
    public AudioComponent getMediaSourceFactory(int i) {
        HashMap mediaSourceFactories = (HashMap) this.mediaSourceCache;
        AudioComponent cached = (AudioComponent) mediaSourceFactories.get(i);
        if (cached != null) {
            return cached;
        }
        ConnectionSettings builder = (ConnectionSettings) this.dataSourceFactory;
        AudioComponent supplier;
        Class mediaSourceClass;
        switch (i) {
            case 0:
                mediaSourceClass = DashMediaSource.Factory.class.asSubclass(SourceFactory.class);
                supplier = new FactorySupplier(0, builder, mediaSourceClass);
                break;
            case 1:
                mediaSourceClass = SsMediaSource.Factory.class.asSubclass(SourceFactory.class);
                supplier = new FactorySupplier(1, builder, mediaSourceClass);
                break;
            case 2:
                mediaSourceClass = HlsMediaSource.Factory.class.asSubclass(SourceFactory.class);
                supplier = new FactorySupplier(2, builder, mediaSourceClass);
                break;
            case 3:
                mediaSourceClass = RtspMediaSource.Factory.class.asSubclass(SourceFactory.class);
                supplier = new ClassSupplier(0, mediaSourceClass);
                break;
            case 4:
                // Type 4 passes this registry itself instead of a media source factory class.
                supplier = new FactorySupplier(3, builder, this);
                break;
            default:
                throw new IllegalArgumentException(RecordProtocolUtil.appendInt(i, "Unrecognized contentType: "));
        }

        mediaSourceFactories.put(i, supplier);
        return supplier;
    }

    @Override
    public void onResult(ResultStatus event) {
        ((ApiConnectionManager) this.player).handler.post(new PostedTask(this, event, 29, false));
    }

    public VitalDataCommandBuilder findTrackById(Integer trackId) {
        VitalDataCommandBuilder found = null;
        // Searches requests in list order and returns the first builder whose index equals
        // trackId, or null if none matches.
        for (PendingRequest request : (ArrayList<PendingRequest>) this.mediaSourceCache) {
            int id = trackId;
            Iterator iterator = request.builders.iterator();
            found = null;
            while (iterator.hasNext()) {
                VitalDataCommandBuilder element = (VitalDataCommandBuilder) iterator.next();
                if (element.index.intValue() == id) {
                    found = element;
                    break;
                }
            }
            if (found != null) {
                return found;
            }
        }
        return found;
    }

    public void appendEntries(ArrayList list, VitalDataCommandBuilder data) {
        if (!list.isEmpty()) {
            // An empty list skips the lock. Otherwise all holders are appended under the list's
            // monitor as one block.
            synchronized ((ArrayList) this.lock) {
                for (DeviceCommand element : (ArrayList<DeviceCommand>) list) {
                    // Each command gets its own holder, but every holder shares the same builder.
                    CommandHolder holder = new CommandHolder();
                    holder.builder = data;
                    holder.command = element;
                    ((ArrayList) this.lock).add(holder);
                }
                ((ArrayList) this.lock).toString();
            }
        }
    }

    public void dispatchEvent(ResultStatus event) {
        ApiConnectionManager manager = (ApiConnectionManager) this.player;

        // A key with no registered connection drops the event without notice.
        ClientConnection connection = (ClientConnection) manager.connections.get((ClientKey) this.mediaSourceCache);
        if (connection != null) {
            connection.handleResult(event);
        }
    }

    /*
     * The OGSC map controller's transfer plan (StateAction builds it): whether every record is sent
     * (bit 0x1000 of the transfer flags), and the plan's record count and byte total, both -1 until
     * every request is built.
     */
    public boolean allTransfer;
    public Integer totalCount = -1;
    public Integer totalSize = -1;
}
