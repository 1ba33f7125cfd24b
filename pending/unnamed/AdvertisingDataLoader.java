package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import com.elralor.sdk.Aj;
import com.elralor.sdk.Dm0;
import com.elralor.sdk.I4;
import com.elralor.sdk.Kr;
import com.elralor.sdk.VN;
import com.elralor.sdk.Vx;
import com.elralor.sdk.bp0;
import com.elralor.sdk.iU;
import com.elralor.sdk.jO;
import com.elralor.sdk.ji0;
import com.elralor.sdk.lf;
import com.elralor.sdk.nQ;
import com.elralor.sdk.oc;
import com.elralor.sdk.rn0;
import com.elralor.sdk.ro0;

import java.util.Collection;
import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Reads a temperature from the device's advertising service data and wraps it with timestamps and
 * a device id.
 */
public final class AdvertisingDataLoader extends rn0 implements Function2  {
    public final Device device;

    public AdvertisingDataLoader(Device device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdvertisingDataLoader(device, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a fresh instance.
        AdvertisingDataLoader loader = (AdvertisingDataLoader) create((Map) obj, (Continuation) obj2);
        return loader.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            
            Map advertisingData = device.advertisingData;
            // A missing advertising map throws; a map without byte[] service data returns Vx.a
            // instead.
            if (advertisingData == null) {
                throw new Exception("No manufacturer data available");
            }

            oc logger = iU.b;
            String msg = "ADV DATA: " + advertisingData;
            logger.getClass();
            ji0 level = ji0.Debug;
            
            // Logs only when the configured threshold is at or below Debug.
            if (((nQ) logger.a).a.compareTo(level) <= 0) {
                logger.f(level, msg, null);
            }
            
            Map deviceData = device.advertisingData;
            Intrinsics.checkNotNull(deviceData);
            Object serviceData = deviceData.get("serviceData");
            
            Map dataMap = serviceData instanceof Map ? (Map) serviceData : null;
            
            Collection values = dataMap != null ? dataMap.values() : null;
            
            Object firstValue = values != null ? Aj.V(values) : null;
            
            byte[] dataValue = firstValue instanceof byte[] ? (byte[]) firstValue : null;
            
            if (dataValue == null) {
                return Vx.a;
            }

            // Skips the first two characters of the string form of the bytes.
            int subStart = 2;
            
            String hexData = Dm0.V(dataValue);
            String extractedValue = hexData.substring(subStart, new VN(2, 5, 1).b + 1);
            Intrinsics.checkNotNullExpressionValue(extractedValue, "substring(...)");
            
            // No scaling here: "0365" parses to 365.0; non-numeric text throws
            // NumberFormatException, which escapes unwrapped.
            double temperature = Double.parseDouble(extractedValue);
            String debugMsg = "TEMP DATA2: ".concat(Dm0.V(dataValue));
            
            if (((nQ) logger.a).a.compareTo(level) <= 0) {
                logger.f(level, debugMsg, null);
            }
            
            long timestamp = (long) (double) System.currentTimeMillis();
            double timezoneOffset = Kr.c(System.currentTimeMillis()).b;
            int durationField = bp0.b;
            long normalizedTimestamp = (long) jO.n(timezoneOffset);
            
            // This id string must stay equal to Device.f().
            I4 deviceId = new I4(device.address, "relsib-wy50");
            return lf.u(new ro0(timestamp, normalizedTimestamp, deviceId, temperature, null));
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
