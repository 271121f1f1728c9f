package unnamed;

/** A check run against a filter's state. */
public interface FilterCheck {
    void checkFilter(FilterState state);
}
