/*
 * Base for a media source shared by several SourceCaller clients. The first prepareSource ties the
 * source to the calling thread's Looper and runs prepareSourceInternal. Later callers get the
 * cached timeline at once, and refreshSourceInfo stores each new timeline and pushes it to every
 * caller. Enabled callers sit in a separate set, and only its changes between empty and non-empty
 * fire onEnabled and onDisabled. releaseSource drops one caller; once none remain, it clears the
 * shared state and calls releaseSourceInternal, after which the source can be prepared again.
 */
package com.elralor.sdk;

import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Allocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource2 {
    /**
     * Every prepared caller, in order of preparation. A caller prepared twice appears twice here
     * and needs two releaseSource calls to be dropped.
     */
    public final ArrayList mediaSourceListeners = new ArrayList(1);
    /**
     * The subset of callers that are enabled now. onEnabled and onDisabled fire only when this set
     * becomes non-empty or empty.
     */
    public final HashSet enabledListeners = new HashSet(1);
    /**
     * Both listener lists are CopyOnWriteArrayLists, so iterating them while listeners are added
     * or removed does not throw.
     */
    public final EventDispatcherList eventDispatchers = new EventDispatcherList(new CopyOnWriteArrayList(), 0, null);
    public final EventDispatcherList drmEventDispatchers = new EventDispatcherList(new CopyOnWriteArrayList(), 0, null);
   public Timeline timeline;

    /**
     * Set by the first prepareSource and cleared when the last caller is released. A non-null
     * value marks the source as prepared.
     */
    public Looper looper;
    public PlayerId drmSessionManager;

    public abstract MediaItem getMediaItem();

    public abstract MediaPeriod createPeriod(MediaSource.MediaPeriodId periodKey, Allocator allocator, long position );

    public abstract void checkSource();

    public abstract void prepareSourceInternal( TransferObserver transferObserver );

    public void onEnabled() {
    }

    public abstract void releasePeriod( MediaPeriod period );

    public void onDisabled() {
    }

    public abstract void releaseSourceInternal();

    /**
     * Default answers that subclasses may override: one window, and no timeline before
     * preparation.
     */
    public boolean isSingleWindow() {
        return true;
    }

   public Timeline getInitialTimeline() {
        return null;
    }


    public abstract void setMediaItem( MediaItem mediaItem );


    public final void releaseSource( SourceCaller mediaSourceCaller) {
        ArrayList listeners = this.mediaSourceListeners;
        listeners.remove(mediaSourceCaller);
        // On the last release onDisabled is not called. The enabled set is simply cleared, and the
        // other shared fields are nulled, before releaseSourceInternal runs.
        if (listeners.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.drmSessionManager = null;
            this.enabledListeners.clear();
            this.releaseSourceInternal();
        } else {
            this.disableListener(mediaSourceCaller);
        }

    }

    public final EventDispatcherList createEventDispatcher(MediaSource.MediaPeriodId mediaPeriodId) {
        // The new dispatcher shares eventDispatchers' listener list itself rather than a copy.
        // Listeners added or removed later are therefore seen by every dispatcher made here.
        return new EventDispatcherList(this.eventDispatchers.listeners, 0, mediaPeriodId);
    }

    public final void disableListener(SourceCaller mediaSourceCaller) {
        boolean wasEmpty = this.enabledListeners.isEmpty();
        HashSet enabled = this.enabledListeners;
        enabled.remove(mediaSourceCaller);
        // onDisabled fires only on the change from non-empty to empty. Removing a caller that is
        // not in the set leaves the state unchanged.
        if (!wasEmpty && this.enabledListeners.isEmpty()) {
            this.onDisabled();
        }

    }

    public final void enableListener(SourceCaller mediaSourceCaller) {
        // Null check on looper: enabling before any prepareSource throws NullPointerException.
        this.looper.getClass();
        boolean wasEmpty = this.enabledListeners.isEmpty();
        this.enabledListeners.add(mediaSourceCaller);
        // onEnabled fires only when a caller joins an empty set. Adding a caller that is already
        // present does nothing.
        if (wasEmpty) {
            this.onEnabled();
        }

    }

    public final void prepareSource( SourceCaller mediaSourceCaller, TransferObserver mediaTransferListener,
                         PlayerId playerId)
    {
        Looper currentLooper = Looper.myLooper();
        Looper ownLooper = this.looper;
        int valid = 1;
        // Passes when the source is unprepared or the call comes on the same Looper. A caller on
        // another thread fails the check.
        if (ownLooper != null && ownLooper != currentLooper) {
            valid = 0;
        }

        Preconditions.checkState(valid != 0);
        this.drmSessionManager = playerId;
        Timeline currentTimeline = this.timeline;
        ArrayList listeners = this.mediaSourceListeners;
        listeners.add(mediaSourceCaller);
        if (this.looper == null) {
            this.looper = currentLooper;
            // The first caller is marked enabled directly, so onEnabled is not called for it. It
            // learns the timeline later through refreshSourceInfo.
            this.enabledListeners.add(mediaSourceCaller);
            this.prepareSourceInternal(mediaTransferListener);
        } else if (currentTimeline != null) {
            this.enableListener(mediaSourceCaller);
            mediaSourceCaller.onSourceInfoRefreshed(this, currentTimeline);
        }

    }

    public final void refreshSourceInfo( Timeline newTimeline)
    {
        // The timeline is stored before notifying, so a caller that prepares later gets this same
        // timeline immediately. Every prepared caller is notified, enabled or not.
        this.timeline = newTimeline;
        Iterator iterator = this.mediaSourceListeners.iterator();

        while (iterator.hasNext()) {
            SourceCaller caller = (SourceCaller)iterator.next();
            caller.onSourceInfoRefreshed(this, newTimeline);
        }

    }

    public final void removeDrmEventListener(DrmSessionEventListener eventListener) {
        CopyOnWriteArrayList entries = this.drmEventDispatchers.listeners;
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            DrmListenerEntry entry = (DrmListenerEntry)iterator.next();
            // Matches by identity and removes every entry for that listener. The iterator walks a
            // snapshot, so removing entries inside the loop is allowed.
            if (entry.listener == eventListener) {
                entries.remove(entry);
            }
        }

    }

    public final void removeEventDispatcher(MediaSourceEventListener mediaSourceEventListener) {
        CopyOnWriteArrayList entries = this.eventDispatchers.listeners;
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            SourceListenerEntry entry = (SourceListenerEntry)iterator.next();
            // Same identity match and snapshot iteration as for the DRM listeners.
            if (entry.listener == mediaSourceEventListener) {
                entries.remove(entry);
            }
        }

    }
}
