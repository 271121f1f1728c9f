package unnamed;

/** String concatenation as Kotlin's templates compile. */
public final class ck3 {
    public static String e(String first, String second) {
        return first + second;
    }
}
