package unnamed;

/** A route argument's NavType, as the typed-route builder sees it; NavArgumentMarker is the collection kind. */
public interface NavArgument {
}
