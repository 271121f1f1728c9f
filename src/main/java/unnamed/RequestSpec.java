package unnamed;

/** media3's DataSpec: what a request reads. */
public final class RequestSpec {
}
