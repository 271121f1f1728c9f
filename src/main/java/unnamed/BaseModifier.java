package unnamed;

/** The base that FallbackModifier extends. */
public abstract class BaseModifier {
}
