package unnamed;

/**
 * The pieces string templates and data class toString and hashCode are made of.
 */
public final class StringUtils2 {
    public static String join(Object... parts) {
        return builderOf(parts).toString();
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    /**
     * prefix, number and suffix, in that order.
     */
    public static String surround(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /**
     * A builder that already holds the parts, for the caller to append more.
     */
    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        appendPairs(builder, parts);
        return builder;
    }

    public static StringBuilder newBuilder(Object... parts) {
        return builderOf(parts);
    }

    public static StringBuilder startBuilder(Object... parts) {
        return builderOf(parts);
    }

    public static StringBuilder startNumberBuilder(Object... parts) {
        return builderOf(parts);
    }

    public static void appendPairs(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * One step of a data class hash: adds the long's hash and multiplies.
     */
    public static int hashLong(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /**
     * The same step for a float.
     */
    public static int hashFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
