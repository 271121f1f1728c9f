package unnamed;

/** protobuf-lite's MessageLite. */
public interface a1 {
}
