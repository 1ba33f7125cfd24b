// Stand-in for the registration of the platform's Health Connect service (android.health.connect's
// HealthServicesInitializer): Robolectric has no Health Connect system service, so the registry hands
// out a HealthConnectManager without a binder, and ShadowHealthConnectManager plays the service. As
// the platform does, a watch, TV, car or embedded device gets none.
package io.telemedhub.app.shadows;

import android.app.SystemServiceRegistry;
import android.content.Context;
import android.content.pm.PackageManager;
import android.health.connect.HealthConnectManager;
import android.health.connect.HealthServicesInitializer;
import android.health.connect.aidl.IHealthConnectService;
import java.lang.reflect.Constructor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = HealthServicesInitializer.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowHealthServicesInitializer {
    /** The name Context.getSystemService knows the service by. */
    public static final String SERVICE = "healthconnect";

    @Implementation
    protected static void registerServiceWrappers() {
        SystemServiceRegistry.registerContextAwareService(SERVICE, HealthConnectManager.class,
                (SystemServiceRegistry.ContextAwareServiceProducerWithoutBinder<HealthConnectManager>)
                        ShadowHealthServicesInitializer::createService);
    }

    static HealthConnectManager createService(Context context) {
        PackageManager packages = context.getPackageManager();
        if (packages.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)
                || packages.hasSystemFeature(PackageManager.FEATURE_WATCH)
                || packages.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || packages.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
            return null;
        }
        try {
            Constructor<HealthConnectManager> constructor =
                    HealthConnectManager.class.getDeclaredConstructor(Context.class, IHealthConnectService.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make the Health Connect manager", e);
        }
    }
}
