/*
 * Holds two transition factories: a platform one that is always created, and a support one loaded
 * by reflection when the class initializes. A helper applies one visibility value to every view in
 * a list.
 */
package com.elralor.sdk;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewUtils3 {

    public static final PlatformTransitionImpl defaultFactory = new PlatformTransitionImpl();

    // Null when the optional implementation cannot be instantiated.
    public static final TransitionImpl loadedFactory;

    static {
        TransitionImpl factory2 = null;
        // Any failure while looking up or calling the no-argument constructor is swallowed,
        // leaving loadedFactory null.
        try {
            Constructor<?> ctor = SupportTransitionImpl.class.getDeclaredConstructor();
            factory2 = (TransitionImpl) ctor.newInstance(
                new Object[]{});
        } catch (Exception e) {
        }
        loadedFactory = factory2;
    }

    public static final void setVisibility2(int visibility, ArrayList views) {
        // A null list throws here before iteration, and every element must be a View or the cast
        // throws partway through the list.
        Intrinsics.checkNotNullParameter(views, "views");
        Iterator it3  = views.iterator();
        while (it3.hasNext()) {
            ((View) it3.next()).setVisibility(visibility);
        }
    }
}
