/*
 * Marks a Component as a clock; it declares no members of its own.
 */
package unnamed;

public interface Clock extends Component
{
}
