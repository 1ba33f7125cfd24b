package unnamed;

/**
 * String joining helpers the device classes use to build their log tags and labels.
 */
public abstract class StringHelper {
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /** Appends the two parts to the builder and returns the whole text. */
    public static String build(StringBuilder builder, String second, String third) {
        return builder.append(second).append(third).toString();
    }
}
