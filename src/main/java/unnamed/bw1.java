package unnamed;

/**
 * Another short name of Kotlin's (P) -> R; b(p1) comes from h81.
 */
public interface bw1 extends h81 {
}
