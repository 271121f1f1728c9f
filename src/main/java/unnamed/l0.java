package unnamed;

/** Kotlin's AbstractList: its size a() and its elements. */
public interface l0 {
    int a();

    Object get(int index);
}
