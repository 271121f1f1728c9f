package unnamed;

public final class StringBuilders {
    public static String concat(String first, Object second) {
        return StringUtils2.concat(first, second);
    }

    /**
     * One step of a data class hash: adds the string's hash (0 for null) and multiplies.
     */
    public static int hashString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * One step of a data class hash: adds the boolean's hash and multiplies.
     */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
