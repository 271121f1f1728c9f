package unnamed;

/** The scope a DisposableEffect's block runs in, under its readable name. */
public interface DisposableScope {
}
