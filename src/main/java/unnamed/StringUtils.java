/*
 * Small string helpers, plus one that writes a single map entry through a serializer. The two
 * buildDeviceTag overloads join three strings and touch the logger only through getClass, which
 * throws NullPointerException when it is null.
 */
package unnamed;

import com.elralor.sdk.LogHolder;

import io.sentry.ObjectWriter;
import io.sentry.ILogger;

import java.util.concurrent.ConcurrentHashMap;

public abstract class StringUtils {
    public static String concat(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String buildDeviceTag(String prefix, String middle, String suffix, LogHolder logger) {
        String result = new StringBuilder(prefix).append(middle).append(suffix).toString();
        logger.getClass();
        return result;
    }

    /**
     * Writes the action as the field name and then the map's value for key, which is null when the
     * key is absent; a null key makes ConcurrentHashMap.get throw.
     */
    public static void reportEntry(ConcurrentHashMap map, String key, ObjectWriter activity, String action, ILogger logger) throws java.io.IOException {
        Object value = map.get(key);
        activity.name(action);

        activity.value(logger, value);
    }

    /** buildDeviceTag for a logger given as a Logger3. */
    public static String buildDeviceTag(String prefix, String middle, String suffix, com.elralor.sdk.Logger3 logger) {
        String result = new StringBuilder(prefix).append(middle).append(suffix).toString();
        logger.getClass();
        return result;
    }
}
