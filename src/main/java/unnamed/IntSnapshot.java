package unnamed;

/** Kotlin's UIntArray, over the int array that holds its values. */
public final class IntSnapshot {
    public int[] array;
}
