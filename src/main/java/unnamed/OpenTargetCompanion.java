package unnamed;

/** OpenTarget's companion object. */
public final class OpenTargetCompanion {
}
