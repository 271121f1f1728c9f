package unnamed;

public final class ip1 {
    public static boolean t(Object first, Object second) {
        return StringUtils.areEqual(first, second);
    }
}
