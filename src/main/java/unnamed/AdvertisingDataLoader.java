/*
 * Builds a temperature reading from a device's advertising data, as the body of a Kotlin suspend
 * lambda that takes a map. It logs the device's advertising map, finds the first byte-array value
 * in its service data, and parses four hex characters from that value as a decimal temperature.
 * The result is a one-element list of TemperatureAnalysis stamped with the current time. It never
 * suspends, and any throwable is rethrown unchanged through the unchecked helper.
 */
package unnamed;

import com.elralor.sdk.ConfigHolder;
import com.elralor.sdk.DataSource;
import com.elralor.sdk.DateTime;
import com.elralor.sdk.HexUtils;
import com.elralor.sdk.LogHolder;
import com.elralor.sdk.LogLevel;
import com.elralor.sdk.Logger3;
import com.elralor.sdk.NumberHelpers;
import com.elralor.sdk.TemperatureAnalysis;

import java.util.Collection;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class AdvertisingDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Device device;

    public AdvertisingDataLoader(Device device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets a fresh instance bound to the same device, so coroutine state is
        // not shared between calls.
        return new AdvertisingDataLoader(device, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The map argument is only cast here; the body reads device.advertisingData instead.
        AdvertisingDataLoader loader = (AdvertisingDataLoader) create((Map) obj, (Continuation) obj2);
        return loader.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            
            Map advertisingData = device.advertisingData;
            // A missing advertising map throws; a map without byte[] service data returns an
            // empty list instead.
            if (advertisingData == null) {
                throw new Exception("No manufacturer data available");
            }

            Logger3 logger = LogHolder.logger;
            String msg = "ADV DATA: " + advertisingData;
            logger.getClass();
            LogLevel level = LogLevel.Debug;
            
            // Logs only when the configured level orders at or before Debug, so a stricter
            // threshold skips building output.
            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                logger.log(level, msg, null);
            }
            
            Map deviceData = device.advertisingData;
            Intrinsics.checkNotNull(deviceData);
            Object serviceData = deviceData.get("serviceData");
            
            Map dataMap = serviceData instanceof Map ? (Map) serviceData : null;
            
            Collection values = dataMap != null ? dataMap.values() : null;
            
            // Only the first value of the service-data map is used and other entries are ignored;
            // an empty map gives null here and so an empty list.
            Object firstValue = values != null ? CollectionsKt.firstOrNull((Iterable) values) : null;
            
            byte[] dataValue = firstValue instanceof byte[] ? (byte[]) firstValue : null;
            
            if (dataValue == null) {
                return EmptyList.INSTANCE;
            }

            int subStart = 2;
            
            String hexData = HexUtils.bytesToHex(dataValue);
            // Takes characters at index 2 through 5 (end index 6), so hex text "0a2315" gives
            // "2315"; text shorter than six characters throws StringIndexOutOfBoundsException.
            String extractedValue = hexData.substring(subStart, new IntRange(2, 5).getLast() + 1);
            Intrinsics.checkNotNullExpressionValue(extractedValue, "substring(...)");
            
            // The characters are read as a decimal number, so "2315" becomes 2315.0, and any hex
            // letter among them throws NumberFormatException.
            double temperature = Double.parseDouble(extractedValue);
            String debugMsg = "TEMP DATA2: ".concat(HexUtils.bytesToHex(dataValue));
            
            if (((ConfigHolder) logger.holder).config.compareTo(level) <= 0) {
                logger.log(level, debugMsg, null);
            }
            
            // The timestamp and the offset read the clock separately, so the two reads may differ
            // by a few milliseconds.
            long timestamp = (long) (double) System.currentTimeMillis();
            double timezoneOffset = DateTime.toLocal((double) System.currentTimeMillis()).offsetMillis;
            long normalizedTimestamp = (long) NumberHelpers.normalizeZero(timezoneOffset);
            
            DataSource deviceId = new DataSource(device.address, "relsib-wy50");
            return CollectionsKt.listOf(new TemperatureAnalysis(timestamp, normalizedTimestamp, deviceId, temperature, null));
        } catch (Throwable t) {
            // Rethrows the original throwable without wrapping it, including the exception for a
            // missing advertising map.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Casting to the inferred type parameter lets a checked throwable escape without a throws
     * clause; the return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
