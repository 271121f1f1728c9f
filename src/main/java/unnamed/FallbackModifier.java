/*
 * BaseModifier subclass that adds no fields or behaviour.
 */
package unnamed;

public final class FallbackModifier extends BaseModifier {
}
