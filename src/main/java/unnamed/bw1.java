package unnamed;

/**
 * Another short name of Kotlin's (P) -> R; b(p1) comes from Lambda1.
 */
public interface bw1 extends Lambda1 {
}
